/*
 * Numeric input shown in a label whose border switches between a normal and a pressed one as it
 * gains and loses focus, and whose background turns pink on warning. On focus it also hands
 * itself, its model and the field's keyboard to the listener, and putData records the current
 * model value under the field id.
 */
package ru.torteza.skin.ntspay.gui.input;

import java.awt.Color;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.border.Border;

import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.NumericInputComponent;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.numeric.NumericField;

/**
 *  Обобщает свойство рамки (Border) для числового компонента, содержащего значение
 *
 */

public class NumericInputComponentB extends NumericInputComponent implements NTSInputComponent {
    private Border border;
    private Border borderPress;

    public NumericInputComponentB(JLabel component, NumericField field, Object originalValue, InputComponentListener listener,
                                               Border border, Border borderPress) {
        super(component, field, originalValue, listener);
        this.border = border;
        this.borderPress = borderPress;
    }

    public void getFocus() {
        component.setBorder(borderPress);
        listener.onSelect(this, model, field.getKeyboard());
    }

    public void onLostFocus() {
        component.setBorder(border);

    }
    /**
     * Returns the model value unformatted.
     */
    public String getOriginalText() {
        return model.getValue();
    }

    public void putData(Map<String, Object> data) {
        // Holds the raw value, the value after the field's modifier, and the raw value again; a
        // later call replaces the entry for the same id.
        InputElement ie = new InputElement(
                field.getId(),
                field.getTitle(),
                model.getValue(),
                field.getModificator().modify(model.getValue()),
                model.getValue(),
                0);
        data.put(field.getId(), ie);
    }

    public void setWarning(boolean warning) {
        if (!warning) {
            // Clearing the warning sets white, not the label's earlier background.
            component.setBackground(Color.WHITE);
        } else {
            component.setBackground(new Color(0xFF, 0xE6, 0xE6));
        }
    }

    public InputFieldModel getModel() {
        return super.getModel();
    }

}
