/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Leaves the value as it is. */
public class VoidFormatter implements Formatter {
    public VoidFormatter() { }
    public String format(String value) { return value; }
}
