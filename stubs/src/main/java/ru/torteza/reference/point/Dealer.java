/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

import java.util.Date;

public class Dealer {
    public String getAddress() { return null; }
    public Date getContractDate() { return null; }
    public String getContractNo() { return null; }
    public String getInn() { return null; }
    public String getName() { return null; }
    public String getSupport() { return null; }
    public String getSupportWorkTime() { return null; }
}
