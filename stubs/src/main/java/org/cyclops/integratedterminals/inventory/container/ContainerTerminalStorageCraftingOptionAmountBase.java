// Stand-in for Integrated Terminals' menu of the crafting amount prompt: the option it was opened for.
package org.cyclops.integratedterminals.inventory.container;

import net.minecraft.world.inventory.AbstractContainerMenu;
import org.cyclops.integratedterminals.core.client.gui.CraftingOptionGuiData;

public class ContainerTerminalStorageCraftingOptionAmountBase<L> extends AbstractContainerMenu {
    private final CraftingOptionGuiData craftingOptionGuiData;

    public ContainerTerminalStorageCraftingOptionAmountBase(CraftingOptionGuiData craftingOptionGuiData) {
        this.craftingOptionGuiData = craftingOptionGuiData;
    }

    public CraftingOptionGuiData getCraftingOptionGuiData() {
        return this.craftingOptionGuiData;
    }
}
