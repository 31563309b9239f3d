/*
 * Produces fonts scaled by screen width relative to 1280 pixels, either from an explicit size or
 * from an id looked up in FontBundle. One eagerly built instance holds the regular and bold base
 * fonts. These must be set through the setters before any call that uses an Integer size, or that
 * call throws NullPointerException.
 */
package ru.torteza.skin.bluesphere2.bundle;

import java.awt.Font;
import java.util.ResourceBundle;

import ru.torteza.gui.utils.ScreenUtil;

public class FontFactory {
    private static FontFactory instance = new FontFactory();
    /**
     * Computed once when the instance is built; a 1024-wide screen gives 0.8, so size 20 becomes
     * 16.
     */
    private double scale = ScreenUtil.getScreenSize().getWidth() / 1280;
    private ResourceBundle bundle = ResourceBundle.getBundle("ru.torteza.skin.bluesphere2.bundle.FontBundle");
    private Font regularFont;
    private Font boldFont;

    public void setBoldFont(Font boldFont) {
        this.boldFont = boldFont;
    }

    public void setRegularFont(Font regularFont) {
        this.regularFont = regularFont;
    }

    public static FontFactory getInstance() {
        return instance;
    }

    public Font createFont(float size) {
        return regularFont.deriveFont(regularFont.getStyle(), (float) (size * scale));
    }

    public Font createBoldFont(float size) {
        return boldFont.deriveFont(boldFont.getStyle(), (float) (size * scale));
    }

    public Font createFont(String id) {
        Object obj = bundle.getObject(id);
        if (obj instanceof Integer) {
            return createFont(((Integer) obj).intValue());
        } else if (obj instanceof Font) {
            Font oldFont = ((Font) obj);
            // A Font entry keeps its own face and style and ignores the base fonts. Its size is
            // truncated to int, so 25 becomes 20 at scale 0.8 and 37 at scale 1.5.
            return new Font(oldFont.getName(), oldFont.getStyle(), (int) ((double) oldFont.getSize() * scale));
        } else {
            return null;
        }
    }

    public Font createBoldFont(String id) {
        Object obj = bundle.getObject(id);
        if (obj instanceof Integer) {
            return createBoldFont(((Integer) obj).intValue());
        } else if (obj instanceof Font) {
            Font oldFont = ((Font) obj);
            // Font entries are returned exactly as createFont(String) returns them, with no bold
            // applied here.
            return new Font(oldFont.getName(), oldFont.getStyle(), (int) ((double) oldFont.getSize() * scale));
        } else {
            return null;
        }
    }
}
