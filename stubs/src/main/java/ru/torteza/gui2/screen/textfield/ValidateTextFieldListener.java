/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import java.awt.Component;

import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.field.text.TextField;

/**
 * Shows and enables the button only while the text field's validator passes the value, and shows the error
 * label once the value has the field's full length and still fails.
 */
public class ValidateTextFieldListener implements FieldListener {
    public Component button;
    public Component errorLabel;
    public TextField tf;

    protected ValidateTextFieldListener() { }

    public ValidateTextFieldListener(ClickButton button, JLabel errorLabel, TextField tf) {
        this.button = button;
        this.errorLabel = errorLabel;
        this.tf = tf;
    }

    public void onChange(String value) {
        boolean valid = tf.getValidator().validate(value);
        button.setVisible(valid);
        button.setEnabled(valid);
        errorLabel.setVisible(tf.getMaxLength() > 0 && value.length() >= tf.getMaxLength() && !valid);
    }
}
