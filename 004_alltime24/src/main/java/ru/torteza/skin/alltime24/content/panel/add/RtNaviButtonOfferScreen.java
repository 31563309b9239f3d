/*
 * Builds a bottom navigation bar with three factory buttons on a transparent panel: back at the
 * left, exit in the middle and agree at the right. The constructor does all the layout work, so
 * the getters only hand out the finished panel and buttons for callers to embed and wire up.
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

public class RtNaviButtonOfferScreen {

    private JPanel panel;
    private ClickButton prev, exit, agree;

    public RtNaviButtonOfferScreen() {
        // Two x(5) edge columns, then three FILL columns that share the remaining width equally;
        // the single FILL row takes the full height.
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        prev = BsButtonFactory.createPrevButton();
        // The constraint reads column, row, horizontal alignment, vertical alignment, so "1,0,l,c"
        // puts back at the left of the first wide column, vertically centered.
        panel.add(prev, "1,0,l,c");
        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");
        agree = BsButtonFactory.createAgreeButton();
        panel.add(agree, "3,0,r,c");
    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getAgree() {
        return agree;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }
}
