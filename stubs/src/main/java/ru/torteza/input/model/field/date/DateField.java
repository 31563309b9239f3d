/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.Field;
import ru.torteza.reference.XmlData;

/**
 * A date field (type Date). Attributes format (how the value is written, default dd.MM.yyyy),
 * titleFormat (how it is shown, default the format), from and to (the allowed dates, in format),
 * default (the first value, in format) and help.
 */
public class DateField extends Field {
    private String format = "dd.MM.yyyy";
    private String titleFormat;
    private String from;
    private String to;
    private String value;
    private String help;

    public DateField() { }

    public DateField(Element e) {
        super(e, FieldType.Date);
        if (XmlData.str(e, "format") != null) format = XmlData.str(e, "format");
        titleFormat = XmlData.str(e, "titleFormat");
        from = XmlData.str(e, "from");
        to = XmlData.str(e, "to");
        value = XmlData.str(e, "default");
        help = XmlData.str(e, "help");
    }

    /** A strict parser and printer of the value's format. */
    public DateFormat getFormater() {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setLenient(false);
        return f;
    }

    public DateFormat getFormaterTitle() {
        return titleFormat == null ? getFormater() : new SimpleDateFormat(titleFormat);
    }

    public Date getFrom() { return parse(from); }
    public Date getTo() { return parse(to); }
    public Date getValue() { return parse(value); }

    /** The field's help text, or null. */
    public String getHelp() { return help; }

    private Date parse(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return getFormater().parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void initValue(Object model) {
        Object entry = lookup(model);
        if (entry != null) value = text(entry);
    }
}
