/*
 * Text field listener that shows and enables the button for valid values, and also, when
 * validation fails but the field has a non-empty fail regex, for values matching that regex.
 */
package ru.torteza.skin.ntspay.gui;

import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.screen.textfield.ValidateTextFieldListener;
import ru.torteza.input.model.field.text.TextField;

public class ValidateTextNtsFieldListener extends ValidateTextFieldListener {

    public ValidateTextNtsFieldListener(ClickButton button, JLabel errorLabel, TextField tf) {
        super(button, errorLabel, tf);
    }

    @Override
    public void onChange(String value) {
        boolean valid = tf.getValidator().validate(value);
        if (!valid && tf.getFailRegex() != null && !tf.getFailRegex().isEmpty()){
            try{
                button.setEnabled(value.matches(tf.getFailRegex()));
                button.setVisible(value.matches(tf.getFailRegex()));
            }catch (Exception ex){
                button.setEnabled(valid);
                button.setVisible(valid);
            }
        }else {
            button.setEnabled(valid);
            button.setVisible(valid);
        }
        // The error appears only once the value reaches the field's maximum length and is still
        // invalid.
        errorLabel.setVisible(value.length() >= tf.getMaxLength() && !valid);
    }
}
