// Stand-in for CyclopsCore's number field: a text field for numbers within a range.
package org.cyclops.cyclopscore.client.gui.component.input;

public class WidgetNumberField extends WidgetTextFieldExtended {
    private final int minValue;
    private final int maxValue;

    public WidgetNumberField(int x, int y, int width, int height, int minValue, int maxValue) {
        super(x, y, width, height);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int validateNumber(int value) {
        return Math.max(this.minValue, Math.min(this.maxValue, value));
    }
}
