/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

public class FeeSum {
    public float getFee() { return 0; }
}
