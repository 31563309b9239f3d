/*
 * Builds a small digital keypad from the one-unit qwerty key images, passing each key's text to
 * the ClickButton constructor. Digits use the plain "groupscreen.keyboard.letter" font, while X
 * and C use the bold font for the same key and red text. No sizes are set here.
 */
package ru.torteza.skin.ntspay.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class MiniDigitalKeyFactory implements DigitalKeyFactory {
    @Override
    public ClickButton create(int num) {
        // For example, num 3 produces a button with text "3". No LabeledClickButton is used, so
        // the font, text and colors belong to the ClickButton itself.
        ClickButton button = new ClickButton(Integer.toString(num));
        button.setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        return button;
    }

    @Override
    public ClickButton createX() {
        // X and C are built the same way and differ only in their text.
        ClickButton button = new ClickButton("X");
        button.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        button.setForeground(BsConstants.textColorRed);
        return button;
    }

    @Override
    public ClickButton createC() {
        ClickButton button = new ClickButton("C");
        button.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        button.setForeground(BsConstants.textColorRed);
        return button;
    }
}
