/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A screen button's settings: its text (name), whether it is on, and what it opens. */
public class ButtonInit {
    private final Element e;

    public ButtonInit(Element e) { this.e = e; }

    public String getFile() { return XmlData.str(e, "file"); }
    public String getName() { return XmlData.str(e, "name"); }
    public int getServiceId() { return XmlData.num(e, "serviceId", 0); }
    public boolean isEnable() { return !"false".equals(XmlData.str(e, "enable")); }
}
