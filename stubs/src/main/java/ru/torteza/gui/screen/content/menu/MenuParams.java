/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import java.util.Locale;
import ru.torteza.cash.Sum;
import ru.torteza.reference.menu.Menu;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.point.PointOptions;
import ru.torteza.reference.service.ServiceType;

public class MenuParams {
    public MenuParams() { }
    public MenuParams(MenuParams a0) { }
    public Sum getChange() { return null; }
    public Object getChangeTimeout() { return null; }
    public Dealer getDealer() { return null; }
    public Integer getIntentType() { return null; }
    public Locale getLocale() { return null; }
    public Menu getMenu() { return null; }
    public Point getPoint() { return null; }
    public PointOptions getPointOptions() { return null; }
    public ServiceType getStartGroup() { return null; }
    public Object getStates() { return null; }
    public void setIntentType(Object a0) {  }
    public void setLocale(Locale a0) {  }
}
