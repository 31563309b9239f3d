/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.other;

import javax.swing.JPanel;

public interface OperatorSelectScreen extends ru.torteza.gui.screen.content.ContentScreen {
    void addListener(OperatorSelectListener listener);
    void afterHide();
    void afterShow();
    JPanel getPanel();
    void init(OperatorSelectInit init);
}
