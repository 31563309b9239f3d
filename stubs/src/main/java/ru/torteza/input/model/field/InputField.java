/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import ru.torteza.input.model.field.text.Formatter;

public class InputField extends Field {
    public Object getFlags() { return null; }
    public String getHelp() { return null; }
    public String getValue() { return null; }
    public Formatter getViewFormatter() { return null; }
}
