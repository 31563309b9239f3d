/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.field.text.Validator;

/** Enables the button only while the validator passes the value. */
public class ValidateUpdaterListener implements FieldListener {
    private ClickButton button;
    private Validator validator;

    protected ValidateUpdaterListener() { }

    public ValidateUpdaterListener(ClickButton button, Validator validator) {
        this.button = button;
        this.validator = validator;
    }

    public void onChange(String value) {
        button.setEnabled(validator == null || validator.validate(value));
    }
}
