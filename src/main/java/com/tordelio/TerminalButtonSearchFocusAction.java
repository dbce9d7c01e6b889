/*
 * Adds a terminal button that cycles the client config value TordeLio.SEARCH_FOCUS_ACTION through
 * KEEP, CLEAR and SELECT_ALL. The button shows the current action's icon, on an inactive
 * background for KEEP and an active one otherwise. onClick steps or resets the value and saves it,
 * and the tooltip names the current action through its label key.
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
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalButton;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabClient;
import org.cyclops.integratedterminals.api.terminalstorage.ITerminalStorageTabCommon;
import org.cyclops.integratedterminals.client.gui.image.Images;
import org.lwjgl.glfw.GLFW;

/**
 * Cycles the search field's auto-focus action (see {@code SEARCH_FOCUS_ACTION}),
 * showing the icon of the current action.
 */
public class TerminalButtonSearchFocusAction implements ITerminalButton<ITerminalStorageTabClient<?>, ITerminalStorageTabCommon, ButtonImage> {

    /** What auto-focus does with the search text that is already in the field. */
    public enum FocusAction {
        /**
         * Declaration order matters: onClick cycles by ordinal, so left clicks go KEEP, CLEAR,
         * SELECT_ALL and back to KEEP. Each constant has its own cell of the icon sheet and its
         * own translation key.
         */
        KEEP(TordeLio.icon(1), "gui." + TordeLio.MOD_ID + ".search_focus_action.keep"),
        CLEAR(TordeLio.icon(2), "gui." + TordeLio.MOD_ID + ".search_focus_action.clear"),
        SELECT_ALL(TordeLio.icon(3), "gui." + TordeLio.MOD_ID + ".search_focus_action.select_all");

        private final IImage image;
        private final String label;

        FocusAction(IImage image, String label) {
            this.image = image;
            this.label = label;
        }

        public IImage getImage() {
            return image;
        }

        public String getLabel() {
            return label;
        }
    }

    public void reloadFromState() {

    }

    private static final String TRANSLATION_KEY = "gui." + TordeLio.MOD_ID + ".search_focus_action";

    @Override
    @OnlyIn(Dist.CLIENT)
    public ButtonImage createButton(int x, int y) {
        FocusAction action = TordeLio.SEARCH_FOCUS_ACTION.get();
        // The background highlights any action other than KEEP, the config default. It is picked
        // at creation, so a later click shows only once the button is rebuilt.
        return new ButtonImage(x, y, Component.translatable(TRANSLATION_KEY), b -> {},
                new IImage[]{action == FocusAction.KEEP ? Images.BUTTON_BACKGROUND_INACTIVE : Images.BUTTON_BACKGROUND_ACTIVE, action.getImage()});
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void onClick(ITerminalStorageTabClient<?> clientTab, @Nullable ITerminalStorageTabCommon commonTab, ButtonImage guiButton, int channel, int mouseButton) {
        FocusAction action = TordeLio.SEARCH_FOCUS_ACTION.get();
        if (mouseButton == GLFW.GLFW_MOUSE_BUTTON_LEFT) { // cycle forward; other buttons reset to KEEP
            // The modulo wraps around: from SELECT_ALL, ordinal 2, (2 + 1) % 3 = 0 gives KEEP.
            action = FocusAction.values()[(action.ordinal() + 1) % FocusAction.values().length];
        } else {
            action = FocusAction.KEEP;
        }
        TordeLio.SEARCH_FOCUS_ACTION.set(action);
        // Saved right away so the new action is written to the client config file.
        TordeLio.SEARCH_FOCUS_ACTION.save();
    }

    public String getTranslationKey() {
        return TRANSLATION_KEY;
    }

    @OnlyIn(Dist.CLIENT)
    public void getTooltip(Player player, TooltipFlag tooltipFlag, List<Component> list) {
        list.add(Component.translatable(TRANSLATION_KEY + ".info").withStyle(ChatFormatting.GRAY));
        // The second tooltip line uses the label key of the stored action.
        list.add(Component.translatable(TordeLio.SEARCH_FOCUS_ACTION.get().getLabel()));
    }
}
