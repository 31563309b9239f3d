/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen;

public class Event {
    public int getType() { return 0; }
}
