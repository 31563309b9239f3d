/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui;

public class GuiOptions {
    public static void setSkinFactory(String a0) {  }
    public static void setSkinFactory2(String a0) {  }
}
