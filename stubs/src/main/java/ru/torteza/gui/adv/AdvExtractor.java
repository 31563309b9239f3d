/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.adv;

/** The ad server's banners: there are none here, so every place gets no description. */
public class AdvExtractor {
    private static final AdvExtractor INSTANCE = new AdvExtractor();

    public AdvDescription extract(String a0, String a1, Integer a2) { return null; }
    public AdvDescription extract(String a0, String a1, Integer a2, boolean a3) { return null; }
    public static AdvExtractor getInstance() { return INSTANCE; }
}
