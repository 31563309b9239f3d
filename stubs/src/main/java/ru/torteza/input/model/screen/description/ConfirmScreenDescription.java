/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A confirm step: its message and the ids of the fields it shows (attribute fields, comma list). */
public class ConfirmScreenDescription extends ScreenDescription {
    public ConfirmScreenDescription(Element e) { super(e); }

    public List<String> getFields() {
        String f = XmlData.str(e, "fields");
        return f == null ? null : Arrays.asList(f.split(","));
    }

    public String getMessage() { return XmlData.str(e, "message"); }
}
