/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.listener;

import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;

/** Types the keys into the field model: characters, clear, and clear last. */
public class SimpleKeyboardListener implements KeyboardListener {
    protected InputFieldModel model;

    public SimpleKeyboardListener() { }

    public void setModel(InputFieldModel model) { this.model = model; }

    public void onCancel() { }

    public void onClear() {
        if (model != null) model.clear();
    }

    public void onClearLast() {
        if (model != null) model.clearLast();
    }

    public void onEnter() { }

    public void onKeyPress(char c) {
        if (model != null) model.add(c);
    }
}
