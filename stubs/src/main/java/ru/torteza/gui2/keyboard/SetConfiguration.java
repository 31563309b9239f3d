/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

public class SetConfiguration {
    public char get(int a0, int a1) { return 0; }
}
