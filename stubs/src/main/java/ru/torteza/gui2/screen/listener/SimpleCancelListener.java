/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import javax.swing.JButton;

public class SimpleCancelListener implements Runnable {
    protected SimpleCancelListener() { }
    public SimpleCancelListener(JButton a0) { }
    public void run() {  }
}
