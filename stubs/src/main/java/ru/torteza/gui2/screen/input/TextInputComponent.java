/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.text.TextField;

/**
 * A text field's input: the label shows the model's value (through the field's view formatter, or
 * as stars for a secure field); a press on the label selects it. It starts with the field's value.
 */
public class TextInputComponent implements InputComponent {
    public JComponent component;
    public Field field;
    public InputComponentListener listener;
    public InputFieldModel model;
    private TextField tf;

    protected TextInputComponent() { }

    public TextInputComponent(JLabel component, TextField field, Object originalValue, InputComponentListener listener) {
        this.component = component;
        this.field = field;
        this.tf = field;
        this.listener = listener;
        model = new TextFieldModel(field.getMaxLength(), field.getPrefix(), field.getPostfix(), field.isReadOnly(), field.getFilter());
        Views.follow(this, component, tf, model);
        model.setValue(field.getValue());
    }

    public Field getField() { return field; }
    public InputFieldModel getModel() { return model; }

    public void getFocus() {
        if (listener != null) listener.onSelect(this, model, field.getKeyboard());
    }

    public void onLostFocus() { }
    public void setWarning(boolean warning) { }
    public JComponent getComponent() { return component; }
    public String getHelp() { return tf.getHelp(); }

    /** The field's validator passes the value; a failing non-empty value shows the warning. */
    public boolean isValid() {
        boolean valid = tf.getValidator().validate(model.getValue());
        setWarning(!model.getClearValue().isEmpty() && !valid);
        return valid;
    }

    public void update(Map<String,Object> values) {
        Object o = values == null ? null : values.get(field.getId());
        if (o != null) model.setValue(o instanceof InputElement ? ((InputElement) o).getValue() : String.valueOf(o));
    }

    public void putData(Map<String,Object> values) {
        values.put(field.getId(), Views.element(tf, model));
    }
}
