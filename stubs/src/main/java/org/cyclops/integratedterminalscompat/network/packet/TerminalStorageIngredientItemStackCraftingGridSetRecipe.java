// Stand-in for Integrated Terminals Compat's packet that fills the crafting grid from the storage, and with
// craftMissing, starts crafting jobs for the craftable slots.
package org.cyclops.integratedterminalscompat.network.packet;

import java.util.Map;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeInputSlot;

public record TerminalStorageIngredientItemStackCraftingGridSetRecipe(
        String tabId, int channel, boolean maxTransfer, Map<Integer, RecipeInputSlot> slotsFromStorage,
        Map<Integer, RecipeInputSlot> slotsCraftable, boolean craftMissing) {
}
