/*
 * Builds a bottom bar with back at the left, exit in the center and a search button at the right,
 * on a transparent panel with a top border. Callers embed getPanel and attach actions to the three
 * buttons.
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

public class RtNaviSearchScreen {

    private JPanel panel;
    private ClickButton prev, exit, search;

    public RtNaviSearchScreen() {
        // x(5) edge columns around three equal FILL columns, so each button gets a third of the
        // inner width.
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        prev = BsButtonFactory.createPrevButton();
        panel.add(prev, "1,0,l,c");
        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");

        // The search button takes the right-aligned column that holds next or pay in the sibling
        // bars.
        search = BsButtonFactory.createSearchButton();
        panel.add(search, "3,0,r,c");

    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getSearch() {
        return search;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }
}
