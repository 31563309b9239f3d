/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

import ru.torteza.cash.Sum;
import ru.torteza.input.model.Data;
import ru.torteza.reference.point.Dealer;
import ru.torteza.service.comission.Commission;

public class Service {
    public String getCode() { return null; }
    public Commission getCommission() { return null; }
    public String getCurrencyCode() { return null; }
    public int getId() { return 0; }
    public String getImage() { return null; }
    public Sum getMaxSum() { return null; }
    public Commission getMinComm() { return null; }
    public Sum getMinSum() { return null; }
    public String getName() { return null; }
    public Data getProperties() { return null; }
    public Dealer getProvider() { return null; }
    public String getStyle() { return null; }
    public boolean isDisableExitOnCash() { return false; }
}
