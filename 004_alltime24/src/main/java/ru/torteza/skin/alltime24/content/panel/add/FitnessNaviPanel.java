/*
 * Places a prev button at the left edge and a next button at the right edge of a transparent bar.
 * The FILL middle column pushes them apart, and an empty Scaler.y(20) row below adds bottom
 * spacing. Callers attach actions through getPrev and getNext.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class FitnessNaviPanel {

    // content
    private ClickButton prev;
    private ClickButton next;

    // attributes
    private JPanel panel = new JPanel(new TableLayout(
            new double[]{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
            new double[]{TableLayout.PREFERRED, Scaler.y(20)}));

    public FitnessNaviPanel() {
        panel.setOpaque(false);

        prev = BsButtonFactory.createFitnessPrevButton();
        panel.add(prev, "0,0,l,c");

        next = BsButtonFactory.createFitnessNextButton();
        panel.add(next, "2,0,r,c");
    }

    public ClickButton getPrev() {
        return prev;
    }

    public ClickButton getNext() {
        return next;
    }

    public JPanel getPanel() {
        return panel;
    }
}
