/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

/**
 * Scales design sizes (1280x1024) to the screen, whose size comes from the system properties
 * "screen.width" and "screen.height" (default 1280x1024, scale 1).
 */
public class Scaler {
    private static final double SX = Integer.getInteger("screen.width", 1280) / 1280.0;
    private static final double SY = Integer.getInteger("screen.height", 1024) / 1024.0;

    public static int x(int value) { return (int) Math.round(value * SX); }
    public static int y(int value) { return (int) Math.round(value * SY); }
}
