/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class CommissionStep {
    protected CommissionStep() { }
    public CommissionStep(Sum a0, int a1, Sum a2) { }
    public Sum getFixedValue() { return null; }
    public Sum getMax() { return null; }
    public Sum getMin() { return null; }
    public double getPercentValue() { return 0; }
    public Sum getSum() { return null; }
}
