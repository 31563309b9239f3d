/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import java.awt.Component;
import javax.swing.JLabel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.field.numeric.NumericField;

public class ValidateNumericFieldListener {
    protected ValidateNumericFieldListener() { }
    public ValidateNumericFieldListener(ClickButton a0, JLabel a1, NumericField a2) { }
    public Component button;
    public Component errorLabel;
    public NumericField nf;
    public String regex;
    public void onChange(String a0) {  }
}
