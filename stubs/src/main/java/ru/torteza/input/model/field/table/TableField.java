/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.table;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.Field;
import ru.torteza.reference.XmlData;

/** A table to pick a row from (type Table): column children, then item children (the rows). */
public class TableField extends Field {
    private final List<TableColumn> columns = new ArrayList<TableColumn>();
    private final List<TableItem> items = new ArrayList<TableItem>();

    public TableField() { }

    public TableField(Element e) {
        super(e, FieldType.Table);
        for (Element c : XmlData.children(e, "column")) columns.add(new TableColumn(c));
        for (Element i : XmlData.children(e, "item")) items.add(new TableItem(i));
    }

    public List<TableColumn> getColumns() { return columns; }
    public List<TableItem> getTableItems() { return items; }
}
