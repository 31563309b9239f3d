/*
 * Holds the skin's border sizes, colors, font size, layout flags and keyboard key labels as public
 * static fields for other skin classes to read. Only hBorder and vBorder are final; every other
 * field can be reassigned while the program runs.
 */
package ru.torteza.skin.bluesphere2;

import java.awt.Color;

public class BsConstants {
    public static final int hBorder = 50;
    public static final int vBorder = 20;

    public static Color textColor = new Color(7, 76, 109);
    public static Color textBorderColor = Color.WHITE;
    public static Color textColorRed = new Color(218, 37, 28);
    public static Color textBorderColorRed = Color.WHITE;
    public static Color dialogTextColor = Color.WHITE;
    public static Color backColor = new Color(0, 172, 236);

    public static Color panelColor = new Color(207, 231, 243);
    public static String SkinCode = "BlueSphere2";

    /**
     * Takes the value textColor has when the class is initialized; assigning a new color to
     * textColor later leaves this field unchanged.
     */
    public static Color actionTextColor = textColor;

    public static Color priceSelectedColor = Color.YELLOW;

    /**
     * Left null, unlike the other price colors set around it.
     */
    public static Color priceTitleBackground = null;
    public static Color priceOddColor = Color.WHITE;
    public static Color priceEvenColor = new Color(0xCCCCCC);
    public static Color priceTitleBorder = Color.WHITE;
    public static Color priceTitleColor = Color.WHITE;
    /**
     * A font size held as a plain int, not a Font.
     */
    public static int priceTitleFont = 18;
    public static boolean priceFullBorder = true;
    public static int priceGroupHeight = 40;

    public static boolean showCBCButton = true;
    public static boolean showEditSumButton = false;

    public static String digitalKeyboardX = "X";
    public static String digitalKeyboardC = "C";

    public static String pinKeyboardX = "X";
    public static String pinKeyboardC = "C";

    public static String miniKeyboardX = "X";
    public static String miniKeyboardC = "C";

    public static Color invLabelBgColor = new Color(216, 217, 219);
    public static Color invLabelTextColor = new Color(51, 51, 51);

    public static boolean cbcButtonBig = false;

    public static Color dialogBorder = Color.BLACK;
    public static Color dialogBorderGradient = Color.LIGHT_GRAY;
}
