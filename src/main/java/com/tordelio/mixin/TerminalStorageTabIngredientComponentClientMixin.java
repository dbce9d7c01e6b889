package com.tordelio.mixin;

import com.tordelio.GridOrderFreeze;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.inventory.AbstractContainerMenu;

import org.cyclops.commoncapabilities.api.ingredient.IngredientComponent;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.slot.TerminalStorageSlotIngredient;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps the grid order fixed while shift is held, and ignores clicks on depleted entries.
 */
@Mixin(TerminalStorageTabIngredientComponentClient.class)
public abstract class TerminalStorageTabIngredientComponentClientMixin {

    /** Frozen ingredient orders per channel while shift is held. */
    @Unique private Map<Integer, List<?>> tordelio$frozenOrders;

    /** The last view instances we reordered per channel, to detect new rebuilds. */
    @Unique private Map<Integer, List<?>> tordelio$reorderedViews;

    @Shadow public abstract IngredientComponent getIngredientComponent();
    @Shadow public abstract void resetFilteredIngredientsViews(int channel);
    @Shadow public abstract int getActiveSlotId();
    @Shadow public abstract Optional<TerminalStorageSlotIngredient> getSlot(int channel, int slotId);

    /** With an empty cursor and no active slot, clicking an empty (depleted) entry is ignored. */
    @Inject(
            method = "handleClick",
            at = @At("HEAD"),
            cancellable = true
    )
    private void tordelio$ignoreDepletedClicks(AbstractContainerMenu menu, int channelId, int clickedSlot,
                                                       int mouseButton, boolean hasClickedOutside,
                                                       boolean hasClickedInStorage,
                                                       int hoveredContainerSlot, boolean isQuickMove,
                                                       CallbackInfoReturnable<Boolean> cir) {
        // Holding an item or having an active slot keeps the normal click, so items can still be
        // placed or moved.
        if (!menu.getCarried().isEmpty() || this.getActiveSlotId() >= 0) {
            return;
        }
        // A slot id that does not resolve counts as not depleted and the click goes through.
        boolean depleted = this.getSlot(channelId, clickedSlot)
                .map(slot -> this.getIngredientComponent().getMatcher().isEmpty(slot.getInstance()))
                .orElse(false);
        if (depleted) {
            // Returning false cancels handleClick, so the empty entry is neither picked up nor
            // crafted from.
            cir.setReturnValue(false);
        }
    }

    /**
     * While shift is held, each newly built view is reordered to follow the order captured
     * on the first view after shift was pressed. When shift is released, the views of all
     * frozen channels are reset.
     */
    @Inject(
            method = "getFilteredIngredientsView",
            at = @At("RETURN")
    )
    private void tordelio$keepOrderWhileShifted(int channelId, CallbackInfoReturnable<List<TerminalStorageTabIngredientComponentClient.InstanceWithMetadata>> cir) {
        List<TerminalStorageTabIngredientComponentClient.InstanceWithMetadata> view = cir.getReturnValue();
        if (!GridOrderFreeze.isShiftHeld()) {
            // A null map means nothing was frozen, so the resets run only once, on the first view
            // after shift is released.
            if (this.tordelio$frozenOrders != null) {
                for (int frozenChannel : this.tordelio$frozenOrders.keySet()) {
                    // Resetting throws away the reordered views, so each channel is rebuilt in its
                    // natural order on the next request.
                    this.resetFilteredIngredientsViews(frozenChannel);
                }
                this.tordelio$frozenOrders = null;
                this.tordelio$reorderedViews = null;
            }
            return;
        }
        if (this.tordelio$frozenOrders == null) {
            this.tordelio$frozenOrders = new HashMap<>();
            this.tordelio$reorderedViews = new HashMap<>();
        }
        List<?> frozen = this.tordelio$frozenOrders.get(channelId);
        if (frozen == null) {
            // A copy is kept because the view list itself may later be reordered in place.
            this.tordelio$frozenOrders.put(channelId, new ArrayList<>(view));
            this.tordelio$reorderedViews.put(channelId, view);
        } else if (this.tordelio$reorderedViews.get(channelId) != view) {
            // Each new view instance is reordered only once; repeated calls with the same instance are skipped.
            this.tordelio$reorderedViews.put(channelId, view);
            // The same view instance can be returned many times; comparing by identity means each
            // new list is sorted only once.
            GridOrderFreeze.reorder(this.getIngredientComponent(), view, frozen);
            // The order is captured again after reordering, so entries that appeared while shift
            // was held stay where they landed.
            this.tordelio$frozenOrders.put(channelId, new ArrayList<>(view));
        }
    }
}
