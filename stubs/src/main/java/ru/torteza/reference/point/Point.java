/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** The kiosk's point. */
public class Point {
    private final int id;

    public Point(Element e) { id = XmlData.num(e, "id", 0); }

    public int getId() { return id; }
}
