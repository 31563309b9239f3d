/*
 * Builds a bottom bar with back at the left and next at the right. Its center cell holds both exit
 * and a naviPanel containing down and up buttons. Unlike the sibling bars it has setters for
 * naviPanel, up and down. These replace only the stored references, so the components the
 * constructor added stay on screen.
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

public class RtNaviConfirmButtonScreen {

    private JPanel panel;
    private ClickButton prev, exit, next, up, down;
    private JPanel naviPanel;

    public RtNaviConfirmButtonScreen() {
        // x(5) edge columns around three equal FILL columns, one FILL row.
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        prev = BsButtonFactory.createPrevButton();
        panel.add(prev, "1,0,l,c");

        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");

        next = BsButtonFactory.createNextButton();
        panel.add(next, "3,0,r,c");

        // Inner grid: each arrow button keeps its PREFERRED width, with an x(3) gap column between
        // them.
        double sizeNavi[][] = {{TableLayout.PREFERRED, x(3), TableLayout.PREFERRED},
            {TableLayout.FILL}};
        naviPanel = new JPanel(new TableLayout(sizeNavi));
        naviPanel.setOpaque(false);
        // naviPanel is added after exit with the same "2,0,c,c" constraint, so both are centered
        // in the middle cell.
        panel.add(naviPanel, "2,0,c,c");
        down = BsButtonFactory.createDownButton();
        // down goes in column 0 and up in column 2, leaving the x(3) gap between them.
        naviPanel.add(down, "0,0");
        up = BsButtonFactory.createUpButton();
        naviPanel.add(up, "2,0");

    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getNext() {
        return next;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }

    public JPanel getNaviPanel() {
        return naviPanel;
    }

    public void setNaviPanel(JPanel naviPanel) {
        // Only reassigns the field: the naviPanel built in the constructor stays inside panel, and
        // the one passed in is not added anywhere, so getNaviPanel may then return a panel that is
        // not on screen.
        this.naviPanel = naviPanel;
    }

    public ClickButton getUp() {
        return up;
    }

    public void setUp(ClickButton up) {
        // Only reassigns the field: the up button already inside naviPanel stays there, and the
        // one passed in is not added to any panel.
        this.up = up;
    }

    public ClickButton getDown() {
        return down;
    }

    public void setDown(ClickButton down) {
        // Like setUp, this changes only what getDown returns, not which down button naviPanel
        // shows.
        this.down = down;
    }
}
