// Stand-in for Integrated Terminals' GUI images: the button backgrounds.
package org.cyclops.integratedterminals.client.gui.image;

import net.minecraft.resources.ResourceLocation;
import org.cyclops.cyclopscore.client.gui.image.Image;

public class Images {
    private static final ResourceLocation ICONS = ResourceLocation.fromNamespaceAndPath("integratedterminals", "textures/gui/icons.png");

    public static final Image BUTTON_BACKGROUND_INACTIVE = new Image(ICONS, 0, 0, 18, 18);
    public static final Image BUTTON_BACKGROUND_ACTIVE = new Image(ICONS, 18, 0, 18, 18);
}
