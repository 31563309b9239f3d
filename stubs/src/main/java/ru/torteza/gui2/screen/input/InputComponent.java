/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.JComponent;

public interface InputComponent {
    JComponent getComponent();
    void getFocus();
    String getHelp();
    boolean isValid();
    void onLostFocus();
    void setWarning(boolean a0);
    void update(Map<String,Object> a0);
}
