/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

public enum ButtonStatus {
    Hidden, Blocked;
}
