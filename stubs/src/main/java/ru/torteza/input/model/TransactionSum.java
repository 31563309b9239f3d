/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

public class TransactionSum {
    public double getFractionDigits() { return 0; }
    public int getSum() { return 0; }
}
