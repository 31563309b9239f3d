/*
 * Builds a bottom bar with a communal-specific back button at the left, the common exit button in
 * the center and a communal-specific next button at the right. The grid and top border match the
 * other navigation bars, so only the factory calls for prev and next differ. Getters expose the
 * panel and the three buttons.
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

public class RtNaviButtonScreenCommunal {

    private JPanel panel;
    private ClickButton prev, exit, next;

    public RtNaviButtonScreenCommunal() {
        double size[][] = {{x(5), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(5)},
            {TableLayout.FILL}};
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);
        // A top-only matte border, y(3) thick and zero on the other sides, draws a separator line
        // above the buttons.
        panel.setBorder(BorderFactory.createMatteBorder(y(3), 0, 0, 0, new Color(0xEEF1F4)));

        // createCommPrevButton and createCommNextButton stand in for the createPrevButton and
        // createNextButton calls used by the sibling bars.
        prev = BsButtonFactory.createCommPrevButton();
        panel.add(prev, "1,0,l,c");
        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");
        next = BsButtonFactory.createCommNextButton();
        panel.add(next, "3,0,r,c");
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
}
