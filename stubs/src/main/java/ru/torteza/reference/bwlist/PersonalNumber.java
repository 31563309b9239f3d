/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.bwlist;

import org.w3c.dom.Element;

import ru.torteza.service.comission.Commission;

/**
 * A white-list number of a service with its own commission, from the menu data file:
 * {@code <personal number="..." commissionPercent=".." commissionFixed=".."/>} in a service.
 */
public class PersonalNumber {
    private final String number;
    private final Commission commission;

    public PersonalNumber(Element e) {
        number = e.getAttribute("number");
        commission = new Commission(e);
    }

    public Commission getCommission() { return commission; }
    public Object getNumber() { return number; }
    public PersonalNumberType getType() { return PersonalNumberType.White; }

    @Override
    public String toString() { return number + " " + commission.getPercentValue() + "% + " + commission.getFixedValue(); }
}
