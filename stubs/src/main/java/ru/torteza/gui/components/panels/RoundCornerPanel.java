/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.panels;

import java.awt.Color;
import javax.swing.JPanel;

public class RoundCornerPanel extends JPanel {
    protected RoundCornerPanel() { }
    public RoundCornerPanel(Color a0, Color a1, Color a2) { }
}
