/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

import ru.torteza.gui.components.button.ClickButton;

public interface DigitalKeyFactory {
    ClickButton create(int number);
    ClickButton createC();
    ClickButton createX();
}
