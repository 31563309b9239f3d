/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

public class MenuItemState {
    public ButtonStatus getButtonStatus() { return null; }
}
