/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

import java.util.Map;
import ru.torteza.reference.menu.MenuItem;

public class ServiceType {
    public ServiceType() { }
    public boolean getBlocked() { return false; }
    public boolean getHidden() { return false; }
    public String getImage() { return null; }
    public String getInvitation() { return null; }
    public Map<String,ServiceTypeLang> getLangs() { return null; }
    public MenuItem[] getMenuItems() { return null; }
    public String getName() { return null; }
    public ScreenType getScreenType() { return null; }
    public int getSortOrder() { return 0; }
    public String getStyle() { return null; }
    public ServiceType[] getTypes() { return null; }
    public void setImage(String a0) {  }
    public void setName(String a0) {  }
    public void setScreenType(ScreenType a0) {  }
    public void setTypes(ServiceType[] a0) {  }
}
