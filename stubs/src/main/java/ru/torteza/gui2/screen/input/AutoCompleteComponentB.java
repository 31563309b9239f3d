/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import ru.torteza.input.model.field.autocomplete.AutoCompleteField;

public class AutoCompleteComponentB implements InputComponent {
    protected AutoCompleteComponentB() { }
    public AutoCompleteComponentB(JLabel a0, AutoCompleteField a1, Object a2, Object a3, Object a4, Border a5, Border a6) { }
    public JComponent getComponent() { return null; }
    public void getFocus() {  }
    public String getHelp() { return null; }
    public boolean isValid() { return false; }
    public void onLostFocus() {  }
    public void setWarning(boolean a0) {  }
    public void update(Map<String,Object> a0) {  }
}
