/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** An info step: its text (or file://page), image and key. */
public class InfoScreenDescription extends ScreenDescription {
    public InfoScreenDescription(Element e) { super(e); }

    public String getImage() { return XmlData.str(e, "image"); }
    public String getInfo() { return XmlData.str(e, "text"); }
    public String getKey() { return XmlData.str(e, "key"); }
}
