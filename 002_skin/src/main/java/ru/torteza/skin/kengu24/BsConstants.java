package ru.torteza.skin.kengu24;

import java.awt.Color;

/**
 * Shared layout insets and colors for the Kengu24 skin.
 */
public class BsConstants {

    public static final int hBorder = 50;
    public static final int vBorder = 20;
    public static final int hMainMenuBorder = 30;
    public static final Color textColor = new Color(63, 63, 63); // Значения активн. кнопки

    public static final Color textColorWhite = Color.WHITE; // Значения активной кнопки округлой нижней формы
    /**
     * Unlike the other colors this one is not final, so it can be reassigned at runtime and later
     * readers see the new value.
     */
    public static  Color textColorMenuButton = Color.BLACK; //цвет шрифта всех (кроме меню) кнопок
    public static final Color backGroundColor = new Color(7, 79, 157);//Цвет фона
    /**
     * Color(int) takes packed 0xRRGGBB: 479133 is 0x074F9D, the same RGB as backGroundColor.
     */
    public static final Color textColorBlue = new Color(479133);// #074F9D значение "на счету" (сверху справа)
    public static final Color textColorDarkBlue = new Color(2974585);// #2D6379 Название поставщика и значения введенной суммы, значения ошибок
    public static final Color textColorDarkBlue2 = new Color(1144484);// #1176A4 для текста суммы комиссии
    public static final Color textColorLigth = new Color(93, 93, 93); //цвет текста в полях ввода
    public static final Color textColorViolet = new Color(140,76,156); //цвет полей ввода
    public static final Color textColorGreen = new Color(17, 134, 89); //цвет с символом плюс #118659
    public static final Color textColorRed = new Color(218,37,28); //цвет с символом минус #DA251C
    public static final Color textColorOrange = new Color(0xFF7800);
    public static final Color backColor = Color.WHITE; //цвет фона учаска единый

    public static final String SkinCode = "Kengu24";

    /**
     * 3947580 is 0x3C3C3C, a grey slightly darker than textColor (0x3F3F3F).
     */
    public static final Color textColorBlack = new Color(3947580);//#3C3C3C
    public static final Color textColorSelectorButton = new Color(2960685);//#2D2D2D цвет кнопок вкладки участков

    public static final Color textColorSelectorSum = new Color(16744449);// #FF8001 Название поставщика и значения введенной суммы
    public static final Color borderColorCommissionDialog = new Color(183, 206, 228);//#B7CEE4


}
