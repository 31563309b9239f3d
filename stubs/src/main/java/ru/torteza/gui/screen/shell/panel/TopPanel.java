/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.shell.panel;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import javax.swing.JPanel;
import ru.torteza.gui.screen.popup.PopupScreen;
import ru.torteza.gui.utils.Scaler;

/**
 * A see-through layer over the shell's content that shows the current popup in its centre, at
 * the popup's own preferred size or, when it sets none, at 800x600 (scaled).
 */
public class TopPanel {
    private final JPanel panel = new JPanel(new GridBagLayout());

    public TopPanel() { panel.setOpaque(false); }

    public JPanel getPanel() { return panel; }

    public void repaint() {
        panel.revalidate();
        panel.repaint();
    }

    /** Shows the popup's panel; null takes the current one away. */
    public void showPopup(PopupScreen a0) {
        panel.removeAll();
        JPanel p = a0 == null ? null : a0.getPanel();
        if (p != null) {
            if (!p.isPreferredSizeSet()) p.setPreferredSize(new Dimension(Scaler.x(800), Scaler.y(600)));
            panel.add(p);
        }
        repaint();
    }
}
