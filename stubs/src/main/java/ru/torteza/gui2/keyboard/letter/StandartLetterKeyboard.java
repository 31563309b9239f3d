/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;

public class StandartLetterKeyboard extends BaseLetterKeyboard {
    protected StandartLetterKeyboard() { }
    public StandartLetterKeyboard(StandartKeyFactory a0, FileSetLoader a1, DigitalKeyboard a2) { }
}
