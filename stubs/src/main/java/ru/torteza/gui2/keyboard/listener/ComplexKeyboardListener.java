/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.listener;

import javax.swing.JButton;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;

public class ComplexKeyboardListener implements KeyboardListener {
    protected ComplexKeyboardListener() { }
    public ComplexKeyboardListener(JButton a0, JButton a1) { }
    public void onCancel() {  }
    public void setActionNotifier(ActionNotifier a0) {  }
    public void setModel(InputFieldModel a0) {  }
    public void onClear() {  }
    public void onClearLast() {  }
    public void onEnter() {  }
    public void onKeyPress(char a0) {  }
}
