/*
 * Footer bar with four buttons from BsButtonFactory: exit and search grouped at the left, prev and
 * next grouped at the right. The constructor creates and places each button once, and the getters
 * let a screen attach listeners to them or hide them.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class NaviButtonScreen {
    private JPanel panel = new JPanel(new TableLayout(
            new double[]{Scaler.x(53), Scaler.x(270), Scaler.x(270), TableLayout.FILL, Scaler.x(270), Scaler.x(270), Scaler.x(30)},
            new double[]{TableLayout.FILL}
    ));

    private ClickButton prev;
    private ClickButton exit;
    private ClickButton search;
    private ClickButton next;

    public NaviButtonScreen() {
        panel.setOpaque(false);

        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "1,0,f,f");

        search = BsButtonFactory.createSearchButton();
        panel.add(search, "2,0,f,f");

        prev = BsButtonFactory.createPrevButton();
        panel.add(prev, "4,0,f,f");

        next = BsButtonFactory.createNextButton();
        panel.add(next, "5,0,f,f");
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getSearch() {
        return search;
    }

    public ClickButton getPrev() {
        return prev;
    }

    public ClickButton getNext() {
        return next;
    }
}
