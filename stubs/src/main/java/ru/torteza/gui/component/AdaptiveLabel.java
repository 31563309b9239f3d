/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.component;

import java.awt.Font;
import javax.swing.JLabel;

public class AdaptiveLabel extends JLabel {
    protected AdaptiveLabel() { }
    public AdaptiveLabel(Font a0) { }
}
