/*
 * Builds large keypad keys as LabeledClickButtons whose inner label shows the key's text. Digits
 * share the number images and have white label text. Zero gets its own images and its own
 * preferred size. X and C reuse the digit images with red label text. Every key sets the same bold
 * textSize font on both the button and its label, and uses BsConstants.textBorderColor as the
 * button foreground.
 */
package ru.torteza.skin.ntspay.factory2;

import java.awt.Dimension;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class BigDigitalKeyFactory implements DigitalKeyFactory{
    private static final int textSize = 64;

    @Override
    public ClickButton create(final int num) {
        LabeledClickButton button = new LabeledClickButton(Scaler.x(1), 0);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(textSize));
        // Only the zero key sets a preferred size here, taken from number_zero.png when that image
        // loads; the other digit keys leave sizing to the layout that places them.
        if (num!=0) {
            button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
            button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        } else {
            button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_zero.png"));
            button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_zero_press.png"));
            if (button.getIcon()!=null) button.setPreferredSize(new Dimension(button.getIcon().getIconWidth(),button.getIcon().getIconHeight()));
        }
        button.setForeground(BsConstants.textBorderColor);
        // The text is the decimal digit, e.g. num 0 gives "0". The label turns white, while the
        // button foreground set above stays textBorderColor.
        button.setText(Integer.toString(num));
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColorWhite);
        return button;
    }

    /**
     * X and C are built the same way and differ only in their text. Both use the plain number
     * images rather than the zero images, and set no preferred size. The label is colored
     * textColorRed instead of white.
     */
    @Override
    public ClickButton createX() {
        LabeledClickButton button = new LabeledClickButton(Scaler.x(1), 0);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        button.setForeground(BsConstants.textBorderColor);
        button.setText("X");
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColorRed);
        return button;
    }

    @Override
    public ClickButton createC() {
        LabeledClickButton button = new LabeledClickButton(Scaler.x(1), 0);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        button.setForeground(BsConstants.textBorderColor);
        button.setText("C");
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColorRed);
        return button;
    }
}
