/*
 * Fits text onto buttons and labels by shrinking the font until the text wraps to at most two
 * lines, then applies that font and text. It uses formatText from MenuButtonHelper. The overloads
 * share the same algorithm and differ only in which component gives the font metrics and which one
 * receives the result.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.screen.menu.TextFormatInfo;

public class BsMenuButtonHelper extends MenuButtonHelper {
	public static void setTextOnButton(JButton button, String text, int width, Font font) {
		TextFormatInfo tif = formatText(button.getFontMetrics(font), text, width);
		// Makes at most five 1-point reductions. For example, a 24-point font that wraps to 3
		// lines is tried at 23, 22 and so on down to 19, and the text is set even if it still
		// takes more than two lines.
		for (int i = 0; i < 5 && tif.getLineCount() > 2; ++i) {
			// Changes only the size and keeps the style.
			font = font.deriveFont((float) (font.getSize() - 1));
			tif = formatText(button.getFontMetrics(font), text, width);
		}
		button.setFont(font);
		button.setText(tif.getText());
	}

	public static void setTextOnButton(JLabel label, String text, int width, Font font) {
		TextFormatInfo tif = formatText(label.getFontMetrics(font), text, width);
		for (int i = 0; i < 5 && tif.getLineCount() > 2; ++i) {
			font = font.deriveFont((float) (font.getSize() - 1));
			tif = formatText(label.getFontMetrics(font), text, width);
		}
		label.setFont(font);
		label.setText(tif.getText());
	}

	public static void setTextOnButton(LabeledClickButton button, String text, int width, Font font) {
		TextFormatInfo tif = formatText(button.getFontMetrics(font), text, width);
		for (int i = 0; i < 5 && tif.getLineCount() > 2; ++i) {
			// Keeps the style explicitly. The size argument is widened to float, so this matches
			// the other overloads.
			font = font.deriveFont(font.getStyle(), font.getSize() - 1);
			tif = formatText(button.getFontMetrics(font), text, width);
		}
		// Measured with the button's metrics but applied to its inner label.
		button.getJLabel().setFont(font);
		button.getJLabel().setText(tif.getText());
	}

	public static void setTextOnButton(IconifiedClickButton button, String text, int width, Font font) {
		// Measured with the title label's own metrics, the same component that receives the text.
		TextFormatInfo tif = formatText(button.getTitleLabel().getFontMetrics(font), text, width);
		for (int i = 0; i < 5 && tif.getLineCount() > 2; ++i) {
			font = font.deriveFont((float) (font.getSize() - 1));
			tif = formatText(button.getTitleLabel().getFontMetrics(font), text, width);
		}
		button.getTitleLabel().setFont(font);
		button.getTitleLabel().setText(tif.getText());
	}
}
