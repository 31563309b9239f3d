/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import java.awt.Component;

import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.field.numeric.NumericField;

/**
 * Shows and enables the button only while the number field's validator passes the value, and shows the
 * error label when the value is complete (matches regex: all the field's digits typed, or any
 * number when the field has no digit limit) and still fails.
 */
public class ValidateNumericFieldListener implements FieldListener {
    public Component button;
    public Component errorLabel;
    public NumericField nf;
    public String regex;

    protected ValidateNumericFieldListener() { }

    public ValidateNumericFieldListener(ClickButton button, JLabel errorLabel, NumericField nf) {
        this.button = button;
        this.errorLabel = errorLabel;
        this.nf = nf;
        regex = nf.getUnitCount() > 0 ? "\\d{" + nf.getUnitCount() + "}(\\.\\d*)?" : "\\d+(\\.\\d*)?";
    }

    public void onChange(String value) {
        boolean valid = nf.getValidator().validate(value);
        button.setVisible(valid);
        button.setEnabled(valid);
        errorLabel.setVisible(value.matches(regex) && !valid);
    }
}
