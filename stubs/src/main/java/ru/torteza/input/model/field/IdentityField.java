/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import ru.torteza.cash.Sum;

public class IdentityField {
    public String getId() { return null; }
    public Sum getOnTop() { return null; }
    public String getTitle() { return null; }
    public String getTitleId() { return null; }
    public FieldType getType() { return null; }
    public boolean isExist() { return false; }
}
