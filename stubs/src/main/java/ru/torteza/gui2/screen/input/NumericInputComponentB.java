/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import javax.swing.JLabel;
import javax.swing.border.Border;
import ru.torteza.input.model.field.numeric.NumericField;

public class NumericInputComponentB extends NumericInputComponent {
    protected NumericInputComponentB() { }
    public NumericInputComponentB(JLabel a0, NumericField a1, Object a2, Object a3, Object a4, Object a5) { }
    public NumericInputComponentB(JLabel a0, NumericField a1, Object a2, Object a3, Border a4, Border a5) { }
}
