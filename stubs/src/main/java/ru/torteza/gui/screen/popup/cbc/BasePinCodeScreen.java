/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.cbc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui2.keyboard.KeyboardAdapter;

/**
 * Shows a skin's PIN code panel as a completion panel: the keys typed show in its view label (at
 * most 4 digits); Activate answers the PIN when it has 4 digits (else shows the fail label), Close
 * answers null.
 */
public class BasePinCodeScreen implements CompletePanel {
    private final PinCodePanel panel;
    private final StringBuilder pin = new StringBuilder();
    private PanelListener listener;

    public BasePinCodeScreen(PinCodePanel panel) {
        this.panel = panel;
        panel.getKeyboard().addKeyboardListener(new KeyboardAdapter() {
            public void onKeyPress(char c) { if (pin.length() < 4) pin.append(c); show(); }
            public void onClear() { pin.setLength(0); show(); }
            public void onClearLast() { if (pin.length() > 0) pin.setLength(pin.length() - 1); show(); }
        });
        panel.getActivateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                panel().getFailLabel().setVisible(pin.length() < 4);
                if (pin.length() == 4 && listener != null) listener.onUserAction(pin.toString());
            }
        });
        panel.getCloseButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { if (listener != null) listener.onUserAction(null); }
        });
    }

    private PinCodePanel panel() { return panel; }

    private void show() { panel.getViewLabel().setText(pin.toString()); }

    public void init(CompleteInit init) {
        pin.setLength(0);
        show();
        panel.getFailLabel().setVisible(false);
        panel.init(init.getLocale());
    }

    public void setListener(PanelListener listener) { this.listener = listener; }

    public JPanel getPanel() { return panel.getPanel(); }
}
