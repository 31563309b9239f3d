/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.torteza.cash.Sum;

/** Works out what a customer pays in roubles for a sum in another currency. */
public class MathCommissionCalculator {
    /** A commission text as the host writes it: "N%", "N% + F" or "F" (F in roubles). */
    private static final Pattern COMMISSION = Pattern.compile("\\s*(?:([0-9.]+)\\s*%)?\\s*\\+?\\s*([0-9.]+)?.*");

    /**
     * The least payment for the sum: the sum at the rate, with VAT (nds as a fraction, 0.20 for
     * 20%), that still covers it once the commission (its percent of the payment and its fixed
     * part, as the sum screens take it off what is inserted) is taken; rounded up to the kopeck.
     * Null sum or rate: null.
     */
    public static Sum calculateMin(Sum sum, Double rate, double nds, String commission) {
        if (sum == null || rate == null) return null;
        double percent = 0, fixed = 0;
        Matcher m = COMMISSION.matcher(commission == null ? "" : commission);
        if (m.matches()) {
            if (m.group(1) != null) percent = Double.parseDouble(m.group(1));
            if (m.group(2) != null) fixed = Double.parseDouble(m.group(2)) * 100;
        }
        return new Sum((int) Math.ceil((sum.getBasicSum() * rate * (1 + nds) + fixed) / (1 - percent / 100) - 1e-9), null);
    }
}
