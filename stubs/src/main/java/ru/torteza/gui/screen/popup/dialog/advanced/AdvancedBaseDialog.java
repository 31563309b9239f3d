/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.advanced;

import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.screen.popup.dialog.DialogScreen;
import ru.torteza.input.model.advanced.actions.dialog.DialogAction;

public class AdvancedBaseDialog extends DialogScreen {
    protected AdvancedBaseDialog() { }
    public AdvancedBaseDialog(DialogPanel a0) { }
    public AdvancedBaseDialog(DialogPanel a0, DialogAction a1) { }
}
