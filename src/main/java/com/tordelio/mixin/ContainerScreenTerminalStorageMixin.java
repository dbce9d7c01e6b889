package com.tordelio.mixin;

import com.tordelio.CraftMissingQueue;
import com.tordelio.GridOrderFreeze;
import com.tordelio.TordeLio;
import com.tordelio.TerminalButtonSearchFocusAction;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.cyclops.cyclopscore.client.gui.component.WidgetScrollBar;
import org.cyclops.cyclopscore.client.gui.component.input.WidgetTextFieldExtended;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageBase;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side tweaks to the terminal screen: search focus, right-click clearing, grid scrolling,
 * shift tracking and the missing-craft queue.
 */
@Mixin(ContainerScreenTerminalStorage.class)
public abstract class ContainerScreenTerminalStorageMixin {

    @Shadow private WidgetScrollBar scrollBar;
    @Shadow private WidgetTextFieldExtended fieldSearch;

    /** Whether the search-box focus/select action was applied for this screen. */
    @Unique private boolean tordelio$focusActionApplied;

    /** Focuses the search box on init when auto focus is enabled. */
    @Inject(method = "init", at = @At("TAIL"))
    private void tordelio$focusSearch(CallbackInfo ci) {
        if (TordeLio.SEARCH_AUTO_FOCUS.get()) {
            this.fieldSearch.setFocused(true);
        }
    }

    /** Track shift so the ingredient view keeps its order while it is held. */
    @Inject(method = "containerTick", at = @At("HEAD"))
    private void tordelio$trackShift(CallbackInfo ci) {
        // Sampled every tick before the screen's tick logic, so the grid sees the current shift
        // state when it rebuilds views.
        GridOrderFreeze.setShiftHeld(Screen.hasShiftDown());
    }

    /**
     * Applies the configured "on focus" action to the search box once the
     * selected client tab is available.
     */
    @Inject(method = "containerTick", at = @At("TAIL"))
    private void tordelio$applyFocusAction(CallbackInfo ci) {
        // The flag makes this run at most once per screen instance; a new screen starts with it
        // false again.
        if (tordelio$focusActionApplied || !TordeLio.SEARCH_AUTO_FOCUS.get()) {
            return;
        }

        Optional<ITerminalStorageTabClient<?>> selectedTab = getSelectedClientTab();
        // The flag is set only after a tab exists, so an early tick without a tab retries instead
        // of using up the one-time action.
        if (selectedTab.isEmpty()) {
            return; // Not ready yet; try again next tick.
        }
        tordelio$focusActionApplied = true;

        TerminalButtonSearchFocusAction.FocusAction focusAction = TordeLio.SEARCH_FOCUS_ACTION.get();
        if (focusAction == TerminalButtonSearchFocusAction.FocusAction.CLEAR) {
            tordelio$clearSearch(selectedTab);
        } else if (focusAction == TerminalButtonSearchFocusAction.FocusAction.SELECT_ALL) {
            // Cursor at the end and highlight anchor at 0 selects the whole text, so typing
            // replaces it.
            this.fieldSearch.setCursorPosition(this.fieldSearch.getValue().length());
            this.fieldSearch.setHighlightPos(0);
        }
    }

    /** Opens the amount prompt for the next queued missing craft. */
    @Inject(method = "containerTick", at = @At("TAIL"))
    private void tordelio$openNextCraftAmount(CallbackInfo ci) {
        // Checked every tick, so a queued craft opens its amount prompt as soon as this screen is
        // ticking again.
        if (CraftMissingQueue.hasPending()) {
            CraftMissingQueue.openNext(this.getMenu(), Minecraft.getInstance().player);
        }
    }

    /** Right-clicking the search box clears the search text and focuses the box. */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void tordelio$clearSearchOnRightClick(double mouseX, double mouseY, int mouseButton,
                                                          CallbackInfoReturnable<Boolean> cir) {
        // Any other button than the right one, or a click outside the box, falls through to the
        // normal handling.
        if (mouseButton != GLFW.GLFW_MOUSE_BUTTON_RIGHT || !this.fieldSearch.isMouseOver(mouseX, mouseY)) {
            return;
        }

        tordelio$clearSearch(getSelectedClientTab());
        this.fieldSearch.setFocused(true);
        // Returning true cancels the original mouseClicked, so the right click does nothing else.
        cir.setReturnValue(true);
    }

    /** Clears the search text in the search box and the tab's instance filter. */
    @Unique
    private void tordelio$clearSearch(Optional<ITerminalStorageTabClient<?>> selectedTab) {
        this.fieldSearch.setValue("");
        // Without a selected tab only the box text is cleared; with one, the filter for the
        // current channel is reset too, so the grid matches the empty box.
        selectedTab.ifPresent(tab -> tab.setInstanceFilter(
                this.getMenu().getSelectedChannel(),
                ""
        ));
    }

    /**
     * Scrolls the item grid when the mouse is over the storage area, unless a storage slot
     * is active.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void tordelio$scrollGrid(double mouseX, double mouseY, double scrollX, double scrollY,
                                             CallbackInfoReturnable<Boolean> cir) {
        if (!this.hasClickedInStorage(mouseX, mouseY)) {
            return;
        }
        Optional<ITerminalStorageTabClient<?>> selectedTab = this.getSelectedClientTab();
        // A negative active slot id means no slot is active.
        if (selectedTab.isPresent() && selectedTab.get().getActiveSlotId() >= 0) {
            return; // An active slot keeps the native scroll behaviour.
        }
        // Handing the event to the scroll bar and cancelling means the grid scrolls here in place
        // of the screen's own handling.
        this.scrollBar.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        cir.setReturnValue(true);
    }

    @Shadow
    private boolean hasClickedInStorage(double mouseX, double mouseY) {
        // Never runs: @Shadow swaps the body for the target class's method when the mixin is
        // applied.
        throw new AssertionError();
    }

    @Shadow
    public abstract Optional<ITerminalStorageTabClient<?>> getSelectedClientTab();

    @Shadow
    public abstract ContainerTerminalStorageBase getMenu();
}
