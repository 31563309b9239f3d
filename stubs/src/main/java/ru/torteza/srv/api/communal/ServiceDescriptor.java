/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

import org.w3c.dom.Element;

import ru.torteza.cash.Sum;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.service.Service;

/**
 * One service of a communal bill: the service (id, name, image), the sum to pay (purchase, in roubles),
 * whether it is in the cart (active) and the meter's point name (meter).
 */
public class ServiceDescriptor {
    private final Service service;
    private final Sum sumPurchase;
    private final Meter meter;
    private boolean active;

    public ServiceDescriptor(Element e) {
        service = new Service(e);
        String sum = XmlData.str(e, "purchase");
        sumPurchase = sum == null ? null : new Sum(Double.parseDouble(sum));
        String m = XmlData.str(e, "meter");
        meter = m == null ? null : new Meter(m);
        active = XmlData.flag(e, "active");
    }

    public Meter getMeter() { return meter; }
    public Service getService() { return service; }
    public Sum getSumPurchase() { return sumPurchase; }
    public boolean isActive() { return active; }

    /** The host puts a service into the cart or takes it out. */
    public void setActive(boolean active) { this.active = active; }

    @Override
    public String toString() { return service.getName() + " " + sumPurchase + (active ? " active" : ""); }
}
