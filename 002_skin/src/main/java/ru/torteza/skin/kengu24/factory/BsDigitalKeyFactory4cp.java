/*
 * Builds the keys of a digit keypad. Each call returns a new LabeledClickButton with the same four
 * scaled 12 values, the number-key background and pressed icons, the "keyboard.digital" label font
 * and blue label text. create shows the digit and createX shows the text "C". createC shows a
 * clear icon on its label instead of text.
 */
package ru.torteza.skin.kengu24.factory;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;

public class BsDigitalKeyFactory4cp implements DigitalKeyFactory {

    @Override
    public ClickButton create(int digit) {
        // All three methods pass the same four scaled values, so every key is built the same way.
        LabeledClickButton button = new LabeledClickButton(Scaler.y(12), Scaler.y(12), Scaler.x(12), Scaler.x(12));
        // Integer.toString renders the argument as is, so 7 shows "7".
        button.setText(Integer.toString(digit));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        button.getJLabel().setFont(FontFactory.getInstance().createFont("keyboard.digital"));
        button.getJLabel().setForeground(BsConstants.textColorBlue);

        return button;
    }

    @Override
    public ClickButton createX() {
        LabeledClickButton button = new LabeledClickButton(Scaler.y(12), Scaler.y(12), Scaler.x(12), Scaler.x(12));
        button.setText("C");
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));
        button.getJLabel().setFont(FontFactory.getInstance().createFont("keyboard.digital"));
        button.getJLabel().setForeground(BsConstants.textColorBlue);

        return button;
    }

    @Override
    public ClickButton createC() {
        LabeledClickButton button = new LabeledClickButton(Scaler.y(12), Scaler.y(12), Scaler.x(12), Scaler.x(12));
        // The bold font is set on the button itself. The visible label gets the regular font and
        // no text, so this key shows only the clear icon.
        button.setFont(FontFactory.getInstance().createBoldFont("keyboard.digital"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/number_press.png"));

        button.getJLabel().setFont(FontFactory.getInstance().createFont("keyboard.digital"));
        button.getJLabel().setForeground(BsConstants.textColorBlue);
        button.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/clear_icon.png"));

        return button;
    }
}
