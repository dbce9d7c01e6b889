// Stand-in for Integrated Terminals' terminal handler of an ingredient type, with its drawing: each draw
// goes into the GuiGraphics record.
package org.cyclops.integratedterminals.api.ingredient;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;

public class IIngredientComponentTerminalStorageHandler<T, M> {
    private final IngredientComponent<T, M> component;

    public IIngredientComponentTerminalStorageHandler(IngredientComponent<T, M> component) {
        this.component = component;
    }

    public IngredientComponent<T, M> getComponent() {
        return this.component;
    }

    public void drawInstance(GuiGraphics guiGraphics, T instance, long maxQuantity, @Nullable String label,
                             AbstractContainerScreen<?> gui, ContainerScreenTerminalStorage.DrawLayer layer,
                             float partialTick, int x, int y, int mouseX, int mouseY,
                             @Nullable List<Component> additionalTooltipLines) {
        // Records the layer, instance and label as one string instead of rendering the instance
        // and its quantity as Integrated Terminals does.
        guiGraphics.drawn.add(layer + " " + instance + (label == null ? "" : " labelled " + label));
    }
}
