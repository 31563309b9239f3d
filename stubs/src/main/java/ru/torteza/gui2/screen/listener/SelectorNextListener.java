/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;

import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;

/**
 * A choice is a Next: the selector field's value (the item's value, titled with the item's title),
 * then the item's data elements, its nested data, its sum (as "#sum") and its custom data. The
 * button pressed is disabled until the host runs the cancel it was given.
 */
public class SelectorNextListener extends SelectorListener {
    private ScreenListener listener;
    private SelectorField field;

    public SelectorNextListener() { }

    public void setListener(ScreenListener listener) { this.listener = listener; }

    public void setSelectorField(SelectorField field) { this.field = field; }

    @Override
    public void onSelect(ComboBoxItem cbi, JButton button) {
        if (cbi == null || listener == null || field == null) return;
        SelectorItem item = cbi.getItem();
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        Object value = item != null ? item.getValue() : cbi.getValue();
        String title = item != null ? item.getTitle() : cbi.getTitle();
        values.put(field.getId(), new InputElement(field.getId(), field.getTitle(), null, value, value, title, field.getFlags()));
        if (item != null && item.getData() != null) {
            Data d = item.getData();
            StoreHelper.mergeData(values, d.getElements());
            if (d.getNestedData() != null) values.put(d.getNestedData().getId(), d.getNestedData().getData());
            if (d.getSum() != null) values.put("#sum", d.getSum());
        }
        if (item != null && item.getCustomData() != null) values.putAll(item.getCustomData());
        if (button != null) button.setEnabled(false);
        listener.onAction("Next", values, button == null ? null : new SimpleCancelListener(button));
    }
}
