/*
 * Builds screen-scaled fonts from three base fonts installed through setters and from the sizes or
 * fonts stored in FontBundle. A single shared instance computes the scale once as screen width
 * divided by 1280, and each create method makes a new Font at size times that scale. The base
 * fonts must be set before any Integer-backed lookup, because the create methods call deriveFont
 * on them directly.
 */
package ru.torteza.skin.kengu24.bundle;

import java.awt.Font;
import java.io.InputStream;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

import ru.torteza.gui.utils.ScreenUtil;

public class FontFactory {
    /**
     * Fixed when the singleton is built during class initialisation; a 1024-wide screen gives 0.8,
     * so size 30 becomes 24.0f.
     */
    private double scale = ScreenUtil.getScreenSize().getWidth() / 1280;

    private static FontFactory instance = new FontFactory();

    private ResourceBundle bundle = ResourceBundle.getBundle("ru.torteza.skin.kengu24.bundle.FontBundle");

    private Font regularFont;
    private Font boldFont;
    private Font boldBoldFont;

    private FontFactory() {
    }

    public void setBoldBoldFont(Font nBoldBoldFont) {
        this.boldBoldFont = nBoldBoldFont;
    }

    public void setBoldFont(Font boldFont) {
        this.boldFont = boldFont;
    }

    public void setRegularFont(Font regularFont) {
        this.regularFont = regularFont;
    }

    public static FontFactory getInstance() {
        return instance;
    }

    /**
     * Keeps the base font's face and style and changes only the size, which stays fractional here.
     */
    public Font createFont(int size) {
        return regularFont.deriveFont(regularFont.getStyle(), (float) (size * scale));
    }

    public Font createBoldFont(int size) {
        return boldFont.deriveFont(boldFont.getStyle(), (float) (size * scale));
    }

    public Font createBoldBoldFont(int size) {
        return boldBoldFont.deriveFont(boldBoldFont.getStyle(), (float) (size * scale));
    }

    /**
     * An unknown id makes getObject throw MissingResourceException rather than return null. Font
     * entries ignore the regular base font and are rebuilt with their own name and style. Their
     * size is truncated to int, so Monospaced 25 at scale 1.5 gives 37, not 37.5.
     */
    public Font createFont(String id) {
        Object obj = bundle.getObject(id);
        if (obj instanceof Integer) {
            return createFont(((Integer) obj).intValue());
        } else if (obj instanceof Font) {
            Font oldFont = (Font) obj;
            return new Font(oldFont.getName(), oldFont.getStyle(), (int) (oldFont.getSize() * scale));
        } else {
            return null;
        }
    }

    /**
     * Same as createFont(String) except that Integer entries use the bold base; Font entries come
     * out identical from all three variants.
     */
    public Font createBoldFont(String id) {
        Object obj = bundle.getObject(id);
        if (obj instanceof Integer) {
            return createBoldFont(((Integer) obj).intValue());
        } else if (obj instanceof Font) {
            Font oldFont = (Font) obj;
            return new Font(oldFont.getName(), oldFont.getStyle(), (int) (oldFont.getSize() * scale));
        } else {
            return null;
        }
    }

    public Font createBoldBoldFont(String id) {
        Object obj = bundle.getObject(id);
        if (obj instanceof Integer) {
            return createBoldBoldFont(((Integer) obj).intValue());
        } else if (obj instanceof Font) {
            Font oldFont = (Font) obj;
            return new Font(oldFont.getName(), oldFont.getStyle(), (int) (oldFont.getSize() * scale));
        } else {
            return null;
        }
    }

    /**
     * Reads a TrueType font from a fonts folder on the system classpath. Any failure is logged to
     * the "start" logger and yields null, and the finally block closes the stream in every case.
     */
    private Font loadFont(String name) {
        InputStream is = null;
        try {
            is = ClassLoader.getSystemResourceAsStream("ru/torteza/skin/bluesphere2/fonts/" + name);
            return Font.createFont(Font.TRUETYPE_FONT, is);
        } catch (Exception ex) {
            Logger.getLogger("start").error(ex, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
        }
        return null;
    }
}
