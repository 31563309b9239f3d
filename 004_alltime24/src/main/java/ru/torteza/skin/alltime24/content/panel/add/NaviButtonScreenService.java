/*
 * Service-screen footer: prev at the far left, next at the far right, and two custom buttons in
 * between that stay invisible until a caller shows them through getCustomLeft or getCustomRight.
 * The constructor creates all four buttons from BsButtonFactory and places each one once.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class NaviButtonScreenService {
    private JPanel panel = new JPanel(new TableLayout(
            new double[]{Scaler.x(40), Scaler.x(270), TableLayout.FILL, Scaler.x(270), TableLayout.FILL, Scaler.x(270), TableLayout.FILL, Scaler.x(270), Scaler.x(40)},
            new double[]{TableLayout.FILL}));


    private ClickButton prev;
    private ClickButton left;
    private ClickButton right;
    private ClickButton next;

    public NaviButtonScreenService() {
        panel.setOpaque(false);

        prev = BsButtonFactory.createPrevButtonService();
        panel.add(prev, "1,0,f,f");

        left = BsButtonFactory.createCustomButtonFooterService();
        // An invisible button still keeps its fixed-width column, so revealing it later does not
        // move prev or next.
        left.setVisible(false);
        panel.add(left, "3,0,f,f");

        right = BsButtonFactory.createCustomButtonFooterService();
        right.setVisible(false);
        panel.add(right, "5,0,f,f");

        next = BsButtonFactory.createNextButtonService();
        panel.add(next, "7,0,f,f");
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getCustomLeft() {
        return left;
    }

    public ClickButton getCustomRight() {
        return right;
    }

    public ClickButton getPrev() {
        return prev;
    }

    public ClickButton getNext() {
        return next;
    }
}
