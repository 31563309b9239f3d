/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.session;

import ru.torteza.gui2.screen.ScreenInit;

public class Session {
    public Object getCurrency() { return null; }
    public Keeper getCurrentKeeper() { return null; }
    public static Session getInstance() { return null; }
    public ScreenInit getPack() { return null; }
}
