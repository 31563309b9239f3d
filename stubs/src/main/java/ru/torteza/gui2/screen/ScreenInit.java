/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.torteza.cash.unit.CashUnit;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.Service;
import ru.torteza.reference.service.ServiceType;

/** What the host hands a payment screen: the service, the point's data and the values entered so far. */
public class ScreenInit {
    private final MenuItem item;
    private final MenuParams params;
    private final Map<String, Object> data;
    private final Date start = new Date();

    public ScreenInit(MenuItem item, MenuParams params, Map<String, Object> data) {
        this.item = item;
        this.params = params;
        this.data = data;
    }

    public List<CashUnit> getAllowedCoins() { return new ArrayList<CashUnit>(); }
    public List<CashUnit> getAllowedNotes() { return new ArrayList<CashUnit>(); }
    public String getCommission() { return item.getElement().getAttribute("commissionText"); }
    /** The service's exchange rate (currencyRate attribute), or null when it has none. */
    public Double getCurrencyRate() {
        String rate = item.getElement().getAttribute("currencyRate");
        return rate.isEmpty() ? null : Double.valueOf(rate);
    }
    public Map<String, Object> getData() { return data; }
    public Date getDateOfStartPayment() { return start; }
    public Dealer getDealer() { return params.getDealer(); }
    public Locale getLocale() { return params.getLocale(); }
    public MenuItem getMenuItem() { return item; }
    public Point getPoint() { return params.getPoint(); }
    public Object getProviderFee() { return null; }
    public Service getService() { return item.getService(); }
    /** The group the service is in, or null for a service outside a group. */
    public ServiceType getServiceType() {
        org.w3c.dom.Node parent = item.getElement().getParentNode();
        return parent instanceof org.w3c.dom.Element && "group".equals(parent.getNodeName())
                ? new ServiceType((org.w3c.dom.Element) parent) : null;
    }
}
