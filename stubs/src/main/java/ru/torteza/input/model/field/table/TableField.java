/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.table;

import java.util.List;
import ru.torteza.input.model.field.IdentityField;

public class TableField extends IdentityField {
    public List<TableColumn> getColumns() { return null; }
    public List<TableItem> getTableItems() { return null; }
}
