/*
 * Takes over the drawing of ingredient slots whose instance the component's matcher reports as
 * empty, as long as no label is given. On the background layer it draws a one-count copy of the
 * instance with the text "0", using the tab's maximum quantity for the channel. It then cancels
 * the original drawing on every layer for such slots. Slots that are labelled or not empty fall
 * through to the normal drawing unchanged.
 */
package com.tordelio.mixin;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.cyclops.commoncapabilities.api.ingredient.IIngredientMatcher;
import org.cyclops.integratedterminals.api.ingredient.IIngredientComponentTerminalStorageHandler;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorage;
import org.cyclops.integratedterminals.core.terminalstorage.TerminalStorageTabIngredientComponentClient;
import org.cyclops.integratedterminals.core.terminalstorage.slot.TerminalStorageSlotIngredient;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws empty (depleted) ingredient slots as a single instance labelled "0". */
@Mixin(TerminalStorageSlotIngredient.class)
public abstract class TerminalStorageSlotIngredientMixin {

    /**
     * Supplies both the ingredient component, whose matcher does the emptiness check, and the
     * drawInstance call used for the replacement.
     */
    @Shadow @Final private IIngredientComponentTerminalStorageHandler ingredientComponentViewHandler;
    /**
     * The slot's ingredient instance, which is tested for emptiness and copied with quantity 1.
     */
    @Shadow @Final private Object instance;

    @Inject(
            method = "drawGuiContainerLayer",
            at = @At("HEAD"),
            cancellable = true
    )
    private void tordelio$drawDepleted(AbstractContainerScreen gui,
                                               GuiGraphics guiGraphics,
                                               ContainerScreenTerminalStorage.DrawLayer drawLayer,
                                               float partialTick,
                                               int x,
                                               int y,
                                               int mouseX,
                                               int mouseY,
                                               ITerminalStorageTabClient tab,
                                               int channel,
                                               String label,
                                               CallbackInfo ci) {
        IIngredientMatcher matcher = this.ingredientComponentViewHandler.getComponent().getMatcher();
        // Both conditions must hold, so a labelled slot keeps its original drawing even when its
        // instance is empty.
        if (label == null && matcher.isEmpty(this.instance)) {
            // Only the background layer draws the replacement; any other layer draws nothing for
            // this slot.
            if (drawLayer == ContainerScreenTerminalStorage.DrawLayer.BACKGROUND) {
                // The tab is assumed to be a TerminalStorageTabIngredientComponentClient, and the
                // cast fails for any other tab type.
                long maxQuantity = ((TerminalStorageTabIngredientComponentClient) tab).getMaxQuantity(channel);
                // A quantity-1 copy gives drawInstance something to render in place of the empty
                // instance, with "0" as the amount text.
                this.ingredientComponentViewHandler.drawInstance(
                        guiGraphics,
                        matcher.withQuantity(this.instance, 1),
                        maxQuantity,
                        "0",
                        gui, drawLayer, partialTick, x, y, mouseX, mouseY, null
                );
            }
            // The cancel runs on every layer, so the original draw never runs for an unlabelled
            // empty slot.
            ci.cancel();
        }
    }
}
