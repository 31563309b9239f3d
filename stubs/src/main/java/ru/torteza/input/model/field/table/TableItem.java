/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.table;

import java.util.Map;

import org.w3c.dom.Element;

import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.reference.XmlData;

/**
 * A row of a table field: {@code <item value= sum=>} whose {@code <property key= value=/>}
 * children are its cells (by column key) and its data.
 */
public class TableItem {
    private String value;
    private Data data;

    public TableItem() { }

    public TableItem(Element e) {
        value = XmlData.str(e, "value");
        data = new Data(e);
    }

    public Data getData() { return data; }

    /** The cells by key. */
    public Map<String, InputElement> getElements() {
        return StoreHelper.convert(data == null ? null : data.getElements());
    }

    public String getValue() { return value; }
}
