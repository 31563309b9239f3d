/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.listener;

import javax.swing.JButton;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;

/**
 * For screens without input: Enter acts as the Next button and Cancel as the exit button, each only
 * while that button is shown and enabled (through the notifier when one is set, else by pressing
 * the button). Other keys are ignored.
 */
public class ActionKeyboardListener implements KeyboardListener {
    private JButton next;
    private JButton exit;
    private ActionNotifier notifier;

    protected ActionKeyboardListener() { }

    public ActionKeyboardListener(ClickButton next, ClickButton exit) {
        this.next = next;
        this.exit = exit;
    }

    public void setActionNotifier(ActionNotifier notifier) { this.notifier = notifier; }

    public void onCancel() { press(exit, "Exit"); }
    public void onClear() { }
    public void onClearLast() { }
    public void onEnter() { press(next, "Next"); }
    public void onKeyPress(char c) { }

    private void press(JButton b, String action) {
        if (b == null || !b.isEnabled() || !b.isVisible()) return;
        if (notifier != null) notifier.notify(action);
        else b.doClick();
    }
}
