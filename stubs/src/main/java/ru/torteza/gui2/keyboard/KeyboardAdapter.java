/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

public class KeyboardAdapter implements KeyboardListener {
    public KeyboardAdapter() { }
    public void onClear() {  }
    public void onClearLast() {  }
    public void onEnter() {  }
    public void onKeyPress(char key) {  }
    public void onCancel() {  }
}
