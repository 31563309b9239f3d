/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener;

import javax.swing.JButton;
import ru.torteza.gui2.screen.ComboBoxItem;

/** Told which item a selector screen's user chose, and the button pressed; this base does nothing. */
public class SelectorListener {
    public void onSelect(ComboBoxItem item, JButton button) { }
}
