/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import javax.swing.JButton;
import ru.torteza.gui2.screen.ComboBoxItem;

public class SelectorListener {
    public void onSelect(ComboBoxItem a0, JButton a1) {  }
}
