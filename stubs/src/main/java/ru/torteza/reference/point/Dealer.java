/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

import java.util.Date;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** The dealer (or a service's provider) with its requisites. */
public class Dealer {
    private final Element e;

    public Dealer(Element e) { this.e = e; }

    public String getAddress() { return XmlData.str(e, "address"); }
    public Date getContractDate() { return null; }
    public String getContractNo() { return XmlData.str(e, "contractNo"); }
    public String getInn() { return XmlData.str(e, "inn"); }
    public String getName() { return XmlData.str(e, "name"); }
    public String getSupport() { return XmlData.str(e, "support"); }
    public String getSupportWorkTime() { return XmlData.str(e, "supportWorkTime"); }
}
