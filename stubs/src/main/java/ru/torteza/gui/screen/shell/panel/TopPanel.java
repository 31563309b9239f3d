/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.shell.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import javax.swing.JPanel;
import ru.torteza.gui.screen.popup.PopupScreen;

/**
 * A see-through layer over the shell's content that shows the current popup in its centre, at
 * the size its own layout asks for (its preferred size), within the screen. While a popup shows, the
 * layer takes the taps that miss the popup's own controls, so none reaches the screen behind.
 */
public class TopPanel {
    private final JPanel panel = new JPanel(new BorderLayout() {
        @Override
        public void layoutContainer(Container parent) {
            for (Component c : parent.getComponents()) {
                Dimension d = c.getPreferredSize();
                int w = Math.min(d.width, parent.getWidth()), h = Math.min(d.height, parent.getHeight());
                c.setBounds((parent.getWidth() - w) / 2, (parent.getHeight() - h) / 2, w, h);
            }
        }
    });
    private final MouseAdapter taps = new MouseAdapter() { };

    public TopPanel() { panel.setOpaque(false); }

    public JPanel getPanel() { return panel; }

    public void repaint() {
        panel.revalidate();
        panel.repaint();
    }

    /** Shows the popup's panel; null takes the current one away. */
    public void showPopup(PopupScreen popup) {
        panel.removeAll();
        JPanel p = popup == null ? null : popup.getPanel();
        panel.removeMouseListener(taps);
        if (p != null) {
            panel.add(p);
            panel.addMouseListener(taps);
        }
        repaint();
    }
}
