// Stand-in for Common Capabilities' IngredientComponent: an ingredient type and its matcher. Item stacks
// match under a condition of bits: ITEM (1) compares the items, STACKSIZE (2) the counts.
package org.cyclops.commoncapabilities.api.ingredient;

import net.minecraft.world.item.ItemStack;

public class IngredientComponent<T, M> {
    private static final int ITEM = 1;
    private static final int STACKSIZE = 2;

    public static final IngredientComponent<ItemStack, Integer> ITEMSTACK = new IngredientComponent<>(new IIngredientMatcher<>() {
        @Override
        public boolean matches(ItemStack a, ItemStack b, Integer matchCondition) {
            return ((matchCondition & ITEM) == 0 || a.getItem().equals(b.getItem()))
                    && ((matchCondition & STACKSIZE) == 0 || a.getCount() == b.getCount());
        }

        @Override
        public Integer getExactMatchNoQuantityCondition() {
            return ITEM;
        }

        @Override
        public boolean isEmpty(ItemStack instance) {
            return instance.isEmpty();
        }

        @Override
        public long getQuantity(ItemStack instance) {
            return instance.getCount();
        }

        @Override
        public ItemStack withQuantity(ItemStack instance, long quantity) {
            // The new stack keeps only the item and count, dropping any data components, while
            // Common Capabilities' item matcher keeps that data when changing the quantity.
            return new ItemStack(instance.getItem(), (int) quantity);
        }

        @Override
        public int hash(ItemStack instance) {
            return 31 * instance.getItem().hashCode() + instance.getCount();
        }
    });

    private final IIngredientMatcher<T, M> matcher;

    public IngredientComponent(IIngredientMatcher<T, M> matcher) {
        this.matcher = matcher;
    }

    public IIngredientMatcher<T, M> getMatcher() {
        return this.matcher;
    }
}
