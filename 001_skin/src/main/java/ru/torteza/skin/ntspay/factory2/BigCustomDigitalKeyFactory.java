/*
 * Supplies the digit, X and C keys of a digital keypad, each drawn from its own pair of normal and
 * pressed images under buttons/keyboard/digital-custom. Every key gets a bold font sized by
 * borderSize. No setText call or colors are applied to any key.
 */
package ru.torteza.skin.ntspay.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class BigCustomDigitalKeyFactory implements DigitalKeyFactory {
    private static final int textSize = 64;
    private static final int borderSize = 68;

    @Override
    public ClickButton create(final int num) {
        // The file names are built from the digit, e.g. num 7 loads 7.png and 7_press.png. The
        // digit's decimal string is also stored as the button's symbol, which the X and C keys do
        // not get.
        ClickButton button = new ClickButton();
        button.setSymbol(Integer.toString(num));
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/"+num+".png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/"+num+"_press.png"));
        return button;
    }

    @Override
    public ClickButton createX() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/x_press.png"));
        return button;
    }

    @Override
    public ClickButton createC() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/c.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/c_press.png"));
        return button;
    }
}
