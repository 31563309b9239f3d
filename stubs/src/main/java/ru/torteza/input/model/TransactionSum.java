/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

/** A sum as a whole number of units of 10^-fractionDigits (fractionDigits 0: whole roubles). */
public class TransactionSum {
    private final int sum;
    private final int fractionDigits;

    public TransactionSum(int sum, int fractionDigits) {
        this.sum = sum;
        this.fractionDigits = fractionDigits;
    }

    public double getFractionDigits() { return fractionDigits; }
    public int getSum() { return sum; }

    @Override
    public String toString() { return java.math.BigDecimal.valueOf(sum, fractionDigits).toPlainString(); }
}
