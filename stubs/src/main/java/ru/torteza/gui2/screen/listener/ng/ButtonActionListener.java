/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A button that hands its action to the notifier. */
public class ButtonActionListener implements ActionListener {
    private String action;
    private ActionNotifier notifier;

    protected ButtonActionListener() { }

    public ButtonActionListener(String action, ActionNotifier notifier) {
        this.action = action;
        this.notifier = notifier;
    }

    /** Takes an action notifier; anything else makes the button do nothing. */
    public ButtonActionListener(String action, Object notifier) {
        this(action, notifier instanceof ActionNotifier ? (ActionNotifier) notifier : null);
    }

    public void actionPerformed(ActionEvent e) {
        if (notifier != null) notifier.notify(action);
    }
}
