/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

import java.util.LinkedList;

import ru.torteza.input.model.field.numeric.Range;

/** A value is valid when it is a number inside one of the ranges (bounds included). */
public class NumericRangeValidator implements Validator {
    private LinkedList<Range> ranges = new LinkedList<Range>();

    protected NumericRangeValidator() { }

    public NumericRangeValidator(LinkedList<Range> ranges) {
        if (ranges != null) this.ranges = ranges;
    }

    public boolean validate(String value) {
        if (value == null || value.trim().isEmpty()) return false;
        float f;
        try {
            f = Float.parseFloat(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return false;
        }
        for (Range r : ranges) {
            if (f >= r.getMin() && f <= r.getMax()) return true;
        }
        return false;
    }
}
