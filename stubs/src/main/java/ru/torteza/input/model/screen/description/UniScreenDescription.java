/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A multi-field step: the field focused first and the width of the titles. */
public class UniScreenDescription extends ScreenDescription {
    public UniScreenDescription(Element e) { super(e); }

    public String getFocusedField() { return XmlData.str(e, "focusedField"); }
    public int getTitleWidth() { return XmlData.num(e, "titleWidth", 0); }
}
