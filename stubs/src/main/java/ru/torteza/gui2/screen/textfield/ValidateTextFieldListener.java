/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import java.awt.Component;
import javax.swing.JLabel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.field.text.TextField;

public class ValidateTextFieldListener {
    protected ValidateTextFieldListener() { }
    public ValidateTextFieldListener(ClickButton a0, JLabel a1, TextField a2) { }
    public Component button;
    public Component errorLabel;
    public TextField tf;
    public void onChange(String a0) {  }
}
