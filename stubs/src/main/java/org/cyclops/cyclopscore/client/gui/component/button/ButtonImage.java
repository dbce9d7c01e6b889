// Stand-in for CyclopsCore's ButtonImage: an 18x18 button drawn as layered images.
package org.cyclops.cyclopscore.client.gui.component.button;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import org.cyclops.cyclopscore.client.gui.image.IImage;

public class ButtonImage extends AbstractWidget {
    public final IImage[] images;

    public ButtonImage(int x, int y, Component narrationMessage, Consumer<ButtonImage> pressCallback, IImage[] images) {
        // Ignores the press callback, which CyclopsCore's button calls.
        super(x, y, 18, 18);
        this.images = images;
    }
}
