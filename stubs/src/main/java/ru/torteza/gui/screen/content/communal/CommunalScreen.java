/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.communal;

import java.util.Locale;
import javax.swing.JPanel;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.srv.api.communal.Calculation;
import ru.torteza.srv.api.communal.ServiceDescriptor;

public interface CommunalScreen extends ru.torteza.gui.screen.content.ContentScreen {
    void addListener(CommunalListener listener);
    void addListener(MenuLayerListener listener);
    void afterHide();
    void afterShow();
    JPanel getPanel();
    void init(MenuItem parentMenuItem, CommunalField field, Calculation calculation, Locale locale);
    void notifyChange(ServiceDescriptor descriptor);
    void notifyRemove(ServiceDescriptor descriptor);
}
