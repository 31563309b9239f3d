/*
 * Builds a dialog whose buttons sit on a payout panel: one button per displayed case, each tagged
 * with its case and wired back to this dialog as its action listener.
 */
package ru.torteza.skin.kengu24.popup.dialog;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.BaseDialog;
import ru.torteza.gui.screen.popup.dialog.DialogType;
import ru.torteza.gui.screen.popup.dialog.DisplayedUserCase;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.skin.kengu24.popup.panel.KgPayoutPanel;

/** Диалоговое окно с панелью выписки */
public class PayoutDialog extends BaseDialog {
  /** Диалоговое окно с панелью выписки */
  public PayoutDialog(KgPayoutPanel dialogPanel, DialogType type, String message, int timeOut,
      DisplayedUserCase[] cases, UserCase defaultCase) {
    // The cases go to the superclass as null and are stored in the inherited field right after.
    super(dialogPanel, type, message, timeOut, null, defaultCase);
    super.cases = cases;

    if (cases != null) {
      for (DisplayedUserCase duc : cases) {
        ClickButton button = dialogPanel.createButton(duc.getText(), duc.getUrl());
        button.putClientProperty("case", duc.getUserCase());
        button.addActionListener(this);
      }
    }

  }
}
