/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.configuration;

/** The host's settings: here the system properties, else the caller's default. */
public class AppDefaults {
    private static final AppDefaults INSTANCE = new AppDefaults();

    public boolean getBooleanProperty(String a0, boolean a1) { return Boolean.parseBoolean(System.getProperty(a0, String.valueOf(a1))); }
    public static AppDefaults getInstance() { return INSTANCE; }
    public String getProperty(String a0, String a1) { return System.getProperty(a0, a1); }
}
