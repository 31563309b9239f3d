/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.selector;

import java.util.Map;
import ru.torteza.input.model.Data;

public class SelectorItem {
    public Map<String, Object> getCustomData() { return null; }
    public Data getData() { return null; }
    public String getHelp() { return null; }
    public String getImage() { return null; }
    public String getTitle() { return null; }
    public Object getValue() { return null; }
    public boolean isEnable() { return false; }
}
