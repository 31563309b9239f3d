/*
 * Shared color values, mostly mutable, plus a skin code and a numeric id, all kept as public
 * static fields that other code reads directly.
 */
package ru.torteza.skin.ntspay;

import java.awt.Color;

public class BsConstants {
    public static final int hBorder = 50;
    public static final int vBorder = 20;
    public static Color textColor =  new Color(7, 76, 109);
    /**
     * Copies the reference textColor holds when the class is initialized; assigning a new Color to
     * textColor later does not change this field.
     */
    public static  Color actionTextColor = textColor;
    public static  Color textBorderColor = Color.WHITE;
    public static  Color textColorRed = new Color(218, 37, 28);
    public static  Color textBorderColorRed = Color.WHITE;
    /**
     * The single-int Color constructor reads the value as packed 0xRRGGBB with full opacity and
     * ignores any higher bits.
     */
    public static  Color textColorBlue = new Color(1007777);
    public static  Color textColorBlue1 = new Color(1073058);
    public static  Color textColorBlue2 = new Color(6724300);
    public static  Color backColor = new Color(0, 172, 236);
    public static  Color panelColor = new Color(207,231,243);
    public static  Color dialogTextColor = Color.WHITE;
    public static  Color invitationTextColor = new Color(7, 76, 109);
    public static  Color sumTextColor = new Color(1073058);
    public static  Color textColorBlack = new Color(3355443);
    public static  String SkinCode = "NTSPay";
    public static  Color textColorWhite = Color.WHITE;
    /**
     * Aliased the same way as actionTextColor: it keeps whatever textColorWhite held when the
     * class was initialized.
     */
    public static  Color textColorNoteIcon = textColorWhite;
    public static  Color textColorOrange = new Color(16422688);
    public static  Color textColorOrangeDark = new Color(15237634);
    public static  Color textColorGray = new Color(6710886);
    public static  Color textColorGray2 = new Color(5592405);
    public static  Color textColorGray3 = new Color(10066329);
    public static  Color textColorBrown = new Color(6638137);
    public static int infoServiceId = 0;
}
