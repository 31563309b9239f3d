/*
 * Builds a transparent row of back, home and next buttons from BsButtonFactory. Callers get the
 * row and each button through getters so they can attach actions or change visibility.
 */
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

public class MenuNaviPanel {
    private JPanel panel;
    private LabeledClickButton backButton;
    private LabeledClickButton homeButton;
    private LabeledClickButton nextButton;

    public MenuNaviPanel() {
        // Three equal FILL columns sit in one row of fixed height Scaler.y(170), with no edge
        // columns.
        panel = new JPanel(new TableLayout(new double[]{-1, -1, -1},
                new double[]{Scaler.y(170)}));
        panel.setOpaque(false);
        
        backButton = BsButtonFactory.createBackButton();
        // The "l", "c" and "r" alignments place back flush left, home centred and next flush right
        // across the full width.
        panel.add(backButton, "0,0,l,c");
        homeButton = BsButtonFactory.createHomeButton();        
        panel.add(homeButton, "1,0,c,c");
        nextButton = BsButtonFactory.createNextButton();        
        panel.add(nextButton, "2,0,r,c");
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
