/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import java.util.Locale;
import ru.torteza.cash.Sum;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.ServiceType;

public class LayerData {
    protected LayerData() { }
    public LayerData(ServiceType a0, MenuParams a1, String[] a2, int a3, boolean a4) { }
    public LayerData(ServiceType a0, Object a1, Dealer a2, Point a3, String[] a4, Locale a5, int a6, boolean a7, Sum a8, Object a9) { }
    public LayerData(ServiceType a0, Object a1, Dealer a2, Point a3, String[] a4, Locale a5, int a6, boolean a7, Sum a8, Object a9, Object a10) { }
    public Sum getChange() { return null; }
    public int getChangeTimeout() { return 0; }
    public Dealer getDealer() { return null; }
    public int getDeep() { return 0; }
    public Integer getIntentType() { return null; }
    public String[] getLangs() { return null; }
    public Locale getLocale() { return null; }
    public MenuItemState[] getMenuItemStates() { return null; }
    public Point getPoint() { return null; }
    public ServiceType getRoot() { return null; }
    public boolean isCanBack() { return false; }
    public void setLocale(Locale a0) {  }
}
