// Stand-in for Minecraft's ItemStack: an item, named by its id, and a count.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);

    private final String item;
    private final int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public String getItem() {
        return this.item;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEmpty() {
        return this.count <= 0;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Compares item ids only, while Minecraft's version also compares the stacks' data
        // components.
        return a.item.equals(b.item);
    }

    @Override
    public String toString() {
        return this.count + " " + this.item;
    }
}
