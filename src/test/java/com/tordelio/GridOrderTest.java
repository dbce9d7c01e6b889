/*
 * Checks that the grid keeps its order while Shift is held. Entries taken down to zero stay in
 * their places and are drawn as depleted, and releasing Shift rebuilds the view without them. The
 * second test calls GridOrderFreeze.reorder directly, laying a previous order onto a new view, to
 * show which entry fills each old place.
 */
package com.tordelio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage.DrawLayer;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient.InstanceWithMetadata;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GridOrderTest {

    /**
     * Each name is the stack's toString, its count then its item, such as "5 oak".
     */
    private static List<String> names(List<InstanceWithMetadata<ItemStack>> entries) {
        return entries.stream().map(entry -> entry.getInstance().toString()).toList();
    }

    private static InstanceWithMetadata<ItemStack> entry(String item, int count) {
        return new InstanceWithMetadata<>(new ItemStack(item, count), null);
    }

    private static boolean clickSlot(ContainerScreenTerminalStorage screen, int slot) {
        // Slots in the first grid row are 18 pixels apart, and the extra pixel puts the click
        // inside the slot.
        return screen.mouseClicked(ContainerScreenTerminalStorage.GRID_X + 18 * slot + 1, ContainerScreenTerminalStorage.GRID_Y + 1, 0);
    }

    @Test
    void gridKeepsItsOrderWhileShiftIsHeldAndDrawsDepletedEntries() {
        ContainerScreenTerminalStorage screen = TestGame.open(List.of(new ItemStack("oak", 5), new ItemStack("stone", 3), new ItemStack("dirt", 2)));
        TerminalStorageTabIngredientComponentClient<ItemStack, Integer> tab = TestGame.tab(screen);
        Screen.HELD_KEYS.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        screen.containerTick();
        assertEquals(List.of("5 oak", "3 stone", "2 dirt"), names(tab.getFilteredIngredientsView(0)));
        clickSlot(screen, 1);
        clickSlot(screen, 0);
        screen.containerTick();
        // The two clicks empty stone and oak, and with Shift still held both stay listed in their
        // old places at count 0.
        assertEquals(List.of("0 oak", "0 stone", "2 dirt"), names(tab.getFilteredIngredientsView(0)));

        GuiGraphics graphics = new GuiGraphics();
        for (DrawLayer layer : DrawLayer.values()) {
            for (int slot : new int[] {0, 2}) {
                // Only slots 0 and 2 are drawn, once for each layer.
                tab.getSlot(0, slot).orElseThrow().drawGuiContainerLayer(screen, graphics, layer, 0, 0, 0, 0, 0, tab, 0, null);
            }
        }
        // The depleted oak is expected on the background layer only, as 1 oak labelled 0, while
        // dirt draws on both layers.
        assertEquals(List.of("BACKGROUND 1 oak labelled 0", "BACKGROUND 2 dirt", "FOREGROUND 2 dirt"), graphics.drawn);
        // A click on the depleted slot is not handled, and only one raw instance, the dirt, is
        // left.
        assertFalse(clickSlot(screen, 0));
        assertEquals(1, tab.getRawInstances(0).size());

        Screen.HELD_KEYS.clear();
        screen.containerTick();
        tab.getFilteredIngredientsView(0);
        assertEquals(List.of("2 dirt"), names(tab.getFilteredIngredientsView(0)));
    }

    @Test
    void reorderHandsOutEqualEntriesFirstComeAndKeepsCraftablesApart() {
        InstanceWithMetadata<ItemStack> emptyOak = entry("oak", 0);
        InstanceWithMetadata<ItemStack> craftableOak = new InstanceWithMetadata<>(new ItemStack("oak", 4), TestGame.craft());
        InstanceWithMetadata<ItemStack> firstOak = entry("oak", 1);
        InstanceWithMetadata<ItemStack> secondOak = entry("oak", 2);
        List<InstanceWithMetadata<ItemStack>> view = new ArrayList<>(List.of(secondOak, craftableOak, firstOak, entry("stone", 1)));

        GridOrderFreeze.reorder(IngredientComponent.ITEMSTACK, view, List.of(craftableOak, emptyOak, firstOak, entry("dirt", 1)));
        // Each old place takes a matching entry from the view. The craftable oak goes to its own
        // place, and the empty oak's place gets the first plain oak in view order, 2 oak. The 1
        // oak stays in its place, dirt is absent from the view and shows as 0 dirt, and stone,
        // which is new, comes last.
        assertEquals(List.of("4 oak", "2 oak", "1 oak", "0 dirt", "1 stone"), names(view));
        assertSame(craftableOak, view.get(0));
        assertSame(secondOak, view.get(1));

        view.clear();
        GridOrderFreeze.reorder(IngredientComponent.ITEMSTACK, view, List.of(emptyOak));
        // An empty view keeps the depleted entry from the previous order as that same object.
        assertSame(emptyOak, view.get(0));
    }
}
