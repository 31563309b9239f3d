/*
 * Stacks three image-backed rows for income, outcome and commission, each pairing a left-aligned
 * title with a right-aligned value label. The outcome row uses a larger bold font. createPanel
 * builds a fresh background with the same inner grid for each row, and the getters expose the six
 * labels for other code to fill.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class SumsPanel {

    private JPanel panel = new JPanel();

    private JLabel incomeTitle;
    private JLabel income;
    private JLabel outcomeTitle;
    private JLabel outcome;
    private JLabel commissionTitle;
    private JLabel commission;


    public SumsPanel() {
        // Rows 1, 3 and 5 are y(69) high and separated by y(16) gaps; the single FILL column gives
        // each row the full width.
        panel.setLayout(new TableLayout(
                new double[]{x(0), TableLayout.FILL, x(0)},
                new double[]{y(0), y(69), y(16), y(69), y(16), y(69), y(0)}));
        panel.setOpaque(false);

        //incomePanel
        JPanel incomePanel = createPanel();

        incomeTitle = BsButtonFactory.createSumIncomeTitle();
        incomePanel.add(incomeTitle, "1,1,l,c");
        income = BsButtonFactory.createSumIncome();
        incomePanel.add(income, "3,1,r,c");

        panel.add(incomePanel, "1,1,f,f");

        //outComePanel
        JPanel outcomePanel = createPanel();

        outcomeTitle = BsButtonFactory.createSumIncomeTitle();
        // Both outcome labels swap the factory font for a bold font of size 48.
        outcomeTitle.setFont(FontFactory.getInstance().createBoldFont(48));
        outcomePanel.add(outcomeTitle, "1,1,l,c");
        outcome = BsButtonFactory.createSumIncome();
        outcome.setFont(FontFactory.getInstance().createBoldFont(48));
        outcomePanel.add(outcome, "3,1,r,c");

        panel.add(outcomePanel, "1,3,f,f");

        //comission panel
        JPanel commPanel = createPanel();

        commissionTitle = BsButtonFactory.createSumIncomeTitle();
        commPanel.add(commissionTitle, "1,1,l,c");
        commission = BsButtonFactory.createSumIncome();
        commPanel.add(commission, "3,1,r,c");

        // Unlike the first two rows, "c,c" centres this row at its preferred size instead of
        // stretching it over the cell.
        panel.add(commPanel, "1,5,c,c");
    }

    /**
     * Returns a new ImagePanel on each call, so no two rows share a component. Column 1 (FILL)
     * takes the title and column 3 (x(210)) the value, with x(20) margins, and FILL row 1 sits
     * between thin top and bottom margins.
     */
    private JPanel createPanel() {
        ImagePanel incomePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/sum_panel.png"), true);
        incomePanel.setOpaque(false);
        incomePanel.setLayout(new TableLayout(
                new double[]{x(20), TableLayout.FILL, x(20),x(210), x(20)},
                new double[]{y(5), TableLayout.FILL, y(9)}
        ));

        return incomePanel;
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getIncome() {
        return income;
    }

    public JLabel getIncomeTitle() {
        return incomeTitle;
    }

    public JLabel getOutcomeTitle() {
        return outcomeTitle;
    }

    public JLabel getOutcome() {
        return outcome;
    }

    public JLabel getCommissionTitle() {
        return commissionTitle;
    }

    public JLabel getCommission() {
        return commission;
    }
}
