/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageUtil {
    /** The w x h part of the image at (x, y), as a new image. */
    public static Image cropImage(Image image, int x, int y, int width, int height) {
        Image src = loaded(image);
        BufferedImage res = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = res.createGraphics();
        g.drawImage(src, -x, -y, null);
        g.dispose();
        return res;
    }

    /** The icon with a light veil over its visible pixels; null for anything but an icon. */
    public static Icon highlightIcon(Object source) {
        if (!(source instanceof Icon)) return null;
        Icon icon = (Icon) source;
        BufferedImage res = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = res.createGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.3f));
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, res.getWidth(), res.getHeight());
        g.dispose();
        return new ImageIcon(res);
    }

    /** The logo centred on the background with the given opacity. */
    public static Image mixImage(Image backgroundImage, Image logoImage, float alpha) { return mixImage(backgroundImage, logoImage, 0, alpha); }

    /**
     * The logo centred on the background with the given opacity, shrunk (keeping its proportions)
     * to fit inside the background less the inset on each side. Without a background the logo is
     * returned, without a logo the background.
     */
    public static Image mixImage(Image backgroundImage, Image logoImage, int inset, float alpha) {
        if (backgroundImage == null) return logoImage;
        if (logoImage == null) return backgroundImage;
        Image bg = loaded(backgroundImage);
        Image logo = loaded(logoImage);
        int w = bg.getWidth(null), h = bg.getHeight(null);
        int lw = logo.getWidth(null), lh = logo.getHeight(null);
        double k = Math.min(1.0, Math.min((w - 2.0 * inset) / lw, (h - 2.0 * inset) / lh));
        if (k <= 0) k = 1.0;
        int dw = (int) Math.round(lw * k), dh = (int) Math.round(lh * k);
        BufferedImage res = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = res.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(bg, 0, 0, null);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
        g.drawImage(logo, (w - dw) / 2, (h - dh) / 2, dw, dh, null);
        g.dispose();
        return res;
    }

    /** The image with its pixels loaded, so its size is known (scaled instances load lazily). */
    static Image loaded(Image img) {
        return img instanceof BufferedImage ? img : new ImageIcon(img).getImage();
    }
}
