/*
 * Creates scaled fonts for the skin from three base fonts supplied through setters and the size
 * table in FontBundle. One eager static instance computes the scale once, as screen width / 1280.
 * The float methods derive from their base font at size * scale, so the matching setter must run
 * first or they throw NullPointerException. The String overloads look the id up: an Integer goes
 * through the float method, a Font is rebuilt at its scaled size truncated to int, and any other
 * value gives null.
 */
package ru.torteza.skin.alltime24.bundle;

import java.awt.Font;
import java.util.ResourceBundle;

import ru.torteza.gui.utils.ScreenUtil;

public class FontFactory {


    private Font regularFont;
    private Font boldFont;
    private Font mariadProCondRegularFont;
    /**
     * getWidth returns a double, so there is no integer division. For example, 1920 gives 1.5 and
     * 1024 gives 0.8.
     */
    private double scale = ScreenUtil.getScreenSize().getWidth() / 1280;
    private ResourceBundle bundle = ResourceBundle.getBundle("ru.torteza.skin.alltime24.bundle.FontBundle");

    private static FontFactory instance = new FontFactory();

    public void setBoldFont(Font boldFont) {
        this.boldFont = boldFont;
    }

    public void setRegularFont(Font regularFont) {
        this.regularFont = regularFont;
    }

    public void setMariadProCondRegularFont(Font mariadProCondRegularFont) {
        this.mariadProCondRegularFont = mariadProCondRegularFont;
    }

    public static FontFactory getInstance() {
        return instance;
    }

    public Font createFont(float size){
       return regularFont.deriveFont(regularFont.getStyle(), (float) (size * scale));
    }

    public Font createBoldFont(float size){
        // ORing in Font.BOLD adds bold even when the injected base font is plain, and keeps any
        // italic it already has.
        return boldFont.deriveFont(boldFont.getStyle()|Font.BOLD, (float) (size * scale));
    }

    public Font createMariadProCondRegularFont(float size){
        return mariadProCondRegularFont.deriveFont(mariadProCondRegularFont.getStyle(), (float) (size * scale));
    }


    public Font createFont(String id) {
        // getObject throws MissingResourceException for an unknown id instead of returning null.
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer)
            return createFont(((Integer)obj).intValue());
        else if(obj instanceof Font){
            Font oldFont = (Font)obj;
            // The int cast truncates, so 25 at scale 1.1 gives 27 instead of 27.5, while the
            // Integer path keeps the fractional float size.
            return new Font(oldFont.getName(), oldFont.getStyle(),
                    (int) (oldFont.getSize() * scale));
        }


        return null;

    }

    public Font createBoldFont(String id) {
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer)
            return createBoldFont(((Integer)obj).intValue());
        else if(obj instanceof Font){
            // Font entries keep their stored family and style, so bold is not forced here as it is
            // for Integer entries.
            Font oldFont = (Font)obj;
            return new Font(oldFont.getName(), oldFont.getStyle(),
                    (int) (oldFont.getSize() * scale));
        }
        return null;

    }

    public Font createMariadProCondRegularFont(String id) {
        Object obj = bundle.getObject(id);
        if(obj instanceof Integer)
            return createMariadProCondRegularFont(((Integer)obj).intValue());
        else if(obj instanceof Font){
            Font oldFont = (Font)obj;
            return new Font(oldFont.getName(), oldFont.getStyle(),
                    (int) (oldFont.getSize() * scale));
        }
        return null;
    }
}
