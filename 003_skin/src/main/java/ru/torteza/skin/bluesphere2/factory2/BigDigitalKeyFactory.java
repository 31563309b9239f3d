/*
 * Builds large digital keypad keys that share one background image and draw the digit or the X and
 * C captions as text. Every method follows the same order: create a LabeledClickButton, fetch the
 * normal and pressed icons, pin the button to the icon's size, then set two fonts and colours. The
 * button gets a bold font of borderSize with the border colour, and its inner label gets a smaller
 * bold font of textSize with the text colour. The X and C keys differ from digits only in their
 * caption constants and a red label colour.
 */
package ru.torteza.skin.bluesphere2.factory2;

import java.awt.Dimension;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BigDigitalKeyFactory implements DigitalKeyFactory{
    private static final int textSize;
    private static final int borderSize;
    static{
      textSize = 64;
      // 64 + 4 gives a 68-point button font, four points larger than the 64-point label font.
      borderSize = textSize+4;
    }
    
    public BigDigitalKeyFactory() {
    }
    
    @Override
    public ClickButton create(int number) {
        LabeledClickButton button = new LabeledClickButton(Scaler.x(1),0);
        button.setName("Digital."+number);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        // If the image store returns no icon, the size is left unset and the layout decides it.
        if(button.getIcon()!=null)
        {
            // Setting minimum, current, maximum and preferred size to the same icon dimensions
            // keeps layouts that honour these hints from stretching or shrinking the key away from
            // its artwork.
            Dimension d = new Dimension(button.getIcon().getIconWidth(),button.getIcon().getIconHeight());
            button.setMinimumSize(d);
            button.setSize(d);
            button.setMaximumSize(d);
            button.setPreferredSize(d);
        }
        button.setForeground(BsConstants.textBorderColor);
        
        // Digits appear as their decimal string, e.g. 5 shows "5".
        button.setText(Integer.toString(number));
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColor);
        return button;
    }
    @Override
    public ClickButton createX() {
        LabeledClickButton b = new LabeledClickButton(Scaler.x(1),0);
        b.setName("Digital.xButton");
        b.setOnButton(true);
        b.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        if(b.getIcon()!=null)
        {
            Dimension d = new Dimension(b.getIcon().getIconWidth(),b.getIcon().getIconHeight());
            b.setMinimumSize(d);
            b.setSize(d);
            b.setMaximumSize(d);
            b.setPreferredSize(d);
        }
        b.setForeground(BsConstants.textBorderColor);
        
        b.setText(BsConstants.digitalKeyboardX);
        b.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        // Only the label turns red; the button keeps textBorderColor like the digit keys.
        b.getJLabel().setForeground(BsConstants.textColorRed);
        return b;
    }

    @Override
    public ClickButton createC() {
        LabeledClickButton b = new LabeledClickButton(Scaler.x(1),0);
        b.setName("Digital.c");
        b.setOnButton(true);
        b.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        if(b.getIcon()!=null)
        {
            Dimension d = new Dimension(b.getIcon().getIconWidth(),b.getIcon().getIconHeight());
            b.setMinimumSize(d);
            b.setSize(d);
            b.setMaximumSize(d);
            b.setPreferredSize(d);
        }
        b.setForeground(BsConstants.textBorderColor);
        b.setText(BsConstants.digitalKeyboardC);
        b.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        b.getJLabel().setForeground(BsConstants.textColorRed);
        return b;
    }
    
}
