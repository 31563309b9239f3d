/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.cash;

import java.util.List;
import ru.torteza.cash.unit.CashUnit;

public class CashFactory {
    public List<CashUnit> getCashUnits() { return null; }
    public List<CashUnit> getCoinUnits() { return null; }
    public static CashFactory getDefaultInstance() { return null; }
}
