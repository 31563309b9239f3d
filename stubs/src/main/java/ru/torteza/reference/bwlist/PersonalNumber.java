/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.bwlist;

import ru.torteza.service.comission.Commission;

public class PersonalNumber {
    public Commission getCommission() { return null; }
    public Object getNumber() { return null; }
    public PersonalNumberType getType() { return null; }
}
