/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.autocomplete;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.text.TextField;

/**
 * A text field with suggestions (type AutoComplete); this stand-in offers none and reads it as a
 * text field with the same attributes (min, max, pattern, keyboard, help ...).
 */
public class AutoCompleteField extends Field {
    private TextField text = new TextField();

    public AutoCompleteField() { }

    public AutoCompleteField(Element e) {
        super(e, FieldType.AutoComplete);
        text = new TextField(e);
    }

    /** The field as a plain text field: its keyboard, limits, filter, validator and help. */
    public TextField asTextField() { return text; }
}
