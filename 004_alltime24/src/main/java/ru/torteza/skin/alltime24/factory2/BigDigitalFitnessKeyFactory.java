/*
 * Builds digit-keypad buttons for the fitness screens from images under
 * /elements/fitness/digital/keyboard, all with an 80-point bold font. Digit keys get a per-digit
 * image pair and gray text. The X and C keys each use their own single image and white text, and
 * no text is set on them here. No button gets a preferred size, so sizing is left to the button
 * and its layout.
 */
package ru.torteza.skin.alltime24.factory2;

import javax.swing.ImageIcon;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

public class BigDigitalFitnessKeyFactory implements DigitalKeyFactory {
	private static final int textSize = 80;

	public ClickButton create(int number) {
		ClickButton result = new ClickButton(number);
		// For example, number 3 resolves to .../3.png and .../3_press.png, so an image pair must
		// exist for every digit the keyboard asks for.
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/keyboard/" + number + ".png");
		result.setIcon(icon);
		result.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/keyboard/" + number + "_press.png"));

		result.setFont(FontFactory.getInstance().createBoldFont(textSize));
		result.setForeground(BsConstants.getTextColorGray());

		return result;
	}

	public ClickButton createX() {
		ClickButton result = new ClickButton();
		result.setFont(FontFactory.getInstance().createBoldFont(textSize));
		result.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/keyboard/c.png"));
		// The pressed icon is the same image as the normal one, so this key looks the same when
		// pressed.
		result.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/keyboard/c.png"));

		result.setForeground(BsConstants.getTextColorWhite());
		return result;
	}

	public ClickButton createC() {
		ClickButton result = new ClickButton();
		result.setFont(FontFactory.getInstance().createBoldFont(textSize));
		result.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/keyboard/cl.png"));
		// Same as createX: the one cl.png image serves both the normal and the pressed state.
		result.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/keyboard/cl.png"));

		result.setForeground(BsConstants.getTextColorWhite());
		return result;
	}
}
