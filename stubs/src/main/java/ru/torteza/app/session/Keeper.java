/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.session;

import ru.torteza.cash.Sum;

public class Keeper {
    public Sum getSum() { return null; }
}
