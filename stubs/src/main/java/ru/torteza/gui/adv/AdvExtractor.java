/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.adv;

public class AdvExtractor {
    public AdvDescription extract(String a0, String a1, Integer a2) { return null; }
    public AdvDescription extract(String a0, String a1, Integer a2, boolean a3) { return null; }
    public static AdvExtractor getInstance() { return null; }
}
