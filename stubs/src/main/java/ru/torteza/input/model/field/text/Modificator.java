/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Turns a field's value into the value sent on. */
public interface Modificator {
    String modify(String value);
}
