/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import ru.torteza.cash.Sum;

public class MathCommissionCalculator {
    public static Sum calculateMin(Sum a0, Double a1, double a2, String a3) { return null; }
}
