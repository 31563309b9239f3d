/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import ru.torteza.cash.Sum;

/** Works out what a customer pays in roubles for a sum in another currency. */
public class MathCommissionCalculator {
    /**
     * The least payment for the sum: the sum at the rate, with VAT (nds as a fraction, 0.20 for
     * 20%), rounded up to the kopeck. The commission string is the text the host shows, not a
     * scale, so it adds nothing here. Null sum or rate: null.
     */
    public static Sum calculateMin(Sum sum, Double rate, double nds, String commission) {
        if (sum == null || rate == null) return null;
        return new Sum((int) Math.ceil(sum.getBasicSum() * rate * (1 + nds) - 1e-9), null);
    }
}
