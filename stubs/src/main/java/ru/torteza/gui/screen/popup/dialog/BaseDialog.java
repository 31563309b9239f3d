/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;

/** A message dialog on a skin's dialog panel, with a button per case. */
public class BaseDialog extends DialogScreen implements ActionListener {
    public DisplayedUserCase[] cases;
    public DialogPanel dialogPanel;
    private final DialogType type;

    public BaseDialog(DialogPanel dialogPanel, DialogType type) {
        this.dialogPanel = dialogPanel;
        this.type = type;
    }

    public BaseDialog(DialogPanel dialogPanel, DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        this(dialogPanel, type);
        init(message, timeout, cases, defaultCase);
    }

    /** Shows the message and a button per case; the timeout is left to the host's clock. */
    public void init(String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        this.cases = cases;
        dialogPanel.setMessage(message);
        dialogPanel.resetButtons();
        if (cases != null) {
            for (DisplayedUserCase duc : cases) {
                ClickButton button = dialogPanel.createButton(duc.getText());
                button.putClientProperty("case", duc.getUserCase());
                button.addActionListener(this);
            }
        }
    }

    public DialogType getType() { return type; }

    @Override
    public JPanel getPanel() { return dialogPanel.getPanel(); }

    public void actionPerformed(ActionEvent e) {
        notifyCase(((JComponent) e.getSource()).getClientProperty("case"));
    }
}
