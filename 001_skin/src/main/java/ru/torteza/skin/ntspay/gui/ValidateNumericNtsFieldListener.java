/*
 * Numeric field listener that, on every change, shows and enables the button only for a valid
 * value, and plays a sound each time a change leaves the value valid.
 */
package ru.torteza.skin.ntspay.gui;

import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.screen.textfield.ValidateNumericFieldListener;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.media.MediaPlayer;

public class ValidateNumericNtsFieldListener  extends ValidateNumericFieldListener {
    public ValidateNumericNtsFieldListener(ClickButton button, JLabel errorLabel, NumericField nf) {
        super(button, errorLabel, nf);
    }

    @Override
    public void onChange(String value) {
        boolean valid = nf.getValidator().validate(value);
        button.setEnabled(valid);
        button.setVisible(valid);
        if (valid){
            MediaPlayer.getInstance().play("done_thanks.mp3");
        }
        // The error label appears only for input that matches the inherited regex yet fails
        // validation.
        errorLabel.setVisible(value.matches(regex) && !valid);
    }

}
