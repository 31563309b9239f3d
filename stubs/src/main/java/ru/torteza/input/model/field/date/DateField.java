/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.date;

import java.text.DateFormat;
import java.util.Date;
import ru.torteza.input.model.field.IdentityField;

public class DateField extends IdentityField {
    public DateFormat getFormater() { return null; }
    public DateFormat getFormaterTitle() { return null; }
    public Date getFrom() { return null; }
    public Date getTo() { return null; }
    public Date getValue() { return null; }
}
