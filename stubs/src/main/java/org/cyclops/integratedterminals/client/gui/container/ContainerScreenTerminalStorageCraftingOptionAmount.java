// Stand-in for Integrated Terminals' crafting amount prompt: a number field for the amount, 1 at first.
package org.cyclops.integratedterminals.client.gui.container;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import org.cyclops.cyclopscore.client.gui.component.input.WidgetNumberField;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageCraftingOptionAmountBase;

public class ContainerScreenTerminalStorageCraftingOptionAmount
        extends AbstractContainerScreen<ContainerTerminalStorageCraftingOptionAmountBase<?>> {
    private WidgetNumberField numberField;

    public ContainerScreenTerminalStorageCraftingOptionAmount(ContainerTerminalStorageCraftingOptionAmountBase<?> menu) {
        super(menu);
    }

    @Override
    public void init() {
        this.numberField = new WidgetNumberField(40, 20, 60, 12, 1, Integer.MAX_VALUE);
        this.numberField.setValue("1");
        this.numberField.setFocused(true);
    }

    public WidgetNumberField getNumberField() {
        return this.numberField;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
