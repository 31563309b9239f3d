/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.listener;

import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;

public class SimpleKeyboardListener implements KeyboardListener {
    public SimpleKeyboardListener() { }
    public void setModel(InputFieldModel a0) {  }
    public void onCancel() {  }
    public void onClear() {  }
    public void onClearLast() {  }
    public void onEnter() {  }
    public void onKeyPress(char a0) {  }
}
