/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen;

/** A device event the host passes to the screen (card inserted, card taken, ...). */
public class Event {
    private final int type;

    public Event(int type) { this.type = type; }

    public int getType() { return type; }
}
