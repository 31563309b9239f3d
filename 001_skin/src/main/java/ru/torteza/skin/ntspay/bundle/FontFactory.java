/*
 * Turns symbolic size keys or raw sizes into fonts scaled by screen width over 1280. One instance
 * is created when the class loads, and the four base fonts are injected through setters. Each
 * create method derives its size from the matching base font and keeps that font's family and
 * style. String-keyed lookups go through FontBundle: an Integer value goes through the size-based
 * method, a Font value is rebuilt with its own family and style, and any other type gives null.
 */
package ru.torteza.skin.ntspay.bundle;

import java.awt.Font;
import java.util.ResourceBundle;

import ru.torteza.gui.utils.ScreenUtil;

/**
 * Фабрика шрифтов, размеры масштабируются по ширине экрана относительно 1280
 */
public class FontFactory {

    /**
     * Computed once, when the instance is built: a 1920-pixel-wide screen gives 1.5, so size 24
     * becomes 36.0.
     */
    private double scale = ScreenUtil.getScreenSize().getWidth() / 1280.0;

    private static FontFactory instance = new FontFactory();

    private ResourceBundle bundle = ResourceBundle.getBundle("ru.torteza.skin.ntspay.bundle.FontBundle");

    /**
     * Null until the matching setter is called; each create method dereferences its base font, so
     * that setter must run first.
     */
    private Font regularFont;
    private Font boldFont;
    private Font tahomaFont;
    private Font gothamFont;

    private FontFactory() {

    }

    public void setBoldFont(Font boldFont) {
        this.boldFont = boldFont;
    }

    public void setRegularFont(Font regularFont) {
        this.regularFont = regularFont;
    }

    public void setTahomaFont(Font tahomaFont) {
        this.tahomaFont = tahomaFont;
    }

    public void setGothamFont(Font gothamFont) {
        this.gothamFont = gothamFont;
    }

    public static FontFactory getInstance() {
        return instance;
    }

    /**
     * The float size is kept unrounded: 19 at scale 1.5 gives 28.5.
     */
    public Font createFont(float size) {
        return regularFont.deriveFont(regularFont.getStyle(), (float) (size*scale));
    }

    public Font createBoldFont(float size) {
        return boldFont.deriveFont(boldFont.getStyle(), (float) (size*scale));
    }

    public Font createTahomaFont(float size) {
        return tahomaFont.deriveFont(tahomaFont.getStyle(), (float) (size*scale));
    }

    public Font createGothamFont(float size) {
        return gothamFont.deriveFont(gothamFont.getStyle(), (float) (size*scale));
    }

    public Font createFont(String id) {
        // getObject throws MissingResourceException for an unknown id, and nothing here catches
        // it.
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer) {
            return createFont(((Integer)obj).intValue());
        } else if(obj instanceof Font) {
            Font oldFont = (Font)obj;
            // Font entries ignore the injected base fonts and truncate to whole points: size 25 at
            // scale 1.5 gives 37, not 37.5. For such keys, all four String-keyed methods therefore
            // return the same font.
            return new Font(oldFont.getName(), oldFont.getStyle(), (int)(oldFont.getSize()*scale));
        } else {
            return null;
        }
    }

    public Font createBoldFont(String id) {
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer) {
            return createBoldFont(((Integer)obj).intValue());
        } else if(obj instanceof Font) {
            Font oldFont = (Font)obj;
            return new Font(oldFont.getName(), oldFont.getStyle(), (int)(oldFont.getSize()*scale));
        } else {
            return null;
        }
    }

    public Font createTahomaFont(String id) {
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer) {
            return createTahomaFont(((Integer)obj).intValue());
        } else if(obj instanceof Font) {
            Font oldFont = (Font)obj;
            return new Font(oldFont.getName(), oldFont.getStyle(), (int)(oldFont.getSize()*scale));
        } else {
            return null;
        }
    }

    public Font createGothamFont(String id) {
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer) {
            return createGothamFont(((Integer)obj).intValue());
        } else if(obj instanceof Font) {
            Font oldFont = (Font)obj;
            return new Font(oldFont.getName(), oldFont.getStyle(), (int)(oldFont.getSize()*scale));
        } else {
            return null;
        }
    }
}
