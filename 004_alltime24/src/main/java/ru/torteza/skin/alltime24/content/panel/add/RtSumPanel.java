/*
 * Builds a transparent panel that centres a fixed-size background image. On that image it lays out
 * a header strip (icon, value label and back button), a warning line, min and max labels, an
 * income value, two titled value columns and a closing note label. All children are created in the
 * constructor, and the getters hand them out so other code can fill them in.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtSumPanel {

    /**
     * The FILL columns on both sides share the leftover width equally, which centres the x(1225)
     * column; the single row is y(680) high.
     */
    private JPanel panel = new JPanel(new TableLayout(
            new double[]{
                    TableLayout.FILL,
                    x(1225),
                    TableLayout.FILL},
            new double[]{y(680)}));

    private JLabel iconLabel;
    private JLabel viewLabel;
    private ClickButton backButton;

    private JLabel warningLabel;
    private JLabel minLabel;
    private JLabel maxLabel;
    private JLabel incomeLabel;
    private JLabel outcomeTitleLabel;
    private JLabel outcomeLabel;
    private JLabel commTitleLabel;
    private JLabel commLabel;
    private JLabel changeLabel;

    public RtSumPanel() {
        panel.setOpaque(false);

        ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/sum_panel.png"), true);
        // Columns 1 and 3 are equal FILL halves split by a y(10) gap inside y(20) margins. The
        // rows, from the top, are: margin, header strip, gap, warning, min/max, income, gap,
        // titles, values, change note, spare FILL space and margin.
        imagePanel.setLayout(new TableLayout(
                new double[]{y(20), TableLayout.FILL, y(10), TableLayout.FILL, y(20)},
                new double[]{y(20),
                        y(135),
                        y(20),
                        y(45),
                        y(25),
                        y(115),
                        y(10),
                        y(40),
                        y(115),
                        y(100),
                        TableLayout.FILL,
                        y(20)}));

        panel.add(imagePanel, "1,0");

        // Header strip for columns 1 to 3 of row 1: fixed y(150) side cells for the icon and back
        // button, with the view label filling the middle.
        JPanel numbelPanel = new JPanel(new TableLayout(new double[]{y(150), TableLayout.FILL, y(150)}, new double[]{TableLayout.FILL}));
        numbelPanel.setOpaque(false);

        imagePanel.add(numbelPanel, "1,1,3,1,f,f");

        iconLabel = BsButtonFactory.createHeaderSmallLabel();
        // Keeps the icon vertically centred inside the cell it fills.
        iconLabel.setVerticalAlignment(SwingConstants.CENTER);
        numbelPanel.add(iconLabel,"0,0,f,f");

        viewLabel = BsButtonFactory.createMobileViewLabel2();
        numbelPanel.add(viewLabel, "1,0");

        backButton = BsButtonFactory.createBackButton();
        numbelPanel.add(backButton, "2,0,c,c");

        warningLabel = BsButtonFactory.createWarningLabel();
        imagePanel.add(warningLabel, "1,3,3,3,f,f");

        minLabel = BsButtonFactory.createMinSumLabel();
        imagePanel.add(minLabel, "1,4,f,f");

        maxLabel = BsButtonFactory.createMaxSumLabel();
        imagePanel.add(maxLabel, "3,4,f,f");

        incomeLabel = BsButtonFactory.createSumView();
        // Spans both halves of row 5 and centres at its preferred size, whereas the min and max
        // labels each fill one half.
        imagePanel.add(incomeLabel, "1,5,3,5,c,c");

        outcomeTitleLabel = BsButtonFactory.createSumTitle();
        imagePanel.add(outcomeTitleLabel, "1,7,f,f");

        commTitleLabel = BsButtonFactory.createSumTitle();
        imagePanel.add(commTitleLabel, "3,7,f,f");

        outcomeLabel = BsButtonFactory.createSumView();
        // Outcome sits under its title in the left half, and commission under its title in the
        // right half.
        imagePanel.add(outcomeLabel, "1,8,c,c");

        commLabel= BsButtonFactory.createSumView();
        imagePanel.add(commLabel, "3,8,c,c");

        changeLabel = BsButtonFactory.createWarningLabel2();
        // Spans both halves of row 9; any extra height goes to the FILL row 10 below it.
        imagePanel.add(changeLabel, "1,9,3,9,c,c");

    }

    public ClickButton getBackButton() {
        return backButton;
    }

    public JLabel getChangeLabel() {
        return changeLabel;
    }

    public JLabel getCommLabel() {
        return commLabel;
    }

    public JLabel getCommTitleLabel() {
        return commTitleLabel;
    }

    public JLabel getIconLabel() {
        return iconLabel;
    }

    public JLabel getIncomeLabel() {
        return incomeLabel;
    }

    public JLabel getMaxLabel() {
        return maxLabel;
    }

    public JLabel getMinLabel() {
        return minLabel;
    }

    public JLabel getOutcomeLabel() {
        return outcomeLabel;
    }

    public JLabel getOutcomeTitleLabel() {
        return outcomeTitleLabel;
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getViewLabel() {
        return viewLabel;
    }

    public JLabel getWarningLabel() {
        return warningLabel;
    }
}
