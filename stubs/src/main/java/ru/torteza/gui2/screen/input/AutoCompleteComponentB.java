/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import javax.swing.JLabel;
import javax.swing.border.Border;

import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.autocomplete.AutoCompleteField;

/**
 * An auto-complete field's input; this stand-in makes no suggestions (the renderer is not used)
 * and works as a text input with borders, starting with the value entered before.
 */
public class AutoCompleteComponentB extends TextInputComponentB {
    protected AutoCompleteComponentB() { }

    public AutoCompleteComponentB(JLabel component, AutoCompleteField field, Object originalValue, Object listener, Object renderer, Border border, Border borderPress) {
        super(component, field.asTextField(), originalValue, listener, border, borderPress);
        if (originalValue instanceof InputElement) model.setValue(((InputElement) originalValue).getValue());
    }
}
