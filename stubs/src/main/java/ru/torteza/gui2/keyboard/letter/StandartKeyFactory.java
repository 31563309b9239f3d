/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;

public interface StandartKeyFactory {
    ClickButton createBackspace();
    LabeledClickButton createCaps();
    ClickButton createEnter();
    ClickButton createKey(int row, int column);
    LabeledClickButton createSet2();
    LabeledClickButton createSet3();
    LabeledClickButton createSpace();
    LabeledClickButton createSet1();
}
