/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;

/**
 * Shows a skin's advertisement dialog panel as a completion panel: the offer (the data's "message",
 * else the paid service's name) with an OK and a Cancel button, answered as their user case.
 */
public class BaseAdvtCustomPanel implements CompletePanel {
    private final AdvtDialogPanel panel;
    private PanelListener listener;

    public BaseAdvtCustomPanel(AdvtDialogPanel panel) { this.panel = panel; }

    public void init(CompleteInit init) {
        Object message = init.getData() == null ? null : init.getData().get("message");
        if (message == null && init.getMenuItem() != null) message = init.getService().getName();
        panel.setMessage(message == null ? null : String.valueOf(message));
        panel.resetButtons();
        button("OK", UserCase.Ok);
        button("Отмена", UserCase.Cancel);
    }

    private void button(String text, final UserCase userCase) {
        panel.createButton(text).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { if (listener != null) listener.onUserAction(userCase); }
        });
    }

    public void setListener(PanelListener listener) { this.listener = listener; }

    public JPanel getPanel() { return panel.getPanel(); }
}
