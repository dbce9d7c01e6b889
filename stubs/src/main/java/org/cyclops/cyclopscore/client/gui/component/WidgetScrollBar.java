// Stand-in for CyclopsCore's scroll bar: the first row shown, moved a row per wheel step.
package org.cyclops.cyclopscore.client.gui.component;

public class WidgetScrollBar {
    private int firstRow;

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        this.firstRow = Math.max(0, this.firstRow - (int) Math.signum(scrollY));
        return true;
    }

    public int getFirstRow() {
        return this.firstRow;
    }
}
