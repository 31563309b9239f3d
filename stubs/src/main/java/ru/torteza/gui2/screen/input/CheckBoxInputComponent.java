/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import ru.torteza.input.model.field.checkbox.CheckBoxField;

public class CheckBoxInputComponent implements InputComponent {
    protected CheckBoxInputComponent() { }
    public CheckBoxInputComponent(JCheckBox a0, CheckBoxField a1, Object a2, Object a3) { }
    public JComponent getComponent() { return null; }
    public void getFocus() {  }
    public String getHelp() { return null; }
    public boolean isValid() { return false; }
    public void onLostFocus() {  }
    public void setWarning(boolean a0) {  }
    public void update(Map<String,Object> a0) {  }
}
