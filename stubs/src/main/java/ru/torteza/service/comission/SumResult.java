/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class SumResult {
    public Sum getChange() { return null; }
    public Sum getCommission() { return null; }
    public Sum getIncome() { return null; }
    public Sum getOut() { return null; }
    public Sum getOutProv() { return null; }
}
