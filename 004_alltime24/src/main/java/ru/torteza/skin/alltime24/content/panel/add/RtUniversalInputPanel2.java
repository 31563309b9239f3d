/*
 * Lays out a transparent three-row panel with two FILL columns split by an x(33) gap, each under
 * its own centred title. One shared inputPanel spans both columns, and the help label sits under
 * the left column only. Callers fill inputPanel and the labels through the getters.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtUniversalInputPanel2 {

    /**
     * The two FILL columns share the leftover width equally, so the titles in columns 1 and 3 sit
     * over equal halves.
     */
    private JPanel panel = new JPanel(
            new TableLayout(new double[]{
                    x(10),
                    TableLayout.FILL,
                    x(33),
                    TableLayout.FILL,
                    x(10)},
                    new double[]{
                            y(0),
                            y(55),
                            TableLayout.FILL,
                            y(24),
                            y(0)
                    }));

    private JLabel titleLeft;
    private JLabel titleRight;
    private JPanel inputPanel;
    private JLabel helpLabel;

    public RtUniversalInputPanel2() {
        panel.setOpaque(false);

        titleLeft = BsButtonFactory.createLetterInputTitleLabel();
        panel.add(titleLeft, "1,1,c,c");

        titleRight = BsButtonFactory.createLetterInputTitleLabel();
        panel.add(titleRight, "3,1,c,c");

        inputPanel = new JPanel();
        inputPanel.setOpaque(false);

        // Spans columns 1 to 3, gap included, so one inputPanel receives the components for both
        // halves.
        panel.add(inputPanel, "1,2,3,2,f,f");


        helpLabel = BsButtonFactory.createLetterHelpLabel();
        panel.add(helpLabel, "1,3,c,c");
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getTitleLeft() {
        return titleLeft;
    }

    public JLabel getTitleRight() {
        return titleRight;
    }

    public JPanel getInputPanel() {
        return inputPanel;
    }

    public JLabel getHelpLabel() {
        return helpLabel;
    }
}
