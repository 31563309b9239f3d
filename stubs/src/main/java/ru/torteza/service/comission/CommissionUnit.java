/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class CommissionUnit {
    public Object getCashUnit() { return null; }
    public Sum getFixedValue() { return null; }
}
