/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

/** One step of a commission scale: from this sum on, this percent and fixed part apply. */
public class CommissionStep implements Comparable<CommissionStep> {
    private Sum sum = new Sum();
    private double percent;
    private Sum fixed = new Sum();

    protected CommissionStep() { }

    public CommissionStep(Sum sum, int percent, Sum fixed) {
        this.sum = sum;
        this.percent = percent;
        this.fixed = fixed;
    }

    public Sum getFixedValue() { return fixed; }
    /** A step has no bounds of its own (zero: none). */
    public Sum getMax() { return new Sum(); }
    public Sum getMin() { return new Sum(); }
    public double getPercentValue() { return percent; }
    public Sum getSum() { return sum; }

    public int compareTo(CommissionStep o) { return sum.compareTo(o.sum); }
}
