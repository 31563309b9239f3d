/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.selector;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.reference.XmlData;

/**
 * A field whose value is one of its items (type Selector, item children). Attributes help, default
 * (the value chosen at first) and flags as for input fields.
 */
public class SelectorField extends Field {
    private String help;
    private Object flags = Integer.valueOf(0);
    private String value;
    private String defaultValue;
    private final List<SelectorItem> items = new ArrayList<SelectorItem>();

    public SelectorField() { }

    public SelectorField(Element e) {
        super(e, FieldType.Selector);
        help = XmlData.str(e, "help");
        defaultValue = XmlData.str(e, "default");
        flags = Integer.valueOf(XmlData.num(e, "flags", 0));
        for (Element i : XmlData.children(e, "item")) items.add(new SelectorItem(i));
    }

    public Object getFlags() { return flags; }
    public String getHelp() { return help; }
    public List<SelectorItem> getItems() { return items; }

    /** The chosen value: the one entered before, else the default (may be null). */
    public String getValue() { return value != null ? value : defaultValue; }

    /** Takes the value entered before from the model (the entered values by id). */
    public void init(Object model) throws InitException {
        initValue(model);
    }

    @Override
    protected void initValue(Object model) {
        Object entry = lookup(model);
        if (entry != null) value = text(entry);
    }
}
