/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

public class PointOptions {
    public int getGuiProcessTimeout() { return 0; }
    public String getLanguage() { return null; }
    public String getLanguages() { return null; }
    public boolean isShowCashback() { return false; }
    public boolean isShowCommission() { return false; }
}
