/*
 * Lays out a screen's navigation buttons in one row: back, exit (held as main), an optional search
 * button and next, all made by BsButtonFactory. The constructor flags choose between two column
 * layouts and decide whether back and next are shown.
 */
package ru.torteza.skin.kengu24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class CpButtonMenuScreen implements Screen {
    private JPanel panel = new JPanel();

    private LabeledClickButton main;
    private LabeledClickButton next;
    private LabeledClickButton prev;
    private LabeledClickButton search;

    public CpButtonMenuScreen() {
        // Gives a row with no search button and with back and next shown.
        this(false, false);
    }

    public CpButtonMenuScreen(boolean close) {
        this(false, close);
    }

    /**
     * With searchvisible, four 296-wide columns are centred between two FILL columns with 10-unit
     * gaps, and close is ignored. Otherwise exit sits centred between back and next, with 50-unit
     * margins at both edges.
     */
    public CpButtonMenuScreen(boolean searchvisible, boolean close) {
        panel.setOpaque(false);
        if (searchvisible) {
            TableLayout tableLayout = new TableLayout(new double[]{
                    TableLayout.FILL,
                    Scaler.x(296),
                    Scaler.x(296),
                    Scaler.x(296),
                    Scaler.x(296),
                    TableLayout.FILL},
                    new double[]{TableLayout.PREFERRED
                    });
            tableLayout.setHGap(10);
            panel.setLayout(tableLayout);
            prev = BsButtonFactory.createPrev();
            panel.add(prev, "1,0,c,c");
            main = BsButtonFactory.createExit();
            panel.add(main, "2,0,c,c");
            search = BsButtonFactory.createSearch();
            panel.add(search, "3,0,c,c");
            next = BsButtonFactory.createNext();
            // Constraints read column, row, horizontal and vertical alignment; next is
            // right-aligned within its column.
            panel.add(next, "4,0,r,c");
        } else {
            TableLayout tableLayout = new TableLayout(new double[]{
                    Scaler.x(50),
                    Scaler.x(296),
                    TableLayout.FILL,
                    Scaler.x(296),
                    TableLayout.FILL,
                    Scaler.x(296),
                    Scaler.x(50)},
                    new double[]{TableLayout.PREFERRED
                    });
            panel.setLayout(tableLayout);
            prev = BsButtonFactory.createPrev();
            // With close, prev and next are still created, so their getters return working buttons
            // that are not on the panel.
            if (!close) {
                panel.add(prev, "1,0,l,c");
            }
            main = BsButtonFactory.createExit();
            panel.add(main, "3,0,c,c");
            next = BsButtonFactory.createNext();
            if (!close) {
                panel.add(next, "5,0,r,c");
            }
        }
    }

    public ClickButton getMain() {
        return main;
    }

    public ClickButton getNext() {
        return next;
    }

    public ClickButton getPrev() {
        return prev;
    }

    /**
     * Null unless the screen was built with searchvisible.
     */
    public ClickButton getSearch() {
        return search;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

}
