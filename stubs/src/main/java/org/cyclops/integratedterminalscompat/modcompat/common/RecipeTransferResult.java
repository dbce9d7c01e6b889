// Stand-in for Integrated Terminals Compat's result of a recipe lookup: the slots the storage can't fill.
package org.cyclops.integratedterminalscompat.modcompat.common;

import java.util.List;

public record RecipeTransferResult(List<RecipeInputSlot> slotsCraftable, List<RecipeInputSlot> slotsMissing) {
    public List<RecipeInputSlot> getSlotsCraftable() {
        return this.slotsCraftable;
    }
}
