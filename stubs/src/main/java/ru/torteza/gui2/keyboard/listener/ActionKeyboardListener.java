/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.listener;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;

public class ActionKeyboardListener implements KeyboardListener {
    protected ActionKeyboardListener() { }
    public ActionKeyboardListener(ClickButton a0, ClickButton a1) { }
    public void setActionNotifier(ActionNotifier a0) {  }
    public void onCancel() {  }
    public void onClear() {  }
    public void onClearLast() {  }
    public void onEnter() {  }
    public void onKeyPress(char a0) {  }
}
