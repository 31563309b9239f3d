/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

/**
 * A menu button's press: the group or service under the button's "item" property goes to the
 * layer's listeners. The button is disabled until the host runs the cancel callback.
 */
public class CommonButtonListener implements ActionListener {
    private final Set<MenuLayerListener> listeners;

    public CommonButtonListener(Set<MenuLayerListener> listeners) { this.listeners = listeners; }

    public void actionPerformed(ActionEvent e) {
        final JComponent button = (JComponent) e.getSource();
        Object item = button.getClientProperty("item");
        for (MenuLayerListener l : listeners) {
            if (item instanceof ServiceType) l.onGroup((ServiceType) item);
            else if (item instanceof MenuItem) {
                button.setEnabled(false);
                l.onMenuItem((MenuItem) item, new Runnable() {
                    public void run() { button.setEnabled(true); }
                });
            }
        }
    }
}
