/*
 * Builds digit-keypad buttons that all share one key background image pair. The digit appears in a
 * 58-point bold black font rather than coming from a per-digit image. The X key shows the letter
 * "C". The C key uses a separate numberx background, white 18-point text, and a localized label
 * read from Messages under keyboard.button.backspace.
 */
package ru.torteza.skin.alltime24.factory2;

import javax.swing.ImageIcon;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;

public class BigDigitalKeyFactory implements DigitalKeyFactory {
	private static final int textSize = 58;

	public ClickButton create(int number) {
		// The digit is given only to the ClickButton constructor. No setText is called here, so
		// any label on a digit key comes from that constructor.
		ClickButton result = new ClickButton(number);
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"buttons/keyboard/number.png");
		result.setIcon(icon);
		result.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/keyboard/number_press.png"));
		result.setFont(FontFactory.getInstance().createBoldFont(textSize));
		result.setForeground(BsConstants.getTextColorBlack());
		return result;
	}

	public ClickButton createX() {
		// "C" is passed to the constructor and then set again as text below, so the visible face
		// reads "C" whatever the constructor does with its arguments.
		ClickButton result = new ClickButton("C", "C");
		result.setFont(FontFactory.getInstance().createBoldFont(textSize));
		result.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/keyboard/number.png"));
		result.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/keyboard/number_press.png"));
		result.setForeground(BsConstants.getTextColorBlack());
		result.setText("C");
		return result;
	}

	public ClickButton createC() {
		ClickButton result = new ClickButton();
		// Uses a fixed 18 points instead of textSize, because this key's label is a message string
		// rather than one character.
		result.setFont(FontFactory.getInstance().createBoldFont(18f));
		result.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/keyboard/numberx.png"));
		result.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/keyboard/number_press.png"));
		result.setForeground(BsConstants.getTextColorWhite());
		result.setText(Messages.getString("keyboard.button.backspace"));
		return result;
	}
}
