/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.table;

public class TableColumn {
    public String getKey() { return null; }
    public String getTitle() { return null; }
    public double getWidth() { return 0; }
}
