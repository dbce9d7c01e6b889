// Stand-in for Integrated Terminals' crafting option data that the amount prompt is opened with.
package org.cyclops.integratedterminals.core.client.gui;

import javax.annotation.Nullable;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.core.terminalstorage.crafting.HandlerWrappedTerminalCraftingOption;

public record CraftingOptionGuiData(IngredientComponent<?, ?> component, String tabName, int channel,
                                    HandlerWrappedTerminalCraftingOption<?> craftingOption, int amount,
                                    @Nullable Object craftingPlan, Object location, Object locationInstance) {
    public int getAmount() {
        return this.amount;
    }
}
