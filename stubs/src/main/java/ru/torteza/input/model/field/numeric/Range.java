/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.numeric;

/** Numbers from min to max, both included. */
public class Range {
    private float min;
    private float max;

    protected Range() { }

    public Range(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() { return min; }
    public float getMax() { return max; }
}
