/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

public enum KeyboardType {
    Letter, Digital;
}
