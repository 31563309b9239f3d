/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import javax.swing.JPanel;
import ru.torteza.reference.service.ServiceType;

public interface MenuScreen extends ru.torteza.gui.screen.content.ContentScreen {
    void afterHide();
    void afterShow();
    JPanel getPanel();
    void restore();
    void setListener(MenuListener listener);
    void setMenu(MenuParams menuParams);
    void toRootLayer();
    void toServiceType(ServiceType serviceType);
}
