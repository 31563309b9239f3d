/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.text.Formatter;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.reference.XmlData;

/**
 * A field with a text value: help text (attribute help), default value (default), flags (flags,
 * a number; 1 hides the value on confirm screens). Its value is the one entered before, else the
 * default.
 */
public class InputField extends Field {
    protected String help;
    protected String value;
    protected String defaultValue;
    protected Object flags = Integer.valueOf(0);
    protected Formatter viewFormatter = new VoidFormatter();

    public InputField() { }

    protected InputField(Element e, FieldType type) {
        super(e, type);
        help = XmlData.str(e, "help");
        defaultValue = XmlData.str(e, "default");
        flags = Integer.valueOf(XmlData.num(e, "flags", 0));
    }

    public Object getFlags() { return flags; }
    public String getHelp() { return help; }
    public String getValue() { return value != null ? value : defaultValue; }
    public Formatter getViewFormatter() { return viewFormatter; }

    @Override
    protected void initValue(Object model) {
        Object entry = lookup(model);
        if (entry != null) value = text(entry);
    }
}
