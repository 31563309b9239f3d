/*
 * Lays out a transparent three-row panel: a centred title, an empty transparent inputPanel filling
 * the middle, and a centred help label below. Callers put their own input components into
 * inputPanel through getInputPanel.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtUniversalInputPanel {

    /**
     * x(10) side margins; the FILL row gives all spare height to the input area between the y(55)
     * title row and the y(24) help row.
     */
    private JPanel panel = new JPanel(
            new TableLayout(new double[]{
                    x(10),
                    TableLayout.FILL,
                    x(10)},
                    new double[]{
                            y(0),
                            y(55),
                            TableLayout.FILL,
                            y(24),
                            y(0)
                    }));

    private JLabel title;
    private JPanel inputPanel;
    private JLabel helpLabel;

    public RtUniversalInputPanel() {
        panel.setOpaque(false);

        title = BsButtonFactory.createLetterInputTitleLabel();
        panel.add(title, "1,1,c,c");

        inputPanel = new JPanel();
        inputPanel.setOpaque(false);

        panel.add(inputPanel, "1,2,f,f");


        helpLabel = BsButtonFactory.createLetterHelpLabel();
        panel.add(helpLabel, "1,3,c,c");
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getTitle() {
        return title;
    }

    public JPanel getInputPanel() {
        return inputPanel;
    }

    public JLabel getHelpLabel() {
        return helpLabel;
    }
}
