/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Leaves the value as it is. */
public class VoidModificator implements Modificator {
    public VoidModificator() { }
    public String modify(String value) { return value; }
}
