/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

/** A fee the host quoted for an entered sum, in kopecks. */
public class FeeSum {
    private final float fee;

    public FeeSum() { this(0); }

    public FeeSum(float fee) { this.fee = fee; }

    public float getFee() { return fee; }

    @Override
    public String toString() { return "fee " + fee; }
}
