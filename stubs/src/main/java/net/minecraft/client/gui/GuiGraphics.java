// Renderer stand-in for Minecraft's GuiGraphics: keeps a record of what was drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
}
