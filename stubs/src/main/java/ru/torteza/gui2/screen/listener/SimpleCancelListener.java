/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import javax.swing.JButton;

/** The cancel of an action started by a button: enables the button again. */
public class SimpleCancelListener implements Runnable {
    private JButton button;

    protected SimpleCancelListener() { }

    public SimpleCancelListener(JButton button) {
        this.button = button;
    }

    public void run() {
        if (button != null) button.setEnabled(true);
    }
}
