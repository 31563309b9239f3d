/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import ru.torteza.gui2.screen.ScreenListener;

public class SimpleActionListener implements ActionListener {
    protected SimpleActionListener() { }
    public SimpleActionListener(String a0) { }
    public void setListener(ScreenListener a0) {  }
    public void actionPerformed(ActionEvent a0) {  }
}
