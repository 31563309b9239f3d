/*
 * Builds the buttons of a compact digit keypad for the DigitalKeyFactory contract: a digit key
 * labelled with its number, and X and C keys. All three use the same bold font key and the same
 * normal and pressed key images. They differ only in label and text colour, with X and C drawn in
 * the red text colour.
 */
package ru.torteza.skin.alltime24.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

public class MiniDigitalKeyFactory implements DigitalKeyFactory{

    @Override
    public ClickButton create(int i) {
        ClickButton cb = new ClickButton(Integer.toString(i));
        cb.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        cb.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x.png"));
        cb.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x_press.png"));
        cb.setForeground(BsConstants.getTextColor());
        return cb;
    }

    @Override
    public ClickButton createX() {
        ClickButton cb = new ClickButton("X");
        cb.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        cb.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x.png"));
        cb.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x_press.png"));
        cb.setForeground(BsConstants.getTextColorRed());
        return cb;
    }

    @Override
    public ClickButton createC() {
        ClickButton cb = new ClickButton("C");
        cb.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        cb.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x.png"));
        cb.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x_press.png"));
        cb.setForeground(BsConstants.getTextColorRed());
        return cb;
    }
}
