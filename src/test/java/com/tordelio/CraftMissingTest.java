/*
 * Checks that a recipe transfer made with Ctrl held queues one crafting-amount prompt per missing
 * ingredient, and that each terminal tick opens at most one of them. transfer drives
 * RecipeTransferHelpers as the recipe viewer does and returns the craftMissing flag of the newest
 * packet sent to the server. tick empties the open screen first, so it returns only a prompt
 * opened by that very tick. CraftMissingQueue and the held keys are static, and TestGame.open
 * resets both, so each scenario starts from a freshly opened terminal.
 */
package com.tordelio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;

import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorageCraftingOptionAmount;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorageCraftingPlan;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentItemStackCraftingCommon;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeInputSlot;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeTransferHelpers;
import org.cyclops.integratedterminalscompat.network.packet.TerminalStorageIngredientItemStackCraftingGridSetRecipe;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CraftMissingTest {
    /**
     * A match condition giving 1 for every stack, whatever its count.
     */
    private static final Function<ItemStack, Integer> ITEM = stack -> 1;
    private static final RecipeInputSlot PLANK = slot(new ItemStack("planks", 1));
    private static final RecipeInputSlot STICK = slot(new ItemStack("stick", 1));

    private static RecipeInputSlot slot(ItemStack... alternatives) {
        return new RecipeInputSlot(List.of(alternatives));
    }

    private static ContainerScreenTerminalStorage openWithCrafts(List<ItemStack> stored) {
        return TestGame.open(stored, TestGame.craft(new ItemStack("planks", 4)), TestGame.craft(new ItemStack("stick", 2)));
    }

    /** Transfers the recipe as the recipe viewer does; gives whether the server was asked to craft. */
    private static boolean transfer(ContainerScreenTerminalStorage screen, boolean ctrl, Function<ItemStack, Integer> matchCondition,
                                    List<RecipeInputSlot> recipe) {
        if (ctrl) {
            // Ctrl is held only for this one transfer. The clear after it releases the key, so
            // later ticks see no Ctrl.
            Screen.HELD_KEYS.add(GLFW.GLFW_KEY_LEFT_CONTROL);
        }
        RecipeTransferHelpers.transferRecipe(screen.getMenu(), recipe, Minecraft.getInstance().player,
                new TerminalStorageTabIngredientComponentItemStackCraftingCommon(), matchCondition, false);
        Screen.HELD_KEYS.clear();
        List<Object> packets = screen.getMenu().packetsReceivedByServer;
        // Only the newest packet is read, and the cast expects it to be the grid set-recipe
        // packet.
        return ((TerminalStorageIngredientItemStackCraftingGridSetRecipe) packets.get(packets.size() - 1)).craftMissing();
    }

    /** Ticks the terminal; gives the amount prompt it opened, if any. */
    private static ContainerScreenTerminalStorageCraftingOptionAmount tick(ContainerScreenTerminalStorage screen) {
        // Clearing the screen first keeps a screen left by an earlier tick from being read as a
        // new prompt. When this tick opened none, the result is null.
        Minecraft.getInstance().screen = null;
        screen.containerTick();
        return (ContainerScreenTerminalStorageCraftingOptionAmount) Minecraft.getInstance().screen;
    }

    private static String amount(ContainerScreenTerminalStorageCraftingOptionAmount prompt) {
        return prompt.getNumberField().getValue();
    }

    @Test
    void ctrlTransferOpensOnePromptPerMissingCraft() {
        List<RecipeInputSlot> nine = Collections.nCopies(9, PLANK);
        ContainerScreenTerminalStorage screen = TestGame.open(List.of(new ItemStack("planks", 5)), TestGame.craft(new ItemStack("planks", 4)));
        assertFalse(transfer(screen, true, ITEM, nine));
        // Nine planks are needed and five are stored, so four are missing. One craft yields 4, so
        // the prompt asks for 1 and the queue is then empty.
        assertEquals("1", amount(tick(screen)));
        assertNull(tick(screen));

        screen = openWithCrafts(List.of());
        List<RecipeInputSlot> recipe = new ArrayList<>(nine);
        recipe.add(0, STICK);
        // Nothing is stored here, so the stick slot in front queues one stick craft and the nine
        // planks queue ceil(9 / 4) = 3 crafts, prompted in recipe order.
        transfer(screen, true, ITEM, recipe);
        assertEquals("1", amount(tick(screen)));
        assertEquals("3", amount(tick(screen)));
        // Dirt has no crafting option, and this transfer is expected to send craftMissing as true.
        assertTrue(transfer(screen, true, ITEM, List.of(slot(new ItemStack("dirt", 1)))));
        transfer(screen, true, ITEM, nine);
        transfer(screen, false, ITEM, nine);
        // After these transfers, the last of them made without Ctrl, no prompt is expected to
        // remain queued.
        assertNull(tick(screen));
    }

    @Test
    void escapeOnThePromptOrThePlanDropsTheQueue() {
        ContainerScreenTerminalStorage screen = openWithCrafts(List.of());
        transfer(screen, true, ITEM, List.of(PLANK, STICK));
        // Escape on the first prompt closes it, and the stick prompt still queued behind it is
        // dropped too.
        assertTrue(tick(screen).keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertNull(Minecraft.getInstance().screen);
        assertNull(tick(screen));
        transfer(screen, true, ITEM, List.of(PLANK, STICK));
        // A plan screen built directly is never set as the open screen, yet its Escape alone is
        // expected to drop the queue.
        new ContainerScreenTerminalStorageCraftingPlan().keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(tick(screen));
    }

    @Test
    void queueGroupsUnderEachItemsOwnConditionAndTakesTheFirstCraftableAlternative() {
        ContainerScreenTerminalStorage screen = openWithCrafts(List.of());
        // The count matters for stacks of more than one.
        Function<ItemStack, Integer> countOverOne = stack -> stack.getCount() > 1 ? 3 : 1;
        RecipeInputSlot fourPlanks = slot(new ItemStack("planks", 4));
        // Under countOverOne, PLANK gets condition 1 and the four-plank slot gets 3, so a second
        // prompt follows the first.
        transfer(screen, true, countOverOne, List.of(PLANK, fourPlanks));
        tick(screen);
        assertNotNull(tick(screen));
        // With the same two slots reversed, only one prompt is expected.
        transfer(screen, true, countOverOne, List.of(fourPlanks, PLANK));
        tick(screen);
        assertNull(tick(screen));

        transfer(screen, true, ITEM, List.of(slot(new ItemStack("dirt", 9), new ItemStack("stick", 9), new ItemStack("planks", 9))));
        // Dirt has no craft, so the first craftable alternative, stick, is taken. Nine sticks at 2
        // per craft need ceil(9 / 2) = 5 crafts.
        assertEquals("5", amount(tick(screen)));
        transfer(screen, true, stack -> 0, List.of(slot(new ItemStack("dirt", 9))));
        // Under a condition of 0, the lone dirt slot is still expected to open a prompt, asking
        // for 1.
        assertEquals("1", amount(tick(screen)));
    }
}
