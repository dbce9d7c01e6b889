/*
 * Client-only mod entry point. It defines and registers the client config holding the search
 * auto-focus switch and its focus action. It also adds both search buttons whenever the terminal
 * mod fires its button-load event. The two buttons read and write the static config values
 * declared here.
 */
package com.tordelio;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

import org.cyclops.cyclopscore.client.gui.image.Image;
import org.cyclops.integratedterminals.api.terminalstorage.event.TerminalStorageTabClientLoadButtonsEvent;

@Mod(value = TordeLio.MOD_ID, dist = Dist.CLIENT)
public final class TordeLio {
    public static final String MOD_ID = "tordelio";

    public static final ResourceLocation ICONS = ResourceLocation.fromNamespaceAndPath(MOD_ID, "textures/gui/icons.png");

    /** One 18x18 cell of {@link #ICONS}, selected by index. */
    public static Image icon(int cell) {
        // Cells sit side by side in the top row: cell 2 starts at x 36 and cell 3 at x 54.
        return new Image(ICONS, cell * 18, 0, 18, 18);
    }

    private static final ModConfigSpec.Builder CONFIG_BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue SEARCH_AUTO_FOCUS = CONFIG_BUILDER
            .comment("If the search field should be focused right away when a storage terminal is opened.",
                     "Can also be toggled with the magnifier button in the terminal itself.")
            .define("searchAutoFocus", true);

    public static final ModConfigSpec.EnumValue<TerminalButtonSearchFocusAction.FocusAction> SEARCH_FOCUS_ACTION = CONFIG_BUILDER
            .comment("What auto-focus does with the search text that is already in the field:",
                     "KEEP leaves it alone, CLEAR empties it, SELECT_ALL selects it so typing replaces it.")
            .defineEnum("searchAutoFocusAction", TerminalButtonSearchFocusAction.FocusAction.KEEP);

    /**
     * Built only after both values are defined on the builder, since static fields initialize in
     * declaration order.
     */
    private static final ModConfigSpec CONFIG_SPEC = CONFIG_BUILDER.build();

    public TordeLio(ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, CONFIG_SPEC);
        // The listener sits on the game event bus, where the button-load events are posted to
        // onTerminalButtonsLoaded.
        NeoForge.EVENT_BUS.addListener(TordeLio::onTerminalButtonsLoaded);
    }

    private static void onTerminalButtonsLoaded(TerminalStorageTabClientLoadButtonsEvent event) {
        event.getButtons().add(new TerminalButtonSearchAutoFocus());
        event.getButtons().add(new TerminalButtonSearchFocusAction());
    }
}
