/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.torteza.cash.Sum;

/** Works out what a customer pays in roubles for a sum in another currency. */
public class MathCommissionCalculator {
    /** In a commission text as the host writes it ("N%", "N% + F" or "F", F in roubles): the percent, then the fixed part. */
    private static final Pattern PERCENT = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*%");
    private static final Pattern FIXED = Pattern.compile("\\d+(?:\\.\\d+)?");

    /**
     * The least payment for the sum: the sum at the rate, with VAT (nds as a fraction, 0.20 for
     * 20%), that still covers it once the commission (its percent of the payment and its fixed
     * part, as the sum screens take it off what is inserted) is taken; rounded up to the kopeck.
     * Null sum or rate: null.
     */
    public static Sum calculateMin(Sum sum, Double rate, double nds, String commission) {
        if (sum == null || rate == null) return null;
        String text = commission == null ? "" : commission;
        double percent = 0;
        Matcher p = PERCENT.matcher(text);
        if (p.find()) {
            percent = Double.parseDouble(p.group(1));
            text = text.substring(p.end());
        }
        Matcher f = FIXED.matcher(text);
        double fixed = f.find() ? Double.parseDouble(f.group()) * 100 : 0;
        return new Sum((int) Math.ceil((sum.getBasicSum() * rate * (1 + nds) + fixed) / (1 - percent / 100) - 1e-9), null);
    }
}
