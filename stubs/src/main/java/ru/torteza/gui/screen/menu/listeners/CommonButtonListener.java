/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import ru.torteza.gui.screen.menu.MenuLayerListener;

public class CommonButtonListener implements ActionListener {
    protected CommonButtonListener() { }
    public CommonButtonListener(Set<MenuLayerListener> a0) { }
    public void actionPerformed(ActionEvent a0) {  }
}
