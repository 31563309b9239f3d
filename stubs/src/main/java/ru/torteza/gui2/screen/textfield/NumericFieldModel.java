/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import ru.torteza.input.model.field.text.VoidFilter;

public class NumericFieldModel extends TextFieldModel {
    protected NumericFieldModel() { }
    public NumericFieldModel(int a0, int a1, boolean a2, VoidFilter a3) { }
    public NumericFieldModel(int a0, int a1, boolean a2, VoidFilter a3, Character a4) { }
}
