/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ButtonActionListener implements ActionListener {
    protected ButtonActionListener() { }
    public ButtonActionListener(String a0, ActionNotifier a1) { }
    public ButtonActionListener(String a0, Object a1) { }
    public void actionPerformed(ActionEvent a0) {  }
}
