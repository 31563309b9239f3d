/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui;

/** Where a skin loader registers its component factories by class name. */
public class GuiOptions {
    private static String skinFactory;
    private static String skinFactory2;

    public static void setSkinFactory(String name) { skinFactory = name; }
    public static void setSkinFactory2(String name) { skinFactory2 = name; }
    public static String getSkinFactory() { return skinFactory; }
    public static String getSkinFactory2() { return skinFactory2; }
}
