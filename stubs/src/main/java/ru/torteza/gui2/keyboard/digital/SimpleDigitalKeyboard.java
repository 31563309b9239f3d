/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

import ru.torteza.gui.components.button.LabeledClickButton;

/**
 * The number pad of {@link DigitalKeyboard} with the given gaps between keys. The clear button, if
 * given, removes the last character like C. The fourth argument is not used.
 */
public class SimpleDigitalKeyboard extends DigitalKeyboard {
    protected SimpleDigitalKeyboard() { }

    public SimpleDigitalKeyboard(int hgap, int vgap, DigitalKeyFactory factory, Object unused, LabeledClickButton clear) {
        super(factory, hgap, vgap, clear);
    }
}
