/*
 * Builds buttons for a PIN keypad. Every key uses the bold font stored under
 * "groupscreen.keyboard.letter" in FontFactory. Digit keys sit on the cbc image pair with the
 * standard text colour. The X and C keys share the key1x image pair and use red text. Each key's
 * label is passed both to the constructor and to setText, so the visible text is always the digit
 * or the letter.
 */
package ru.torteza.skin.alltime24.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

public class BsDigitalPinKeyFactory implements DigitalKeyFactory
{
    public ClickButton create(int number)
    {
        ClickButton result = new ClickButton(Integer.toString(number));
        result.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
        result.setText(Integer.toString(number));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
        result.setForeground(BsConstants.getTextColor());
        return result;
    }

    public ClickButton createX()
    {
        ClickButton result = new ClickButton("X");
        result.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x_press.png"));
        result.setText("X");
        // Red text sets X apart from the digit keys, which use getTextColor.
        result.setForeground(BsConstants.getTextColorRed());
        return result;
    }

    public ClickButton createC()
    {
        ClickButton result = new ClickButton("C");
        result.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/key1x_press.png"));
        result.setText("C");
        // Same red as createX; X and C differ only in their label.
        result.setForeground(BsConstants.getTextColorRed());
        return result;
    }

}
