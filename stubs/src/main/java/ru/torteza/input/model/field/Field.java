/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import ru.torteza.input.model.field.text.Formatter;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.Modificator;

public class Field extends IdentityField {
    public Formatter getDataFormatter() { return null; }
    public Keyboard getKeyboard() { return null; }
    public Modificator getModificator() { return null; }
    public boolean isSecure() { return false; }
}
