/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

public interface FieldListener {
    void onChange(String a0);
}
