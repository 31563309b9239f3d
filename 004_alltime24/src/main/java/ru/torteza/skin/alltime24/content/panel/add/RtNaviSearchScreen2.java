/*
 * Builds a bottom bar for search results with back at the left, exit in the center and a
 * more-results button at the right. Its grid and border match RtNaviSearchScreen; only the right
 * button differs, and getResults exposes it.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtNaviSearchScreen2 {

    private JPanel panel;
    private ClickButton prev, exit, results;

    public RtNaviSearchScreen2() {
        // x(5) edge columns around three equal FILL columns, one FILL row for the full height.
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        prev = BsButtonFactory.createPrevButton();
        panel.add(prev, "1,0,l,c");
        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");

        // createMoreResultsButton fills the right-aligned cell where RtNaviSearchScreen puts its
        // search button.
        results = BsButtonFactory.createMoreResultsButton();
        panel.add(results, "3,0,r,c");

    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getResults() {
        return results;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }
}
