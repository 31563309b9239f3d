/*
 * Builds a transparent row with back, home and next buttons. The next button comes from
 * createNextBigCoffeeButton. Callers reach the row and each button through getters.
 */
package ru.torteza.skin.ntspay.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class MenuNaviCoffeeSumPanel {

    private JPanel panel;
    private LabeledClickButton backButton; // back button
    private LabeledClickButton homeButton; // home button
    private LabeledClickButton nextButton; // next button

    public MenuNaviCoffeeSumPanel(){
        // Scaler-based columns at each edge surround three FILL columns that share the remaining
        // width equally.
        panel = new JPanel(new TableLayout(new double[]{Scaler.x(9), -1, -1, -1, Scaler.x(10)}, new double[]{-1}));
        panel.setOpaque(false);

        backButton = BsButtonFactory.createBackCoffeeButton();
        // Alignment "l", "c" and "r" pushes back to the left of its cell, centres home, and pushes
        // next to the right of its cell.
        panel.add(backButton, "1,0,l,c");
        homeButton = BsButtonFactory.createHomeCoffeeButton();
        panel.add(homeButton, "2,0,c,c");
        nextButton = BsButtonFactory.createNextBigCoffeeButton();
        panel.add(nextButton, "3,0,r,c");
    }

    public LabeledClickButton getBackButton() {
        return backButton;
    }

    public LabeledClickButton getHomeButton() {
        return homeButton;
    }

    public LabeledClickButton getNextButton() {
        return nextButton;
    }

    public JPanel getPanel() {
        return panel;
    }
}
