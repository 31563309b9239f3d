/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.selector;

import java.util.List;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.InitException;

public class SelectorField extends Field {
    public Object getFlags() { return null; }
    public String getHelp() { return null; }
    public List<SelectorItem> getItems() { return null; }
    public void init(Object a0) throws InitException {  }
}
