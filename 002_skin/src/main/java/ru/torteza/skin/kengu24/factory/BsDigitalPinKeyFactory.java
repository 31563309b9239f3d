/*
 * Builds the keys of a PIN pad. Each call returns a new plain ClickButton whose text is the digit,
 * "X" or "C". Every key uses the smaller "keyboard.digital.mini" font, the letter-key background
 * and pressed icons, and blue text. Nothing is cached, so repeated calls give separate buttons.
 */
package ru.torteza.skin.kengu24.factory;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;

public class BsDigitalPinKeyFactory implements DigitalKeyFactory {

    @Override
    public ClickButton create(int num) {
        // The number becomes the button text through Integer.toString, so 5 shows "5". A
        // multi-digit or negative value would be shown as given.
        ClickButton button = new ClickButton(Integer.toString(num));
        button.setFont(FontFactory.getInstance().createFont("keyboard.digital.mini"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter_press.png"));
        button.setForeground(BsConstants.textColorBlue);
        return button;
    }

    @Override
    public ClickButton createX() {
        // Styled exactly like the digit keys; only the text "X" tells this key apart.
        ClickButton button = new ClickButton("X");
        button.setFont(FontFactory.getInstance().createFont("keyboard.digital.mini"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter_press.png"));
        button.setForeground(BsConstants.textColorBlue);
        return button;
    }

    @Override
    public ClickButton createC() {
        // Same styling again, with the text "C".
        ClickButton button = new ClickButton("C");
        button.setFont(FontFactory.getInstance().createFont("keyboard.digital.mini"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter_press.png"));
        button.setForeground(BsConstants.textColorBlue);
        return button;
    }
}
