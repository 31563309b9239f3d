/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import ru.torteza.input.model.field.text.VoidFilter;

public class TextFieldModel extends InputFieldModel {
    protected TextFieldModel() { }
    public TextFieldModel(int a0, String a1, String a2, boolean a3, VoidFilter a4) { }
}
