/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.border;

import java.awt.Color;
import javax.swing.border.Border;

public class LineBorder extends javax.swing.border.LineBorder implements Border {
    public LineBorder(Color a0, Color a1, int a2) { super(a0); }
    public boolean isBorderOpaque() { return false; }
}
