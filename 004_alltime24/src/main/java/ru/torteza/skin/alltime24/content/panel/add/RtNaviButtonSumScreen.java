/*
 * Builds a bottom bar with back at the left, exit in the center and pay at the right, all from
 * BsButtonFactory. The constructor fixes the layout once. Callers read the panel to embed it and
 * the three buttons to attach actions.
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

public class RtNaviButtonSumScreen {

    private JPanel panel;
    private ClickButton prev, exit, pay;

    public RtNaviButtonSumScreen() {
        // x(5) edge columns around three equal FILL columns; the single FILL row gives every
        // button the bar's full height to center in.
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        prev = BsButtonFactory.createPrevButton();
        panel.add(prev, "1,0,l,c");
        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");

        // pay takes the right-aligned column that the next button holds in the sibling bars.
        pay = BsButtonFactory.createPayButton();
        panel.add(pay, "3,0,r,c");

    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getPay() {
        return pay;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }
}
