/*
 * Adds a terminal button that flips the client config value TordeLio.SEARCH_AUTO_FOCUS and shows
 * its state through the button background, with the first icon cell on top. createButton reads the
 * value when the button is built, onClick inverts and saves it, and the tooltip reports the
 * current state.
 */
package com.tordelio;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.cyclops.cyclopscore.client.gui.component.button.ButtonImage;
import org.cyclops.cyclopscore.client.gui.image.IImage;
import org.cyclops.cyclopscore.client.gui.image.Image;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalButton;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabCommon;
import org.cyclops.integratedterminals.client.gui.image.Images;

/** Two-state toggle for the search-field autofocus behavior. */
public class TerminalButtonSearchAutoFocus implements ITerminalButton<ITerminalStorageTabClient<?>, ITerminalStorageTabCommon, ButtonImage> {

    /**
     * Cell 0 of the shared icon sheet, the 18x18 square at its left edge.
     */
    private static final Image ICON_SEARCH = TordeLio.icon(0);

    public void reloadFromState() {

    }

    private static final String TRANSLATION_KEY = "gui." + TordeLio.MOD_ID + ".search_autofocus";

    @Override
    @OnlyIn(Dist.CLIENT)
    public ButtonImage createButton(int x, int y) {
        boolean enabled = TordeLio.SEARCH_AUTO_FOCUS.get();
        // The lambda does nothing; the state change lives in onClick. The background is chosen
        // once here, so it reflects a later toggle only when the button is built again.
        return new ButtonImage(x, y, Component.translatable(TRANSLATION_KEY), b -> {},
                new IImage[]{enabled ? Images.BUTTON_BACKGROUND_ACTIVE : Images.BUTTON_BACKGROUND_INACTIVE, ICON_SEARCH});
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void onClick(ITerminalStorageTabClient<?> clientTab, @Nullable ITerminalStorageTabCommon commonTab, ButtonImage guiButton, int channel, int mouseButton) {
        // Inverts the stored value whichever mouse button was used, then saves it to the client
        // config file.
        boolean enabled = !TordeLio.SEARCH_AUTO_FOCUS.get();
        TordeLio.SEARCH_AUTO_FOCUS.set(enabled);
        TordeLio.SEARCH_AUTO_FOCUS.save();
    }

    public String getTranslationKey() {
        return TRANSLATION_KEY;
    }

    @OnlyIn(Dist.CLIENT)
    public void getTooltip(Player player, TooltipFlag tooltipFlag, List<Component> list) {
        // A grey description line first, then a line naming the current state by adding .enabled
        // or .disabled to the key.
        list.add(Component.translatable(TRANSLATION_KEY + ".info").withStyle(ChatFormatting.GRAY));
        list.add(Component.translatable(TordeLio.SEARCH_AUTO_FOCUS.get()
                ? TRANSLATION_KEY + ".enabled" : TRANSLATION_KEY + ".disabled"));
    }
}
