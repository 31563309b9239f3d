/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.table;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A column of a table field: {@code <column key= title= width=/>}, width in percent. */
public class TableColumn {
    private String key;
    private String title;
    private double width;

    public TableColumn() { }

    public TableColumn(Element e) {
        key = XmlData.str(e, "key");
        title = XmlData.str(e, "title");
        width = XmlData.num(e, "width", 0);
    }

    public String getKey() { return key; }
    public String getTitle() { return title; }
    public double getWidth() { return width; }
}
