/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.text.Formatter;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.Modificator;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.field.text.VoidModificator;
import ru.torteza.reference.XmlData;

/** A field the user fills in: its keyboard and whether its value is masked (attribute secure). */
public class Field extends IdentityField {
    protected Keyboard keyboard;
    protected boolean secure;
    protected Modificator modificator = new VoidModificator();
    protected Formatter dataFormatter = new VoidFormatter();

    public Field() { }

    protected Field(Element e, FieldType type) {
        super(e, type);
        secure = XmlData.flag(e, "secure");
    }

    public Formatter getDataFormatter() { return dataFormatter; }
    public Keyboard getKeyboard() { return keyboard; }
    public Modificator getModificator() { return modificator; }
    public boolean isSecure() { return secure; }
}
