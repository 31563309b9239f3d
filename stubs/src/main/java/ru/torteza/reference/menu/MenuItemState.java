/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.menu;

/** The state of one menu item's button. */
public class MenuItemState {
    private final ButtonStatus status;

    public MenuItemState(ButtonStatus status) { this.status = status; }

    public ButtonStatus getButtonStatus() { return status; }
}
