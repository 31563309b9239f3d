/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

/** A choice the user can make in a dialog. */
public class UserCase {
    public static final UserCase Ok = new UserCase("Ok");
    public static final UserCase Cancel = new UserCase("Cancel");

    private final String name;

    public UserCase(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
