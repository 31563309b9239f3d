/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

import ru.torteza.input.model.field.InputField;

public class TextField extends InputField {
    public String getFailRegex() { return null; }
    public VoidFilter getFilter() { return null; }
    public int getMaxLength() { return 0; }
    public String getPostfix() { return null; }
    public String getPrefix() { return null; }
    public Validator getValidator() { return null; }
    public boolean isReadOnly() { return false; }
}
