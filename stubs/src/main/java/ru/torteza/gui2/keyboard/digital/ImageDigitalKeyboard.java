/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

/** The number pad with image keys: laid out and working as {@link DigitalKeyboard}. */
public class ImageDigitalKeyboard extends DigitalKeyboard {
    protected ImageDigitalKeyboard() { }

    public ImageDigitalKeyboard(DigitalKeyFactory factory) {
        super(factory);
    }
}
