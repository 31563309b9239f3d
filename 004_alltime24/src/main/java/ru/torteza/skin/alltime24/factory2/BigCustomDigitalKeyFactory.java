/*
 * Builds buttons for a digital keypad in which each digit key has its own image pair, found by
 * putting the digit into the image path. The X and C keys share one plain key image pair and show
 * their letter in a 64-point bold font. Each call makes a new button, and nothing is kept between
 * calls.
 */
package ru.torteza.skin.alltime24.factory2;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

public class BigCustomDigitalKeyFactory implements DigitalKeyFactory
{
    /**
     * Point size for the X and C keys only; create sets no font and no text on digit keys.
     */
    private static final int textSize = 64;

    public ClickButton create(int number)
    {
        ClickButton result = new ClickButton(number);
        // The digit goes straight into the path. For example, 7 gives
        // buttons/keyboard/digital/7.png here and 7_press.png for the pressed state.
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/digital/"+number+".png");
        // The image store can return null. In that case the preferred size is left unset and the
        // button keeps its own default size.
        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }
        
        // setIcon is still called when the icon is null, so a missing image leaves the key with no
        // picture rather than failing.
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital/"+number+"_press.png"));
        return result;
    }

    public ClickButton createX()
    {
        ClickButton result = new ClickButton();
        result.setFont(FontFactory.getInstance().createBoldFont(textSize));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        result.setForeground(BsConstants.getTextColor());
        result.setText("X");
        return result;
    }

    public ClickButton createC()
    {
        ClickButton result = new ClickButton();
        result.setFont(FontFactory.getInstance().createBoldFont(textSize));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        result.setForeground(BsConstants.getTextColor());
        result.setText("C");
        return result;
    }

}
