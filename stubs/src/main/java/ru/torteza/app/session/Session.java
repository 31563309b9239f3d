/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app.session;

import ru.torteza.gui2.screen.ScreenInit;

/** The customer's session: the money kept and the current payment. */
public class Session {
    private static final Session instance = new Session();
    private final Keeper keeper = new Keeper();
    private ScreenInit pack;

    public static Session getInstance() { return instance; }

    public Object getCurrency() { return "RUB"; }
    public Keeper getCurrentKeeper() { return keeper; }
    public ScreenInit getPack() { return pack; }
    public void setPack(ScreenInit pack) { this.pack = pack; }
}
