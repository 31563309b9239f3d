/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import ru.torteza.input.model.field.text.TextField;

public class TextInputComponentI implements InputComponent {
    protected TextInputComponentI() { }
    public TextInputComponentI(Object a0, TextField a1, Object a2, Object a3, Icon a4, Icon a5, Icon a6, Icon a7) { }
    public TextInputComponentI(JLabel a0, TextField a1, Object a2, Object a3, Icon a4, Icon a5, Icon a6, Icon a7) { }
    public JComponent getComponent() { return null; }
    public void getFocus() {  }
    public String getHelp() { return null; }
    public boolean isValid() { return false; }
    public void onLostFocus() {  }
    public void setWarning(boolean a0) {  }
    public void update(Map<String,Object> a0) {  }
}
