/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

import java.util.LinkedList;
import ru.torteza.input.model.field.numeric.Range;

public class NumericRangeValidator implements Validator {
    protected NumericRangeValidator() { }
    public NumericRangeValidator(LinkedList<Range> a0) { }
    public boolean validate(String a0) { return false; }
}
