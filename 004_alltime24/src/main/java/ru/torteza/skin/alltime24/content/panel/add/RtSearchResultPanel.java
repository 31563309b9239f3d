/*
 * Builds a search results pager. Prev and next buttons sit in narrow side columns, and a center
 * resultPanel is split into five equal columns, left empty for callers to fill with result items.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtSearchResultPanel {

    private JPanel panel;
    private JPanel resultPanel;
    private ClickButton prev, next;

    public RtSearchResultPanel() {
        panel = new JPanel();

        // The x(130) side columns hold the buttons and the FILL column holds the results. The rows
        // put a fixed y(80) row between two FILL rows, which keeps that row vertically centered.
        panel.setLayout(new TableLayout(new double[]{x(0), x(130), x(0), TableLayout.FILL, x(0), x(130), x(0)},
                new double[]{y(0), TableLayout.FILL, y(80), TableLayout.FILL, y(0)}));
        panel.setOpaque(false);

        prev = BsButtonFactory.createPrevSearchResultButton();
        // "c,f" centers the button horizontally and stretches it to the y(80) row height.
        panel.add(prev, "1,2,c,f");

        next = BsButtonFactory.createNextSearchResultButton();
        panel.add(next, "5,2,c,f");

        resultPanel = new JPanel();
        // Five FILL columns split the width equally: a 500-pixel-wide panel gives each column 100
        // pixels.
        resultPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL, TableLayout.FILL,
                    TableLayout.FILL, TableLayout.FILL, TableLayout.FILL},
                new double[]{y(0), TableLayout.FILL, y(0)}));
        resultPanel.setOpaque(false);

        // "3,1,3,3,f,f" spans column 3 from row 1 through row 3 and fills both ways, so results
        // use the full height while the buttons stay in the middle row.
        panel.add(resultPanel, "3,1,3,3,f,f");

    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }

    public ClickButton getNext() {
        return next;
    }

    public JPanel getResultPanel() {
        return resultPanel;
    }
}
