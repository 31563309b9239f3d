package ru.torteza.skin.ntspay.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

/**
 * main menu panel on info screen
 * 
 */

public class MenuNaviCoffeePanel {
    private JPanel panel;
    private LabeledClickButton backButton; // back button
    private LabeledClickButton homeButton; // home button
    private LabeledClickButton nextButton; // next button

    /**
     * MenuNaviCoffeePanel constructor
     */
    public MenuNaviCoffeePanel(){
        // Side margins of 9 and 10 surround three equal fill columns. Back aligns left, home
        // centre and next right in their cells, so the buttons sit at both edges and in the
        // middle.
        panel = new JPanel(new TableLayout(new double[]{Scaler.x(9), -1, -1, -1, Scaler.x(10)}, new double[]{-1}));
        panel.setOpaque(false);

        backButton = BsButtonFactory.createBackCoffeeButton();
        panel.add(backButton, "1,0,l,c");
        homeButton = BsButtonFactory.createHomeCoffeeButton();
        panel.add(homeButton, "2,0,c,c");
        nextButton = BsButtonFactory.createNextCoffeeButton();
        panel.add(nextButton, "3,0,r,c");
    }

    /**
     * returns back button on menu panel
     * @return back button
     */
    public LabeledClickButton getBackButton() {
        return backButton;
    }

    /**
     * returns home button on menu panel
     * @return home button
     */
    public LabeledClickButton getHomeButton() {
        return homeButton;
    }

    /**
     * returns next button on menu panel
     * @return next button
     */
    public LabeledClickButton getNextButton() {
        return nextButton;
    }

    /**
     * returns the menu panel 
     * @return menu panel
     */
    public JPanel getPanel() {
        return panel;
    }
}
