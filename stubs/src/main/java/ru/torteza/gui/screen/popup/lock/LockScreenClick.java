/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.lock;

/** A tap on one of the lock screen's service areas. */
public class LockScreenClick {
    private final int area;

    public LockScreenClick(int area) { this.area = area; }

    public int getArea() { return area; }

    @Override
    public String toString() { return "area " + area; }
}
