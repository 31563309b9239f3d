/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Gets the datum of the button tapped. As an ActionListener on a button it hands on the button's
 * "item" client property (the menu item or group the skin's button helper put there).
 */
public interface DataButtonListener<T> extends ActionListener {
    void update(T data);

    @SuppressWarnings("unchecked")
    default void actionPerformed(ActionEvent e) {
        Object data = e.getSource() instanceof JComponent ? ((JComponent) e.getSource()).getClientProperty("item") : null;
        if (data != null) update((T) data);
    }
}
