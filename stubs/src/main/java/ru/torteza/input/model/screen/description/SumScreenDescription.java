/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A sum step: the money screen's own title. */
public class SumScreenDescription extends ScreenDescription {
    public SumScreenDescription(Element e) { super(e); }

    public String getScreenTitle() { return XmlData.str(e, "screenTitle"); }
}
