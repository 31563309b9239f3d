/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.session;

import ru.torteza.cash.Sum;

/** Holds the money the customer has put in. */
public class Keeper {
    private Sum sum = new Sum();

    public Sum getSum() { return sum; }
    public void add(Sum s) { sum = sum.add(s); }
    public void clear() { sum = new Sum(); }
}
