// Stand-in for Integrated Terminals Compat's recipe transfer from a recipe viewer into the crafting terminal:
// which recipe slots the selected tab's storage fills, which are craftable and which are missing.
package org.cyclops.integratedterminalscompat.modcompat.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.cyclops.commoncapabilities.api.ingredient.IIngredientMatcher;
import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentItemStackCraftingCommon;
import org.cyclops.integratedterminals.core.terminalstorage.crafting.HandlerWrappedTerminalCraftingOption;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;
import org.cyclops.integratedterminalscompat.network.packet.TerminalStorageIngredientItemStackCraftingGridSetRecipe;

public class RecipeTransferHelpers {
    private static final int FROM_STORAGE = 0;
    private static final int CRAFTABLE = 1;
    private static final int MISSING = 2;

    /** The slots that the storage can't fill; slotsFromStorage gets those that it fills. */
    public static Optional<RecipeTransferResult> getMissingItemsUncached(
            ContainerTerminalStorageBase<?> container, Iterable<RecipeInputSlot> recipeInputSlots, Player player,
            TerminalStorageTabIngredientComponentItemStackCraftingCommon tabCommonCrafting,
            Function<ItemStack, Integer> itemStackToMatchCondition, Consumer<Map<Integer, RecipeInputSlot>> slotsFromStorage) {
        return sortSlots(container, recipeInputSlots, itemStackToMatchCondition).map(sorted -> {
            slotsFromStorage.accept(sorted.get(FROM_STORAGE));
            return new RecipeTransferResult(new ArrayList<>(sorted.get(CRAFTABLE).values()), new ArrayList<>(sorted.get(MISSING).values()));
        });
    }

    /** Sends the recipe to the server; crafting jobs for the craftable slots start when Ctrl is held. */
    public static void transferRecipe(ContainerTerminalStorageBase<?> container, Iterable<RecipeInputSlot> recipeInputSlots,
                                      Player player, TerminalStorageTabIngredientComponentItemStackCraftingCommon tabCommonCrafting,
                                      Function<ItemStack, Integer> itemStackToMatchCondition, boolean maxTransfer) {
        List<Map<Integer, RecipeInputSlot>> sorted = sortSlots(container, recipeInputSlots, itemStackToMatchCondition).orElse(null);
        if (sorted != null) {
            // The packet is only added to the container's list in this stub, unlike Integrated
            // Terminals Compat, which sends it to the server over the network.
            container.packetsReceivedByServer.add(new TerminalStorageIngredientItemStackCraftingGridSetRecipe(container.getSelectedTab(),
                    container.getSelectedChannel(), maxTransfer, sorted.get(FROM_STORAGE), sorted.get(CRAFTABLE), Screen.hasControlDown()));
        }
    }

    /**
     * Sorts the recipe's slots by index into those that the stored stacks fill (each stored stack used up once),
     * those that an output of the tab's crafting options matches, and the rest; empty without the tab.
     */
    @SuppressWarnings("unchecked")
    private static Optional<List<Map<Integer, RecipeInputSlot>>> sortSlots(
            ContainerTerminalStorageBase<?> container, Iterable<RecipeInputSlot> recipeInputSlots,
            Function<ItemStack, Integer> itemStackToMatchCondition) {
        TerminalStorageTabIngredientComponentClient<ItemStack, Integer> tab =
                (TerminalStorageTabIngredientComponentClient<ItemStack, Integer>) container.getTabClient(container.getSelectedTab());
        if (tab == null) {
            return Optional.empty();
        }
        IIngredientMatcher<ItemStack, Integer> matcher = IngredientComponent.ITEMSTACK.getMatcher();
        List<ItemStack> stored = new ArrayList<>(tab.getRawInstances(container.getSelectedChannel()));
        List<ItemStack> outputs = new ArrayList<>();
        for (HandlerWrappedTerminalCraftingOption<ItemStack> option : tab.getCraftingOptions(container.getSelectedChannel())) {
            outputs.addAll(tab.getUniqueCraftingOptionOutputs(option.getCraftingOption()));
        }
        List<Map<Integer, RecipeInputSlot>> sorted = List.of(new TreeMap<>(), new TreeMap<>(), new TreeMap<>());
        int index = 0;
        for (RecipeInputSlot slot : recipeInputSlots) {
            int kind = slot.alternatives().isEmpty() ? -1 : MISSING;
            for (ItemStack alternative : slot) {
                int condition = itemStackToMatchCondition.apply(alternative);
                for (int i = 0; i < stored.size() && kind != FROM_STORAGE; i++) {
                    ItemStack stack = stored.get(i);
                    if (matcher.matches(stack, alternative, condition) && stack.getCount() >= alternative.getCount()) {
                        stored.set(i, matcher.withQuantity(stack, stack.getCount() - alternative.getCount()));
                        kind = FROM_STORAGE;
                    }
                }
                if (kind == MISSING && outputs.stream().anyMatch(output -> matcher.matches(output, alternative, condition))) {
                    kind = CRAFTABLE;
                }
            }
            if (kind >= 0) {
                sorted.get(kind).put(index, slot);
            }
            index++;
        }
        return Optional.of(sorted);
    }
}
