/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.configuration;

public class AppDefaults {
    public boolean getBooleanProperty(String a0, boolean a1) { return false; }
    public static AppDefaults getInstance() { return null; }
    public String getProperty(String a0, String a1) { return null; }
}
