/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.advanced;

import javax.swing.JPanel;

import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.screen.popup.dialog.DialogScreen;
import ru.torteza.input.model.advanced.actions.dialog.DialogAction;

/** A dialog that a payment's advanced action asks for: its message on a skin's dialog panel. */
public class AdvancedBaseDialog extends DialogScreen {
    private final DialogPanel dialogPanel;

    public AdvancedBaseDialog(DialogPanel dialogPanel) { this(dialogPanel, null); }

    public AdvancedBaseDialog(DialogPanel dialogPanel, DialogAction action) {
        this.dialogPanel = dialogPanel;
        if (action != null) dialogPanel.setMessage(action.getMessage());
    }

    @Override
    public JPanel getPanel() { return dialogPanel.getPanel(); }
}
