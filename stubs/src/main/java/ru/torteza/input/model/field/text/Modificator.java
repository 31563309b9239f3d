/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

public interface Modificator {
    default String modify(String a0) { return null; }
}
