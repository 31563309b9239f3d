/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Decides which characters may be typed into a field. */
public interface Filter {
    boolean accept(char c);
}
