/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.cash;

import java.util.Locale;

/** An amount of money held in the smallest unit (kopecks). */
public class Sum implements Comparable<Sum> {
    private final int basic;
    private final Object currency;

    public Sum() { this(0, null); }

    /** An amount in kopecks, as the skins count need and change. */
    public Sum(int basic) { this(basic, null); }

    /** An amount in roubles. */
    public Sum(double roubles) { this((int) Math.round(roubles * 100), null); }

    /** An amount in kopecks. */
    public Sum(int basic, Object currency) { this.basic = basic; this.currency = currency; }

    public Sum add(Sum s) { return new Sum(basic + s.basic, currency); }
    public Sum sub(Sum s) { return new Sum(basic - s.basic, currency); }
    public Sum mul(int n) { return new Sum(basic * n, currency); }
    public Sum div(int n) { return new Sum(basic / n, currency); }
    public int compareTo(Sum s) { return Integer.compare(basic, s.basic); }
    public int getBasicSum() { return basic; }
    public Object getCurrency() { return currency; }
    /** Whole roubles. */
    public int getSum() { return basic / 100; }
    public boolean isEmpty() { return basic == 0; }

    @Override
    public boolean equals(Object o) { return o instanceof Sum && ((Sum) o).basic == basic; }

    @Override
    public int hashCode() { return basic; }

    @Override
    public String toString() { return String.format(Locale.ROOT, "%d.%02d руб.", basic / 100, Math.abs(basic % 100)); }
}
