// Stand-in for Integrated Terminals Compat's recipe slot: the alternative stacks that fill it.
package org.cyclops.integratedterminalscompat.modcompat.common;

import java.util.Iterator;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public record RecipeInputSlot(List<ItemStack> alternatives) implements Iterable<ItemStack> {
    @Override
    public Iterator<ItemStack> iterator() {
        return this.alternatives.iterator();
    }
}
