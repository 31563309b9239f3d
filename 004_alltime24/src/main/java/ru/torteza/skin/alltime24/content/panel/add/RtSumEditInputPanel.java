/*
 * Builds a sum edit display on a transparent panel: a title label above a value label in one
 * column. Callers set the text through getTitleLabel and getView.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtSumEditInputPanel {

    private JPanel panel;
    private JLabel titleLabel, view;

    public RtSumEditInputPanel() {
        panel = new JPanel(new TableLayout(new double[]{x(0), -1, x(0)},
                new double[]{y(72), y(11), y(56), y(33)}));
        panel.setOpaque(false);

        titleLabel = BsButtonFactory.createSumEditViewTitleLabel();
        panel.add(titleLabel, "1,0,c,b");

        view = BsButtonFactory.createSumEditViewLabel();
        // Clears the icon so the label shows only text, whatever icon the factory set.
        view.setIcon(null);
        panel.add(view, "1,2,c,c");
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getView() {
        return view;
    }
}
