/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

import org.w3c.dom.Element;

import ru.torteza.cash.Sum;
import ru.torteza.input.model.Data;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.point.Dealer;
import ru.torteza.service.comission.Commission;

/** A payment service with its limits and commission. */
public class Service {
    private final int id;
    private final String code;
    private final String name;
    private final String image;
    private final String style;
    private final Sum minSum;
    private final Sum maxSum;
    private final Commission commission;
    private final Commission minCommission;
    private final boolean disableExitOnCash;
    private final Dealer provider;
    private final Data properties;

    public Service(Element e) {
        id = XmlData.num(e, "id", 0);
        code = XmlData.str(e, "code");
        name = XmlData.str(e, "name");
        image = XmlData.str(e, "image");
        style = XmlData.str(e, "style");
        minSum = new Sum(XmlData.num(e, "min", 0) * 100, null);
        maxSum = new Sum(XmlData.num(e, "max", 15000) * 100, null);
        commission = new Commission(e);
        Element min = XmlData.child(e, "minCommission");
        minCommission = min == null ? commission : new Commission(min);
        disableExitOnCash = XmlData.flag(e, "disableExitOnCash");
        Element p = XmlData.child(e, "provider");
        provider = p == null ? null : new Dealer(p);
        properties = new Data(e);
    }

    public String getCode() { return code; }
    public Commission getCommission() { return commission; }
    public String getCurrencyCode() { return "RUB"; }
    public int getId() { return id; }
    public String getImage() { return image; }
    public Sum getMaxSum() { return maxSum; }
    /** The least commission the service takes ({@code <minCommission commissionPercent.../>}); else its own commission. */
    public Commission getMinComm() { return minCommission; }
    public Sum getMinSum() { return minSum; }
    public String getName() { return name; }
    /** The service's property children (key, value). */
    public Data getProperties() { return properties; }
    public Dealer getProvider() { return provider; }
    public String getStyle() { return style; }
    /** Whether Exit is locked once cash is in (disableExitOnCash="true"). */
    public boolean isDisableExitOnCash() { return disableExitOnCash; }
}
