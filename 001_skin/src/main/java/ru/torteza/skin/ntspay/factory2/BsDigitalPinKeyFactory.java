/*
 * Builds PIN-pad keys that all share the cbc images. The button gets a bold font of borderSize
 * (48) and its inner label a bold font of textSize (46). Digit keys use textBorderColor for the
 * button and textColor for the label, while X and C switch both to the red variants. The text is
 * the digit's decimal string or the letter.
 */
package ru.torteza.skin.ntspay.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class BsDigitalPinKeyFactory implements DigitalKeyFactory {
    private static final int borderSize = 48;
    private static final int textSize = 46;
    @Override
    public ClickButton create(final int num) {
        // No size is set here, unlike the zero key of BigDigitalKeyFactory; e.g. num 5 yields text
        // "5" in the non-red colors.
        LabeledClickButton button = new LabeledClickButton(Scaler.x(2), 0);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
        button.setForeground(BsConstants.textBorderColor);
        button.setText(Integer.toString(num));
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColor);
        return button;
    }

    /**
     * X differs from C only in its text. Both recolor the button foreground to textBorderColorRed
     * as well as the label, whereas the digit keys keep the plain textBorderColor.
     */
    @Override
    public ClickButton createX() {
        LabeledClickButton button = new LabeledClickButton(Scaler.x(2), 0);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
        button.setForeground(BsConstants.textBorderColorRed);
        button.setText("X");
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColorRed);
        return button;
    }

    @Override
    public ClickButton createC() {
        LabeledClickButton button = new LabeledClickButton(Scaler.x(2), 0);
        button.setOnButton(true);
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
        button.setForeground(BsConstants.textBorderColorRed);
        button.setText("C");
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
        button.getJLabel().setForeground(BsConstants.textColorRed);
        return button;
    }
}
