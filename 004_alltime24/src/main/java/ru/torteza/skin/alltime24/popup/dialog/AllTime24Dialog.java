/*
 * Builds the dialog's buttons itself from the displayed user cases. Each button carries its user
 * case under the client property "case" and reports presses to this dialog.
 */
package ru.torteza.skin.alltime24.popup.dialog;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.BaseDialog;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.screen.popup.dialog.DialogType;
import ru.torteza.gui.screen.popup.dialog.DisplayedUserCase;
import ru.torteza.gui.screen.popup.dialog.UserCase;

public class AllTime24Dialog extends BaseDialog {
    public AllTime24Dialog(DialogPanel dialogPanel, DialogType type) {
        super(dialogPanel, type);
    }

    @Override
    public void init(String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        // The base init gets null instead of the cases; the buttons are cleared and rebuilt below,
        // and none are built when cases is null.
        super.init(message, timeout, null, defaultCase );
        dialogPanel.resetButtons();
        if(cases!=null) {
            for (DisplayedUserCase duc : cases) {
                ClickButton button = dialogPanel.createButton(duc.getText());
                button.putClientProperty("case", duc.getUserCase());
                button.addActionListener(this);
            }
        }
    }

}
