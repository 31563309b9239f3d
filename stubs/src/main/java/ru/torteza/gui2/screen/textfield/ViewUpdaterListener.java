/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import javax.swing.JLabel;
import ru.torteza.input.model.field.text.Formatter;

public class ViewUpdaterListener {
    protected ViewUpdaterListener() { }
    public ViewUpdaterListener(JLabel a0, Formatter a1) { }
}
