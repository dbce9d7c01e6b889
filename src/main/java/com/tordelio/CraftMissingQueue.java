/*
 * Builds, on request, a first-in first-out list of craft jobs for the craftable ingredients a
 * recipe still lacks, then asks the server to open crafting-amount screens for them one at a time.
 * build asks RecipeTransferHelpers for the missing items. For each craftable slot it picks the
 * first alternative that a crafting option of the selected tab and channel can produce, merges
 * matching items into groups and turns each group into a number of crafts. Everything sits in one
 * static deque, so build must run before openNext, and each openNext call removes at most one
 * entry.
 */
package com.tordelio;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.cyclops.commoncapabilities.api.ingredient.IIngredientMatcher;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.core.client.gui.CraftingOptionGuiData;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentItemStackCraftingCommon;
import org.cyclops.integratedterminals.core.terminalstorage.crafting.HandlerWrappedTerminalCraftingOption;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeInputSlot;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeTransferHelpers;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeTransferResult;

/**
 * Queue of pending crafts for the missing, craftable ingredients of a recipe,
 * opened one after another.
 */
public final class CraftMissingQueue {

    /**
     * amount counts crafts of craftingOption, as worked out by Group.crafts, not items.
     */
    public record PendingCraft(HandlerWrappedTerminalCraftingOption<ItemStack> craftingOption, int amount) {
    }

    /**
     * Static, so every terminal screen shares it; build fills it at the tail and openNext drains
     * it from the head, so crafts open in the order their groups were first seen.
     */
    private static final Deque<PendingCraft> PENDING = new ArrayDeque<>();

    private CraftMissingQueue() {
    }

    public static boolean hasPending() {
        return !PENDING.isEmpty();
    }

    public static void clear() {
        PENDING.clear();
    }

    /**
     * Builds the queue once (local, uncached missing items), aggregating per connected craftable output.
     */
    public static void build(
            ContainerTerminalStorageBase<?> container,
            Iterable recipeInputSlots,
            Player player,
            TerminalStorageTabIngredientComponentItemStackCraftingCommon tabCommonCrafting,
            Function<ItemStack, Integer> itemStackToMatchCondition
    ) {
        // Cleared first so that any early return below leaves an empty queue rather than crafts
        // from an earlier build.
        PENDING.clear();
        TerminalStorageTabIngredientComponentClient<ItemStack, Integer> tabClient =
                (TerminalStorageTabIngredientComponentClient<ItemStack, Integer>) container.getTabClient(container.getSelectedTab());
        if (tabClient == null) return;
        Collection<HandlerWrappedTerminalCraftingOption<ItemStack>> craftingOptions =
                tabClient.getCraftingOptions(container.getSelectedChannel());
        if (craftingOptions == null || craftingOptions.isEmpty()) return;

        // The empty consumer discards the stacks handed to it; only the returned slot lists are
        // used.
        Optional<RecipeTransferResult> result = RecipeTransferHelpers.getMissingItemsUncached(
                container, recipeInputSlots, player, tabCommonCrafting, itemStackToMatchCondition, stacks -> {
                }
        );
        if (result.isEmpty()) return;

        IIngredientMatcher<ItemStack, Integer> matcher = IngredientComponent.ITEMSTACK.getMatcher();
        List<Group> groups = new ArrayList<>();
        // Only slots reported as craftable are considered. Each slot lists alternative items, and
        // the break below stops at the first alternative that has a crafting option, so a slot
        // adds to at most one group.
        for (RecipeInputSlot slot : result.get().getSlotsCraftable()) {
            for (ItemStack missingItem : slot) {
                int matchCondition = itemStackToMatchCondition.apply(missingItem);
                HandlerWrappedTerminalCraftingOption<ItemStack> option =
                        findCraftingOption(tabClient, craftingOptions, missingItem, matchCondition, matcher);
                if (option != null) {
                    addToGroup(groups, matcher, option, missingItem, matchCondition);
                    break;
                }
            }
        }
        for (Group group : groups) {
            PENDING.add(new PendingCraft(group.option, group.crafts()));
        }
    }

    /**
     * Opens the job crafting amount GUI for the next queued craft, if any.
     */
    public static void openNext(ContainerTerminalStorageBase<?> container, Player player) {
        // An empty queue gives null, and then nothing is sent.
        PendingCraft next = PENDING.poll();
        if (next == null) return;
        CraftingOptionGuiData craftingOptionGuiData = new CraftingOptionGuiData(
                IngredientComponent.ITEMSTACK,
                container.getSelectedTab(),
                container.getSelectedChannel(),
                next.craftingOption(),
                next.amount(),
                null,
                container.getLocation(),
                container.getLocationInstance()
        );
        // The crafts are filled in as the amount; poll already removed the entry, so it is not
        // offered again.
        container.sendOpenCraftingJobAmountGuiPacketToServer(player.level().registryAccess(), craftingOptionGuiData);
    }

    /**
     * Returns the first option, in collection order, with any unique output that matches the
     * missing item under its match condition, or null when none does.
     */
    @Nullable
    private static HandlerWrappedTerminalCraftingOption<ItemStack> findCraftingOption(
            TerminalStorageTabIngredientComponentClient<ItemStack, Integer> tabClient,
            Collection<HandlerWrappedTerminalCraftingOption<ItemStack>> craftingOptions,
            ItemStack missingItem, int missingMatchCondition, IIngredientMatcher<ItemStack, Integer> matcher
    ) {
        for (HandlerWrappedTerminalCraftingOption<ItemStack> craftingOption : craftingOptions) {
            for (ItemStack output : tabClient.getUniqueCraftingOptionOutputs(craftingOption.getCraftingOption())) {
                if (matcher.matches(output, missingItem, missingMatchCondition)) {
                    return craftingOption;
                }
            }
        }
        return null;
    }

    /**
     * Tests each group's representative against the new item using the new item's condition; on a
     * hit only neededCount grows and the group keeps its first option. Example: two slots each
     * missing 1 stick give one group with neededCount 2.
     */
    private static void addToGroup(List<Group> groups, IIngredientMatcher<ItemStack, Integer> matcher,
                                   HandlerWrappedTerminalCraftingOption<ItemStack> option,
                                   ItemStack missingItem, int matchCondition) {
        for (Group group : groups) {
            if (matcher.matches(group.representative, missingItem, matchCondition)) {
                group.neededCount += missingItem.getCount();
                return;
            }
        }
        groups.add(new Group(option, missingItem));
    }

    private static final class Group {
        private final HandlerWrappedTerminalCraftingOption<ItemStack> option;
        private final ItemStack representative;
        /**
         * Starts at the representative's count and grows as later matching items are merged in.
         */
        private int neededCount;

        private Group(HandlerWrappedTerminalCraftingOption<ItemStack> option, ItemStack representative) {
            this.option = option;
            this.representative = representative;
            this.neededCount = representative.getCount();
        }

        /**
         * Sums the counts of every output that is the same item with the same components as the
         * representative, then divides. Example: neededCount 10 and 4 per craft give ceil(2.5) = 3
         * crafts.
         */
        private int crafts() {
            int perCraft = 0;
            Iterator<ItemStack> it = this.option.getCraftingOption().getOutputs();
            while (it.hasNext()) {
                ItemStack output = it.next();
                if (ItemStack.isSameItemSameComponents(output, this.representative)) {
                    perCraft += output.getCount();
                }
            }
            // With no exactly matching output there is nothing to divide by, so one craft is
            // queued.
            if (perCraft <= 0) return 1;
            return Math.max(1, (int) Math.ceil((double) this.neededCount / perCraft));
        }
    }
}
