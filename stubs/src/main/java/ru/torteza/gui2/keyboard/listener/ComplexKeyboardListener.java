/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.listener;

import javax.swing.JButton;

import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;

/**
 * Types the keys into the field model; Enter acts as the Next button and Cancel as the exit button,
 * each only while that button is shown and enabled (through the notifier when one is set, else by
 * pressing the button).
 */
public class ComplexKeyboardListener implements KeyboardListener {
    private JButton next;
    private JButton exit;
    private ActionNotifier notifier;
    private InputFieldModel model;

    protected ComplexKeyboardListener() { }

    public ComplexKeyboardListener(JButton next, JButton exit) {
        this.next = next;
        this.exit = exit;
    }

    public void onCancel() { press(exit, "Exit"); }

    public void setActionNotifier(ActionNotifier notifier) { this.notifier = notifier; }

    public void setModel(InputFieldModel model) { this.model = model; }

    public void onClear() {
        if (model != null) model.clear();
    }

    public void onClearLast() {
        if (model != null) model.clearLast();
    }

    public void onEnter() { press(next, "Next"); }

    public void onKeyPress(char c) {
        if (model != null) model.add(c);
    }

    private void press(JButton b, String action) {
        if (b == null || !b.isEnabled() || !b.isVisible()) return;
        if (notifier != null) notifier.notify(action);
        else b.doClick();
    }
}
