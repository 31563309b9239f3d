/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.JButton;

import ru.torteza.gui2.screen.ScreenListener;

/**
 * A button that sends its action, with no values, to the screen listener. The button is disabled
 * until the host runs the cancel it was given.
 */
public class SimpleActionListener implements ActionListener {
    private String action;
    private ScreenListener listener;

    protected SimpleActionListener() { }

    public SimpleActionListener(String action) {
        this.action = action;
    }

    public void setListener(ScreenListener listener) { this.listener = listener; }

    public void actionPerformed(ActionEvent e) {
        if (listener == null) return;
        Runnable cancel = null;
        if (e.getSource() instanceof JButton) {
            JButton b = (JButton) e.getSource();
            b.setEnabled(false);
            cancel = new SimpleCancelListener(b);
        }
        listener.onAction(action, new LinkedHashMap<String, Object>(), cancel);
    }
}
