/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog.custom;

import javax.swing.JPanel;

public interface CompletePanel extends CustomPanel {
    JPanel getPanel();
    void init(CompleteInit init);
    void setListener(PanelListener listener);
}
