/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

public interface KeyboardListener {
    void onClear();
    void onClearLast();
    void onEnter();
    void onKeyPress(char key);
    void onCancel();
}
