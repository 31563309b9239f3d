/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import ru.torteza.input.model.field.date.DateField;

public class DateInputComponentB implements InputComponent {
    protected DateInputComponentB() { }
    public DateInputComponentB(JLabel a0, DateField a1, Object a2, Object a3, Border a4, Border a5) { }
    public JComponent getComponent() { return null; }
    public void getFocus() {  }
    public String getHelp() { return null; }
    public boolean isValid() { return false; }
    public void onLostFocus() {  }
    public void setWarning(boolean a0) {  }
    public void update(Map<String,Object> a0) {  }
}
