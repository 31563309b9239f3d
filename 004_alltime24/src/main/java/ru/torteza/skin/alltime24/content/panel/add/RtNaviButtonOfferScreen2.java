/*
 * Builds a bottom bar with a not-agree button at the left and an agree button at the right. In the
 * center it places an exit button and a naviPanel that holds a down and an up button. naviPanel
 * goes into the same center cell as exit, so both occupy that cell. Callers reach every part
 * through the getters.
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

public class RtNaviButtonOfferScreen2 {

    private JPanel panel;
    private ClickButton prev, exit, agree, up, down;
    private JPanel naviPanel;

    public RtNaviButtonOfferScreen2() {
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        // The prev field holds the button from createONotAgreeButton, not the back button the
        // sibling bars use, so getPrev returns this not-agree button.
        prev = BsButtonFactory.createONotAgreeButton();
        panel.add(prev, "1,0,l,c");
        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");

        // Two PREFERRED columns keep each arrow at its natural width, with an x(3) gap column
        // between them.
        double sizeNavi[][] = {{TableLayout.PREFERRED, x(3), TableLayout.PREFERRED},
            {TableLayout.FILL}};
        naviPanel = new JPanel(new TableLayout(sizeNavi));
        naviPanel.setOpaque(false);
        // naviPanel is added after exit under the same "2,0,c,c" constraint, so both are centered
        // in the middle cell.
        panel.add(naviPanel, "2,0,c,c");
        down = BsButtonFactory.createDownButton();
        // down goes in column 0 and up in column 2, so down sits to the left of up.
        naviPanel.add(down, "0,0");
        up = BsButtonFactory.createUpButton();
        naviPanel.add(up, "2,0");


        // agree is created last but placed in column 3, right-aligned, because the cell
        // constraint, not the add order, decides where it appears.
        agree = BsButtonFactory.createOAgreeButton();
        panel.add(agree, "3,0,r,c");
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getAgree() {
        return agree;
    }

    public JPanel getNaviPanel() {
        return naviPanel;
    }

    public ClickButton getDown() {
        return down;
    }

    public ClickButton getUp() {
        return up;
    }
}
