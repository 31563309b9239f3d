/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

/** How the money put in splits: what goes to the provider, the commission and the change. */
public class SumResult {
    private final Sum income;
    private final Sum commission;
    private final Sum out;
    private final Sum change;

    public SumResult(Sum income, Sum commission, Sum out, Sum change) {
        this.income = income;
        this.commission = commission;
        this.out = out;
        this.change = change;
    }

    public Sum getChange() { return change; }
    public Sum getCommission() { return commission; }
    public Sum getIncome() { return income; }
    public Sum getOut() { return out; }
    public Sum getOutProv() { return out; }
}
