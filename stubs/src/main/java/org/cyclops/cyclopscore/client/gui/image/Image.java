// Stand-in for CyclopsCore's Image: a rectangle of a texture.
package org.cyclops.cyclopscore.client.gui.image;

import net.minecraft.resources.ResourceLocation;

public record Image(ResourceLocation resourceLocation, int sheetX, int sheetY, int sheetWidth, int sheetHeight)
        implements IImage {
}
