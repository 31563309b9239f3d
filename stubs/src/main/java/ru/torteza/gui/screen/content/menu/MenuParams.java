/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import java.util.Locale;

import ru.torteza.cash.Sum;
import ru.torteza.reference.menu.Menu;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.point.PointOptions;
import ru.torteza.reference.service.ServiceType;

/** What the host hands the menu screen: the menu, the point's data, the change and the locale. */
public class MenuParams {
    public Menu menu;
    public MenuItemState[] states;
    public Dealer dealer;
    public Point point;
    public PointOptions pointOptions;
    public Sum change = new Sum();
    public int changeTimeout;
    public Locale locale = Locale.getDefault();
    public ServiceType startGroup;
    public Integer intentType;

    public MenuParams() { }

    public MenuParams(MenuParams p) {
        menu = p.menu; states = p.states; dealer = p.dealer; point = p.point; pointOptions = p.pointOptions;
        change = p.change; changeTimeout = p.changeTimeout; locale = p.locale; startGroup = p.startGroup; intentType = p.intentType;
    }

    public Sum getChange() { return change; }
    public int getChangeTimeout() { return changeTimeout; }
    public Dealer getDealer() { return dealer; }
    public Integer getIntentType() { return intentType; }
    public Locale getLocale() { return locale; }
    public Menu getMenu() { return menu; }
    public Point getPoint() { return point; }
    public PointOptions getPointOptions() { return pointOptions; }
    public ServiceType getStartGroup() { return startGroup; }
    public MenuItemState[] getStates() { return states; }
    public void setIntentType(Integer intentType) { this.intentType = intentType; }
    public void setLocale(Locale locale) { this.locale = locale; }
}
