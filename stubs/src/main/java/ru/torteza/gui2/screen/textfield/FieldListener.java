/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

/** Told the field model's value after each change. */
public interface FieldListener {
    void onChange(String value);
}
