/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.numeric.NumericField;

public class NumericInputComponent implements InputComponent {
    protected NumericInputComponent() { }
    public NumericInputComponent(JLabel a0, NumericField a1, Object a2, InputComponentListener a3) { }
    public JComponent component;
    public Field field;
    public InputComponentListener listener;
    public InputFieldModel model;
    public InputFieldModel getModel() { return null; }
    public void getFocus() {  }
    public void onLostFocus() {  }
    public void setWarning(boolean a0) {  }
    public JComponent getComponent() { return null; }
    public String getHelp() { return null; }
    public boolean isValid() { return false; }
    public void update(Map<String,Object> a0) {  }
}
