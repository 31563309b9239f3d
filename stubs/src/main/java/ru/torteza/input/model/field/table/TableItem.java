/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.table;

import java.util.Map;
import ru.torteza.input.model.Data;

public class TableItem {
    public Data getData() { return null; }
    public Map<String, ru.torteza.input.model.InputElement> getElements() { return null; }
    public String getValue() { return null; }
}
