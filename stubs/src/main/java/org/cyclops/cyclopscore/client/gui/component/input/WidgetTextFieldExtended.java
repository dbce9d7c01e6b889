// Stand-in for CyclopsCore's text field: its text, focus, cursor and selection.
package org.cyclops.cyclopscore.client.gui.component.input;

import net.minecraft.client.gui.components.AbstractWidget;

public class WidgetTextFieldExtended extends AbstractWidget {
    private String value = "";
    private int cursorPosition;
    private int highlightPos;

    public WidgetTextFieldExtended(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** Puts the cursor at the end, with nothing selected. */
    public void setValue(String value) {
        // There is no length cap here, while Minecraft's EditBox cuts the text to its maximum
        // length.
        this.value = value;
        setCursorPosition(value.length());
        setHighlightPos(value.length());
    }

    public String getValue() {
        return this.value;
    }

    public void setCursorPosition(int position) {
        this.cursorPosition = Math.max(0, Math.min(this.value.length(), position));
    }

    public void setHighlightPos(int position) {
        this.highlightPos = Math.max(0, Math.min(this.value.length(), position));
    }

    /** The selected text, between the cursor and the highlight position. */
    public String getHighlighted() {
        return this.value.substring(Math.min(this.cursorPosition, this.highlightPos), Math.max(this.cursorPosition, this.highlightPos));
    }
}
