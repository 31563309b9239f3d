/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A communal step: the key of its data. */
public class CommunalScreenDescription extends ScreenDescription {
    public CommunalScreenDescription(Element e) { super(e); }

    public String getKey() { return XmlData.str(e, "key"); }
}
