/*
 * Wraps one help label from BsButtonFactory in a transparent single-cell TableLayout panel,
 * centred both ways, so the parent's background shows through; callers add getPanel() to their
 * screen and restyle or fill the label through getSupport().
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class BottomInfoPanel {

    private JPanel panel = new JPanel(new TableLayout(
            new double[]{TableLayout.FILL},
            new double[]{TableLayout.FILL}));
    // internal state
    private JLabel support;

    public BottomInfoPanel() {
        panel.setOpaque(false);

        support = BsButtonFactory.createHelpLabel();
        panel.add(support, "0,0,c,c");
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getSupport() {
        return support;
    }
}
