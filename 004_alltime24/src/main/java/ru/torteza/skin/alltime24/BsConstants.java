/*
 * Holds the skin's shared margins, palette and skin codes as static state that any class can read
 * and, for the non-final fields, replace at runtime through static setters. The text colours are
 * private and reached only through getters. Background, confirmBackground and textColorBlue are
 * public mutable fields that also have setters, so they can be assigned either way. Every member
 * is static, so a setter changes what all later readers see, and reads made before it keep the
 * earlier value.
 */
package ru.torteza.skin.alltime24;

import java.awt.Color;

public class BsConstants {

  /**
   * Размер отступа от границы панелей
   */
  public static final int hBorder = 20;
  public static final int vBorder = 20;

  //цвета текста
  private static Color textColor = new Color(0x72BF44);
  /**
   * The gray, gray2, red, black and white text colours follow the same pattern as textColor: they
   * start with the value here and change only through their setter.
   */
  private static Color textColorGray = new Color(0x697984);
  private static Color textColorGray2 = new Color(0x4B4B4B);
  private static Color textColorRed = new Color(0xC9301B);
  private static Color textColorBlack = new Color(0x000000);
  private static Color textColorWhite = Color.WHITE;

  //цвета отдельных элементов
  public static Color background = Color.WHITE;
  /**
   * Unlike the text colours above, the final ones here have no setters; background,
   * confirmBackground and textColorBlue are set from params.properties.
   */
  public static final Color textColorDRed = new Color(0xA60402);
  public static final Color textColorBrown = new Color(0x682508);
  public static final Color textColorYellow = new Color(0xFFF3C6);
  public static Color confirmBackground = new Color(0xF3F5F7);
  public static Color textColorBlue = new Color(0x1763AF);
  public static final Color dialogHederColor = new Color(192, 192, 192);

  /**
   * skinCode defaults to "AllTime24". subSkinCode starts as null, so getSubSkinCode returns null
   * until setSubSkinCode is called.
   */
  private static String skinCode = "AllTime24";
  private static String subSkinCode = null;

  public static Color getTextColor() {
    return textColor;
  }

  public static Color getTextColorGray() {
    return textColorGray;
  }

  public static Color getTextColorGray2() {
    return textColorGray2;
  }

  public static Color getTextColorRed() {
    return textColorRed;
  }

  public static Color getTextColorBlack() {
    return textColorBlack;
  }

  public static Color getTextColorWhite() {
    return textColorWhite;
  }

  public static String getSkinCode() {
    return skinCode;
  }

  public static String getSubSkinCode() {
    return subSkinCode;
  }

  /**
   * Each setter from here down replaces the static value for the whole process without any check,
   * so passing null makes the matching getter or public field null for every later reader.
   */
  public static void setTextColor(Color textColor) {
    BsConstants.textColor = textColor;
  }

  public static void setTextColorGray(Color textColorGray) {
    BsConstants.textColorGray = textColorGray;
  }

  public static void setTextColorGray2(Color textColorGray2) {
    BsConstants.textColorGray2 = textColorGray2;
  }

  public static void setTextColorRed(Color textColorRed) {
    BsConstants.textColorRed = textColorRed;
  }

  public static void setTextColorBlack(Color textColorBlack) {
    BsConstants.textColorBlack = textColorBlack;
  }

  public static void setTextColorWhite(Color textColorWhite) {
    BsConstants.textColorWhite = textColorWhite;
  }

  public static void setBackground(Color background) {
    BsConstants.background = background;
  }

  public static void setConfirmBackground(Color confirmBackground) {
    BsConstants.confirmBackground = confirmBackground;
  }

  public static void setTextColorBlue(Color textColorBlue) {
    BsConstants.textColorBlue = textColorBlue;
  }

  public static void setSkinCode(String skinCode) {
    BsConstants.skinCode = skinCode;
  }

  public static void setSubSkinCode(String subSkinCode) {
    BsConstants.subSkinCode = subSkinCode;
  }
}
