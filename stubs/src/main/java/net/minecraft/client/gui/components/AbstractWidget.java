// Stand-in for Minecraft's AbstractWidget: a widget's bounds and focus.
package net.minecraft.client.gui.components;

public class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * This stub checks only the bounds, while Minecraft's version also requires the widget to be
     * active and visible.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return this.focused;
    }
}
