/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InputField;

/** Sends the action with the one field's value from its model. */
public class NumericActionNotifier extends BaseActionNotifier {
    private InputField field;
    private InputFieldModel model;

    public NumericActionNotifier() { }

    @Override
    public void init() { super.init(); }

    public void setField(InputField field) { this.field = field; }

    @Override
    public void setListener(ScreenListener listener) { super.setListener(listener); }

    public void setModel(InputFieldModel model) { this.model = model; }

    public void notify(String action) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (field != null && model != null) {
            String v = model.getValue();
            InputElement ie = new InputElement(field.getId(), field.getTitle(), model.getClearValue(),
                    field.getModificator().modify(v), field.getDataFormatter().format(v), 0);
            ie.setFlags(field.getFlags());
            values.put(field.getId(), ie);
        }
        send(action, values);
    }
}
