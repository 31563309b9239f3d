/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Turns a field's value into the text shown or stored. */
public interface Formatter {
    String format(String value);
}
