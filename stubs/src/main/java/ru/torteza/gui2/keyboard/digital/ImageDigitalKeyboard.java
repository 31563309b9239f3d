/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

public class ImageDigitalKeyboard extends DigitalKeyboard {
    protected ImageDigitalKeyboard() { }
    public ImageDigitalKeyboard(DigitalKeyFactory a0) { }
}
