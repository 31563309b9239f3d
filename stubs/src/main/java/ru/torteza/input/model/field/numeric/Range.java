/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.numeric;

public class Range {
    protected Range() { }
    public Range(float a0, float a1) { }
}
