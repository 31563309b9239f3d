/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import java.util.Locale;

import ru.torteza.cash.Sum;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.ServiceType;

/** What a menu layer shows: its group, the point's data, the languages and the depth. */
public class LayerData {
    private final ServiceType root;
    private final MenuItemState[] states;
    private final Dealer dealer;
    private final Point point;
    private final String[] langs;
    private Locale locale;
    private final int deep;
    private final boolean canBack;
    private final Sum change;
    private final int changeTimeout;
    private final Integer intentType;

    public LayerData(ServiceType root, MenuParams mp, String[] langs, int deep, boolean canBack) {
        this(root, mp.getStates(), mp.getDealer(), mp.getPoint(), langs, mp.getLocale(), deep, canBack, mp.getChange(), mp.getChangeTimeout(), mp.getIntentType());
    }

    public LayerData(ServiceType root, Object states, Dealer dealer, Point point, String[] langs, Locale locale, int deep, boolean canBack, Sum change, Object changeTimeout) {
        this(root, states, dealer, point, langs, locale, deep, canBack, change, changeTimeout, null);
    }

    public LayerData(ServiceType root, Object states, Dealer dealer, Point point, String[] langs, Locale locale, int deep, boolean canBack, Sum change, Object changeTimeout, Object intentType) {
        this.root = root;
        this.states = (MenuItemState[]) states;
        this.dealer = dealer;
        this.point = point;
        this.langs = langs;
        this.locale = locale;
        this.deep = deep;
        this.canBack = canBack;
        this.change = change;
        this.changeTimeout = changeTimeout == null ? 0 : ((Number) changeTimeout).intValue();
        this.intentType = (Integer) intentType;
    }

    public Sum getChange() { return change; }
    public int getChangeTimeout() { return changeTimeout; }
    public Dealer getDealer() { return dealer; }
    public int getDeep() { return deep; }
    public Integer getIntentType() { return intentType; }
    public String[] getLangs() { return langs; }
    public Locale getLocale() { return locale; }
    public MenuItemState[] getMenuItemStates() { return states; }
    public Point getPoint() { return point; }
    public ServiceType getRoot() { return root; }
    public boolean isCanBack() { return canBack; }
    public void setLocale(Locale locale) { this.locale = locale; }
}
