/*
 * Text input shown in a label that swaps between normal and pressed borders on focus, reports its
 * value through the field's data formatter, and turns pink on warning.
 */
package ru.torteza.skin.ntspay.gui.input;

import java.awt.Color;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.border.Border;

import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.TextInputComponent;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.text.TextField;

public class TextInputComponentB extends TextInputComponent implements NTSInputComponent {
    private final Border border;
    private final Border borderPress;

    public TextInputComponentB(JLabel component, TextField field, Object originalValue, InputComponentListener listener,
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
     * Formats the model value with the field's data formatter rather than returning it raw.
     */
    public String getOriginalText() {
        return field.getDataFormatter().format(model.getValue());
    }

    public void putData(Map<String, Object> data) {
        // Stores the model's clear value, the raw value after the field's modifier, and the
        // formatted value, keyed by field id.
        InputElement ie = new InputElement(field.getId(), field.getTitle(), model.getClearValue(),
                field.getModificator().modify(model.getValue()), field.getDataFormatter().format(model.getValue()), 0);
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
}
