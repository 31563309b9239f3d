/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

import java.text.FieldPosition;
import java.util.Date;

public class Dealer {
    public String getAddress() { return null; }
    public Date getContractDate() { return null; }
    public Boolean getContractNo() { return null; }
    public String getInn() { return null; }
    public String getName() { return null; }
    public String getSupport() { return null; }
    public FieldPosition getSupportWorkTime() { return null; }
}
