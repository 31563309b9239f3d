/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.cash.unit;

import ru.torteza.cash.Sum;

public class CashUnit {
    public int getId() { return 0; }
    public Sum getNominal() { return null; }
    public int getType() { return 0; }
}
