/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.custom;

import javax.swing.JPanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;

public interface ComplexLockScreen {
    void afterHide();
    void afterShow();
    JPanel getPanel();
    LockScreen init(LockScreenInit init);
}
