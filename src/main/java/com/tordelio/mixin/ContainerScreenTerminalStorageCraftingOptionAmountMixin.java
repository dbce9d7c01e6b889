/*
 * Pre-fills and resets state on the crafting option amount screen. After the screen's init, it
 * reads the amount from the menu's crafting option data and writes it into the number field. On
 * any key press, ESC first empties CraftMissingQueue. The key hook never cancels, so the screen's
 * own keyPressed still runs afterwards.
 */
package com.tordelio.mixin;

import com.tordelio.CraftMissingQueue;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.cyclops.cyclopscore.client.gui.component.input.WidgetNumberField;
import org.cyclops.integratedterminals.client.gui.container.ContainerScreenTerminalStorageCraftingOptionAmount;
import org.cyclops.integratedterminals.inventory.container.ContainerTerminalStorageCraftingOptionAmountBase;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Pre-fills the amount box with the amount from the crafting option data
 * when it is greater than 1.
 */
@Mixin(ContainerScreenTerminalStorageCraftingOptionAmount.class)
public abstract class ContainerScreenTerminalStorageCraftingOptionAmountMixin {

    @Shadow private WidgetNumberField numberField;

    @Inject(method = "init", at = @At("TAIL"))
    private void tordelio$prefillNeededAmount(CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class does not extend
        // AbstractContainerScreen, while at runtime this is the target screen; the menu is assumed
        // to be a ContainerTerminalStorageCraftingOptionAmountBase.
        ContainerTerminalStorageCraftingOptionAmountBase<?> menu =
                (ContainerTerminalStorageCraftingOptionAmountBase<?>) ((AbstractContainerScreen<?>) (Object) this).getMenu();
        int amount = menu.getCraftingOptionGuiData().getAmount();
        // An amount of 1 or less leaves the field as init set it.
        if (amount > 1) {
            // The amount goes through the field's validateNumber before it is turned into text.
            numberField.setValue(Integer.toString(numberField.validateNumber(amount)));
        }
    }

    /** Pressing ESC on the amount prompt clears any queued missing crafts. */
    @Inject(method = "keyPressed", at = @At("HEAD"))
    private void tordelio$cancelQueueOnEscape(int keyCode, int scanCode, int modifiers,
                                                      CallbackInfoReturnable<Boolean> cir) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            CraftMissingQueue.clear();
        }
    }
}
