/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.adv;

public class Banner {
    public int getId() { return 0; }
    public Integer getIdReferService() { return null; }
    public Object getIdService() { return null; }
    public Integer getLabel() { return null; }
    public Object getPopupUrl() { return null; }
    public Integer getShowTime() { return null; }
    public String getUrl() { return null; }
    public boolean isExclusive() { return false; }
}
