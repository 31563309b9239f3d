/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

public class Point {
    public int getId() { return 0; }
}
