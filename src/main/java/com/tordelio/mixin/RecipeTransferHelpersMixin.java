/*
 * Sets up crafting for the missing ingredients of a recipe transfer. At the start of each
 * transferRecipe, Ctrl decides whether CraftMissingQueue is built from the transfer's arguments or
 * cleared. Later in the same call, the packet that sets the grid recipe is built with its boolean
 * argument at index 5 forced to false while the queue has pending entries. Because the HEAD hook
 * runs first, that check sees the queue as it was just built or cleared for this transfer.
 */
package com.tordelio.mixin;

import com.tordelio.CraftMissingQueue;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentItemStackCraftingCommon;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;
import org.cyclops.integratedterminalscompat.modcompat.common.RecipeTransferHelpers;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With Ctrl held, a recipe transfer queues crafts for the missing ingredients;
 * otherwise the queue is cleared.
 */
@Mixin(RecipeTransferHelpers.class)
public class RecipeTransferHelpersMixin {

    @Inject(method = "transferRecipe", at = @At("HEAD"))
    private static void tordelio$queueMissingCrafts(ContainerTerminalStorageBase<?> container,
                                                            Iterable recipeInputSlots,
                                                            Player player,
                                                            TerminalStorageTabIngredientComponentItemStackCraftingCommon tabCommonCrafting,
                                                            Function<ItemStack, Integer> itemStackToMatchCondition,
                                                            boolean maxTransfer,
                                                            CallbackInfo ci) {
        // Ctrl is read at the moment of the transfer, so each transfer rebuilds or drops the
        // queue.
        if (Screen.hasControlDown()) {
            CraftMissingQueue.build(container, recipeInputSlots, player, tabCommonCrafting,
                    itemStackToMatchCondition);
        } else {
            CraftMissingQueue.clear();
        }
    }

    /** While crafts are queued, the transfer does not trigger crafting jobs. */
    @ModifyArg(
            method = "transferRecipe",
            at = @At(value = "INVOKE", target = "Lorg/cyclops/integratedterminalscompat/network/packet/TerminalStorageIngredientItemStackCraftingGridSetRecipe;<init>(Ljava/lang/String;IZLjava/util/Map;Ljava/util/Map;Z)V"),
            index = 5
    )
    private static boolean tordelio$suppressInstantCrafting(boolean triggerCraftingJobs) {
        // For example, if the argument is true and crafts are pending, the result is false. If it
        // is true and the queue is empty, it stays true. A false argument always stays false.
        return triggerCraftingJobs && !CraftMissingQueue.hasPending();
    }
}
