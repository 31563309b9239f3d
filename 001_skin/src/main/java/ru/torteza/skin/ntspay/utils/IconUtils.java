/*
 * Scales an icon down, keeping its aspect ratio, so that it fits within a maximum width and
 * height; an icon already within both limits is returned unchanged.
 */
package ru.torteza.skin.ntspay.utils;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IconUtils {
	
	public static ImageIcon getProperImage(int maxWidth, int maxHeight, ImageIcon imageIcon) {
		double h = imageIcon.getIconHeight();
		double w = imageIcon.getIconWidth();
		if (h > maxHeight) {
			w = w * (maxHeight / h);
			h = maxHeight;

			Image image = imageIcon.getImage();
			Image newimg = image.getScaledInstance((int) w, (int) h, java.awt.Image.SCALE_SMOOTH);

			imageIcon = new ImageIcon(newimg);
		}
		// This check runs after the height step and uses the already reduced width: 200x100 into
		// 50x80 first becomes 160x80, then 50x25.
		if (w > maxWidth) {
			h = h * (maxWidth / w);
			w = maxWidth;

			Image image = imageIcon.getImage();
			Image newimg = image.getScaledInstance((int) w, (int) h, java.awt.Image.SCALE_SMOOTH);

			imageIcon = new ImageIcon(newimg);
		}

		return imageIcon;
	}
}
