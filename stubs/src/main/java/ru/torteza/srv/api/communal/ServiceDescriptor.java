/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

import ru.torteza.cash.Sum;
import ru.torteza.reference.service.Service;

public class ServiceDescriptor {
    public Meter getMeter() { return null; }
    public Service getService() { return null; }
    public Sum getSumPurchase() { return null; }
    public boolean isActive() { return false; }
}
