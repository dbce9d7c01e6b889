// Stand-in for Integrated Terminals' grid slot: one instance of a tab's view, drawn by the tab's handler.
package org.cyclops.integratedterminals.core.terminalstorage.slot;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import org.cyclops.integratedterminals.api.ingredient.IIngredientComponentTerminalStorageHandler;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;

public class TerminalStorageSlotIngredient<T, M> {
    private final IIngredientComponentTerminalStorageHandler<T, M> ingredientComponentViewHandler;
    private final T instance;

    public TerminalStorageSlotIngredient(IIngredientComponentTerminalStorageHandler<T, M> ingredientComponentViewHandler, T instance) {
        this.ingredientComponentViewHandler = ingredientComponentViewHandler;
        this.instance = instance;
    }

    public T getInstance() {
        return this.instance;
    }

    public void drawGuiContainerLayer(AbstractContainerScreen<?> gui, GuiGraphics guiGraphics,
                                      ContainerScreenTerminalStorage.DrawLayer layer, float partialTick,
                                      int x, int y, int mouseX, int mouseY,
                                      ITerminalStorageTabClient<?> tab, int channel, @Nullable String label) {
        long maxQuantity = ((TerminalStorageTabIngredientComponentClient<?, ?>) tab).getMaxQuantity(channel);
        this.ingredientComponentViewHandler.drawInstance(guiGraphics, this.instance, maxQuantity, label, gui, layer,
                partialTick, x, y, mouseX, mouseY, null);
    }
}
