/*
 * Hooks the crafting plan screen's key handling so that ESC empties the missing-craft queue before
 * the screen handles the key.
 */
package com.tordelio.mixin;

import com.tordelio.CraftMissingQueue;

import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorageCraftingPlan;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Pressing ESC on the crafting plan clears any queued missing crafts. */
@Mixin(ContainerScreenTerminalStorageCraftingPlan.class)
public class ContainerScreenTerminalStorageCraftingPlanMixin {

    /**
     * The hook never cancels, so the screen's own keyPressed still runs after the queue is
     * cleared.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"))
    private void tordelio$cancelQueueOnEscape(int keyCode, int scanCode, int modifiers,
                                                      CallbackInfoReturnable<Boolean> cir) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            CraftMissingQueue.clear();
        }
    }
}
