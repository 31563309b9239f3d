/*
 * Builds a bottom bar with back at the left, exit in the center and next at the right. Hidden edit
 * and add buttons share the center and right cells. Callers choose which button shows in a shared
 * cell by toggling visibility. The getters expose every button and the panel.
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

public class RtNaviConfirmScreen {

    private JPanel panel;
    private ClickButton prev, exit, edit, next, add;

    public RtNaviConfirmScreen() {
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

        edit = BsButtonFactory.createEditButton();
        // Starts hidden so that only exit is seen in cell "2,0,c,c", which the two buttons share.
        edit.setVisible(false);
        panel.add(edit, "2,0,c,c");

        next = BsButtonFactory.createNextButton();
        panel.add(next, "3,0,r,c");

        add = BsButtonFactory.createAddButton();
        // Starts hidden and shares the right-aligned cell with next, so next shows until a caller
        // swaps them.
        add.setVisible(false);
        panel.add(add, "3,0,r,c");

    }

    public ClickButton getEdit() {
        return edit;
    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getNext() {
        return next;
    }

    public ClickButton getAdd() {
        return add;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }
}
