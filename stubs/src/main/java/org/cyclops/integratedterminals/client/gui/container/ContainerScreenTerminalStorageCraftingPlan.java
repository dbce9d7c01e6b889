// Stand-in for Integrated Terminals' crafting plan screen: only its key handling.
package org.cyclops.integratedterminals.client.gui.container;

import net.minecraft.client.gui.screens.Screen;

public class ContainerScreenTerminalStorageCraftingPlan extends Screen {
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
