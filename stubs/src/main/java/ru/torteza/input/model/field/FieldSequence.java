/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.autocomplete.AutoCompleteField;
import ru.torteza.input.model.field.checkbox.CheckBoxField;
import ru.torteza.input.model.field.date.DateField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.table.TableField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.reference.XmlData;

/**
 * The fields of a payment step, in order. From the menu data file, one per field child of the
 * step: {@code <field type="Numeric|Letter|Selector|Date|AutoComplete|CheckBox|Table" id= title= ...>}
 * (see each field class for its attributes).
 */
public class FieldSequence {
    private List<IdentityField> fields = new ArrayList<IdentityField>();

    protected FieldSequence() { }

    public FieldSequence(List<IdentityField> fields) {
        if (fields != null) this.fields = fields;
    }

    public FieldSequence(Element step) {
        for (Element f : XmlData.children(step, "field")) fields.add(create(f));
    }

    /** The field a field element describes. */
    private static IdentityField create(Element f) {
        String type = XmlData.str(f, "type");
        if ("Numeric".equals(type)) return new NumericField(f);
        if ("Letter".equals(type)) return new TextField(f);
        if ("Selector".equals(type)) return new SelectorField(f);
        if ("Date".equals(type)) return new DateField(f);
        if ("AutoComplete".equals(type)) return new AutoCompleteField(f);
        if ("CheckBox".equals(type)) return new CheckBoxField(f);
        if ("Table".equals(type)) return new TableField(f);
        throw new IllegalArgumentException("Unknown field type " + type + " of field " + XmlData.str(f, "id"));
    }

    /** The declared fields. */
    public List getFields() { return fields; }

    /**
     * Fresh copies of the fields, each with the value the model (the values entered so far, by
     * field id) holds for it. A field not read from the data file is given as it is.
     */
    public List<IdentityField> initFields(Object model) {
        List<IdentityField> res = new ArrayList<IdentityField>();
        for (IdentityField f : fields) {
            IdentityField copy = f.element != null ? create(f.element) : f;
            copy.initValue(model);
            res.add(copy);
        }
        return res;
    }
}
