/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.numeric.NumericField;

/**
 * A number field's input: the label shows the model's value; a press on the label selects it. It
 * starts with the field's value.
 */
public class NumericInputComponent implements InputComponent {
    public JComponent component;
    public Field field;
    public InputComponentListener listener;
    public InputFieldModel model;
    private NumericField nf;

    protected NumericInputComponent() { }

    public NumericInputComponent(JLabel component, NumericField field, Object originalValue, InputComponentListener listener) {
        this.component = component;
        this.field = field;
        this.nf = field;
        this.listener = listener;
        model = new NumericFieldModel(field.getUnitCount(), field.getDecimalCount(), field.isReadOnly(), field.getFilter(),
                field.getKeyboard() == null ? null : field.getKeyboard().getExtraCharacter());
        Views.follow(this, component, nf, model);
        model.setValue(field.getValue());
    }

    public InputFieldModel getModel() { return model; }

    public void getFocus() {
        if (listener != null) listener.onSelect(this, model, field.getKeyboard());
    }

    public void onLostFocus() { }
    public void setWarning(boolean warning) { }
    public JComponent getComponent() { return component; }
    public String getHelp() { return nf.getHelp(); }

    /** The field's validator passes the value; a failing non-empty value shows the warning. */
    public boolean isValid() {
        boolean valid = nf.getValidator().validate(model.getValue());
        setWarning(!model.getValue().isEmpty() && !valid);
        return valid;
    }

    public void update(Map<String,Object> values) {
        Object o = values == null ? null : values.get(field.getId());
        if (o != null) model.setValue(o instanceof InputElement ? ((InputElement) o).getValue() : String.valueOf(o));
    }

    public void putData(Map<String,Object> values) {
        values.put(field.getId(), Views.element(nf, model));
    }
}
