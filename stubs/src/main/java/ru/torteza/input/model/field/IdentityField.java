/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import java.util.Map;

import org.w3c.dom.Element;

import ru.torteza.input.model.InputElement;
import ru.torteza.reference.XmlData;

/**
 * A field of a payment step: id, title (and title id), type, and whether it is shown only when the
 * entered data already holds a value for it (attribute exist).
 */
public class IdentityField {
    /** The data file element the field was read from (null for fields built in code). */
    Element element;
    protected String id;
    protected String title;
    protected String titleId;
    protected FieldType type;
    protected boolean exist;

    public IdentityField() { }

    protected IdentityField(Element e, FieldType type) {
        this.element = e;
        this.type = type;
        id = XmlData.str(e, "id");
        title = XmlData.str(e, "title");
        titleId = XmlData.str(e, "titleId");
        exist = XmlData.flag(e, "exist");
    }

    public String getId() { return id; }
    /** The popup screen (its create type, e.g. date/popup) the field opens over the form: its onTop attribute. */
    public String getOnTop() { return XmlData.str(element, "onTop"); }
    public String getTitle() { return title; }
    public String getTitleId() { return titleId; }
    public FieldType getType() { return type; }
    public boolean isExist() { return exist; }

    /** Takes the field's value from the model (the entered values by id), if it holds one. */
    protected void initValue(Object model) { }

    /** The model's entry for this field: a value, an input element, or null. */
    protected Object lookup(Object model) {
        return model instanceof Map ? ((Map<?, ?>) model).get(id) : null;
    }

    /** An entry's text: an input element's value, or the entry as text. */
    protected static String text(Object entry) {
        if (entry == null) return null;
        return entry instanceof InputElement ? ((InputElement) entry).getValue() : String.valueOf(entry);
    }

    @Override
    public String toString() { return type + " " + id; }
}
