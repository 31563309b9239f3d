/*
 * Builds digit-keypad buttons for group screens from the letter keyboard's images. Digit keys and
 * the X key sit on the letter key image pair with 40-point bold black text. createWide and createC
 * use the wider backspace image pair instead. createC builds the same labelled backspace key as
 * BsLetterKeyFactory.createBackspace, except that its label text is black rather than white.
 */
package ru.torteza.skin.alltime24.factory2;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

public class GroupDigitalKeyFactory implements DigitalKeyFactory
{
    private static final int textSize = 40;

    public ClickButton create(int number)
    {
        // The digit is passed only to the constructor, and no text is set here.
        ClickButton result = new ClickButton(number);
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key_press.png"));
        result.setFont(FontFactory.getInstance().createBoldFont(textSize));
        result.setForeground(BsConstants.getTextColorBlack());
        return result;
    }
    
    /**
     * Same as create, but on the backspace image pair, so the digit sits on the wide key
     * background. Unlike createC, no preferred size is taken from that image.
     */
    public ClickButton createWide(int number)
    {
        ClickButton result = new ClickButton(number);
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/backspace.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/backspace_press.png"));
        result.setFont(FontFactory.getInstance().createBoldFont(textSize));
        result.setForeground(BsConstants.getTextColorBlack());
        return result;
    }

    public ClickButton createX()
    {
        // "C" is passed to the constructor and set again as text below, as in
        // BigDigitalKeyFactory.createX. The X key therefore shows "C".
        ClickButton result = new ClickButton("C","C");
        result.setFont(FontFactory.getInstance().createBoldFont(textSize));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key_press.png"));
        result.setForeground(BsConstants.getTextColorBlack());
        result.setText("C");
        return result;
    }

    /**
     * The declared type is ClickButton, but a LabeledClickButton is built so the label can hold
     * the cutSymbol icon and text centred over it.
     */
    public ClickButton createC()
    {
        LabeledClickButton result = new LabeledClickButton();
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/backspace.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/backspace_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());
        result.getJLabel().setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.backspace"));

        // As elsewhere, the size follows the background image only when the store returned one.
        // Otherwise the default size stays.
        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        result.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/cutSymbol.png"));
        result.getJLabel().setHorizontalTextPosition(SwingConstants.CENTER);
        result.getJLabel().setVerticalTextPosition(SwingConstants.CENTER);
        // Same setOnButton(false) call as BsLetterKeyFactory.createBackspace, which keeps the two
        // backspace keys alike apart from text colour.
        result.setOnButton(false);

        return result;
    }

}
