/*
 * Holds one process-wide flag saying whether a popup dialog is shown; BsShell.showPopup sets it
 * through the shared eagerly created instance.
 */
package ru.torteza.skin.alltime24.shell;

public class DialogMonitor {
    private boolean dialogDisplayed;

    private static DialogMonitor instance = new DialogMonitor();

    public static DialogMonitor getInstance() {
        return instance;
    }

    public boolean isDialogDisplayed() {
        return dialogDisplayed;
    }

    public void setDialogDisplayed(boolean dialogDisplayed) {
        this.dialogDisplayed = dialogDisplayed;
    }
}
