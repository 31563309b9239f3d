/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import java.awt.Font;
import java.awt.FontMetrics;
import javax.accessibility.Accessible;
import javax.swing.JLabel;

public class MenuButtonHelper {
    public MenuButtonHelper() { }
    public static TextFormatInfo formatText(FontMetrics a0, String a1, int a2) { return null; }
    public static void setStyledTextOnButton(JLabel a0, String a1, int a2, Font a3, int a4, String a5) {  }
    public static void setTextOnButton(Accessible a0, String a1, int a2, Font a3) {  }
}
