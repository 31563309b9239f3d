/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.Service;
import ru.torteza.reference.service.ServiceType;

public class ScreenInit {
    public List<CashUnit> getAllowedCoins() { return null; }
    public List<CashUnit> getAllowedNotes() { return null; }
    public String getCommission() { return null; }
    public Double getCurrencyRate() { return null; }
    public Map<String,Object> getData() { return null; }
    public Date getDateOfStartPayment() { return null; }
    public Dealer getDealer() { return null; }
    public Locale getLocale() { return null; }
    public MenuItem getMenuItem() { return null; }
    public Point getPoint() { return null; }
    public Object getProviderFee() { return null; }
    public Service getService() { return null; }
    public ServiceType getServiceType() { return null; }
}
