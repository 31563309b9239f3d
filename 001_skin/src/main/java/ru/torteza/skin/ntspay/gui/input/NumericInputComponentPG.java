/*
 * Progress-bar variant of the bordered numeric input. Focus swaps in the pressed border and hands
 * the component, model and keyboard to the listener, losing focus restores the normal border, and
 * warnings tint the bar pink.
 */
package ru.torteza.skin.ntspay.gui.input;

import java.awt.Color;
import java.util.Map;

import javax.swing.JProgressBar;
import javax.swing.border.Border;

import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.numeric.NumericField;

public class NumericInputComponentPG extends NumericInputProgressComponent implements NTSInputComponent {
    private Border border;
    private Border borderPress;

    public NumericInputComponentPG(JProgressBar component, NumericField field, Object originalValue, InputComponentListener listener,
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
     * Returns the model value as it is, not the bar's position.
     */
    public String getOriginalText() {
        return model.getValue();
    }

    /**
     * Replaces the base version: the last value is the model text rather than the bar position, so
     * non-digit text is kept as typed.
     */
    public void putData(Map<String, Object> data) {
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
            // Clearing the warning paints white rather than the bar's earlier background.
            component.setBackground(Color.WHITE);
        } else {
            component.setBackground(new Color(0xFF, 0xE6, 0xE6));
        }
    }

    /**
     * Accepts data and does nothing with it.
     */
    public void update(Map<String, Object> data) {
    }

    public InputFieldModel getModel() {
        return super.getModel();
    }

}
