/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.checkbox;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.Field;

/** A consent tick (type CheckBox): its value is "true" or "false". */
public class CheckBoxField extends Field {
    public CheckBoxField() { }

    public CheckBoxField(Element e) {
        super(e, FieldType.CheckBox);
    }
}
