/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.useraction;

/** When the customer last did something. */
public class UserAction {
    private static final UserAction INSTANCE = new UserAction();
    private volatile long last = System.currentTimeMillis();

    public static UserAction getInstance() { return INSTANCE; }

    /** Seconds since the last action. */
    public int getTimeout() { return (int) ((System.currentTimeMillis() - last) / 1000); }

    /** Records an action now. */
    public void update() { last = System.currentTimeMillis(); }
}
