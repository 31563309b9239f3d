/*
 * One title/value line of a confirmation list: the title is right-aligned in the left 48% of the
 * width, the value fills the middle column, and a black line under the value works as a separator.
 * Callers fill both labels and can reach the line through getSplitter.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class ConfirmElement {
    private JPanel panel;

    // internal state
    private JLabel title;
    private JLabel value;
    private JPanel splitter;

    public ConfirmElement() {
        panel = new JPanel(new TableLayout(
                new double[] {0.48, Scaler.x(20), TableLayout.FILL, 0.1},
                new double[] {Scaler.y(0), Scaler.y(40), 1.0}
        ));
        panel.setOpaque(false);

        title = BsButtonFactory.createConfirmTitleLabel();
        panel.add(title, "0,1,r,c");
        value = BsButtonFactory.createConfirmValueLabel();
        panel.add(value, "2,1,f,c");

        // splitter
        splitter = new JPanel();
        splitter.setBackground(Color.BLACK);
        panel.add(splitter, "2,2,f,f");
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getTitle() {
        return title;
    }

    public JLabel getValue() {
        return value;
    }

    public JPanel getSplitter() {
        return splitter;
    }
}
