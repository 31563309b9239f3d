/*
 * Lays out a bottom bar for an info screen. On the left is an image panel holding two labels; on
 * the right are back, home and next buttons that rearrange themselves. The constructor registers
 * one shared listener on all three buttons. When a button fires an "enabled" property change, the
 * listener queues redrawButtons. That method reads which buttons are visible, empties the button
 * row and re-adds only the visible ones, each with an icon chosen for its position.
 * setDynamicNaviPanel(false) detaches the listener, so later changes no longer trigger a rebuild.
 */
package ru.torteza.skin.ntspay.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

/**
 * main menu panel on info screen
 *
 */
public class MenuInfoNaviCoffeePanel {

    private JPanel panel;
    private JPanel buttonPanel;
    private JPanel creditInfoPanel;
    private JLabel leftInfoLabel;
    private JLabel rightInfoLabel;
    private LabeledClickButton backButton; // back button
    private LabeledClickButton homeButton; // home button
    private LabeledClickButton nextButton; // next button
    /**
     * This is a single instance so that setDynamicNaviPanel can remove exactly the object it
     * added; a new listener instance would not match and would stay registered.
     */
    private LocalVisibleUpdateListener visibleListener; // listener of visibility changed

    /**
     * MenuInfoNaviCoffeePanel constructor
     */
    public MenuInfoNaviCoffeePanel() {
        // The FILL columns on either side of the fixed middle column absorb spare width. The info
        // panel goes in column 1, aligned left, and the buttons go in column 3, aligned right.
        panel = new JPanel(new TableLayout(new double[]{Scaler.x(10), -1, Scaler.x(130),
            -1, Scaler.x(10)}, new double[]{-1}));
        panel.setOpaque(false);

        visibleListener = new LocalVisibleUpdateListener();

        creditInfoPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/coffee_bottom_info.png"), false);
        // Column 0 holds the left label, column 1 is a fixed gap, and column 2 (FILL) holds the
        // right label.
        creditInfoPanel.setLayout(new TableLayout(new double[]{Scaler.x(205), Scaler.x(50), -1}, new double[]{-1}));
        creditInfoPanel.setOpaque(false);
        panel.add(creditInfoPanel, "1,0,l,c");

        leftInfoLabel = BsButtonFactory.createSupportCoffeeTitleLabel();
        creditInfoPanel.add(leftInfoLabel, "0,0,c,c");
        rightInfoLabel = BsButtonFactory.createSupportCoffeeTitleLabel();
        creditInfoPanel.add(rightInfoLabel, "2,0,c,c");

        // This starting layout puts home in a PREFERRED column between two FILL columns. The first
        // redraw replaces it with three PREFERRED columns.
        buttonPanel = new JPanel(new TableLayout(new double[]{-1, -2, -1}, new double[]{-1}));
        buttonPanel.setOpaque(false);
        panel.add(buttonPanel, "3,0,r,c");

        backButton = BsButtonFactory.createBackCoffeeButtonCompact();
        buttonPanel.add(backButton, "0,0,r,c");

        homeButton = BsButtonFactory.createHomeCoffeeButtonCompact();
        buttonPanel.add(homeButton, "1,0,c,c");

        nextButton = BsButtonFactory.createNextCoffeeButtonCompact();
        buttonPanel.add(nextButton, "2,0,l,c");
        
        // Listening starts switched on. Calling this again with true would add the same listener a
        // second time, and each change would then queue two redraws.
        setDynamicNaviPanel(true);
    }

    /**
     * Reads visibility, not the enabled state, so a button made invisible is dropped from the row.
     * Icon variants are taken from newly created factory buttons, because only the new button's
     * icon is used.
     */
    public void redrawButtons() {
        boolean bvis = backButton.isVisible();
        boolean hvis = homeButton.isVisible();
        boolean nvis = nextButton.isVisible();

        // The back and next labels are shown whenever at least one button is hidden, and hidden
        // only when all three are visible.
        backButton.getJLabel().setVisible(!bvis || !hvis || !nvis);
        nextButton.getJLabel().setVisible(!bvis || !hvis || !nvis);

        // Hidden buttons are not re-added, so they stay out of the panel until a later redraw
        // finds them visible. None visible matches no branch and leaves the row empty.
        buttonPanel.removeAll();
        // Three PREFERRED columns mean an empty column takes no width. The branches use this by
        // placing a button in column 2 when only one is visible.
        buttonPanel.setLayout(new TableLayout(new double[]{-2, -2, -2}, new double[]{-1}));
        // With all three buttons visible they get their compact icons again, which undoes any
        // left, right or single icon set by an earlier redraw.
        if (bvis && hvis && nvis) {
            backButton.setIcon(BsButtonFactory.createBackCoffeeButtonCompact().getIcon());
            homeButton.setIcon(BsButtonFactory.createHomeCoffeeButtonCompact().getIcon());
            nextButton.setIcon(BsButtonFactory.createNextCoffeeButtonCompact().getIcon());

            refreshButtonPrefferedSizeByIcon(backButton);
            refreshButtonPrefferedSizeByIcon(homeButton);
            refreshButtonPrefferedSizeByIcon(nextButton);

            buttonPanel.add(backButton, "0,0,r,c");
            buttonPanel.add(homeButton, "1,0,c,c");
            buttonPanel.add(nextButton, "2,0,l,c");
        } else if (bvis && hvis && !nvis) {
            backButton.setIcon(BsButtonFactory.createBackCoffeeButtonLeft().getIcon());
            homeButton.setIcon(BsButtonFactory.createHomeCoffeeButtonRight().getIcon());

            refreshButtonPrefferedSizeByIcon(backButton);
            refreshButtonPrefferedSizeByIcon(homeButton);

            buttonPanel.add(backButton, "1,0,r,c");
            buttonPanel.add(homeButton, "2,0,c,c");
        } else if (!bvis && hvis && nvis) {
            homeButton.setIcon(BsButtonFactory.createHomeCoffeeButtonLeft().getIcon());
            nextButton.setIcon(BsButtonFactory.createNextCoffeeButtonRight().getIcon());

            refreshButtonPrefferedSizeByIcon(homeButton);
            refreshButtonPrefferedSizeByIcon(nextButton);
            
            buttonPanel.add(homeButton, "1,0,c,c");
            buttonPanel.add(nextButton, "2,0,l,c");
        }else if (!bvis && hvis && !nvis) {
            homeButton.setIcon(BsButtonFactory.createHomeCoffeeButton().getIcon());

            refreshButtonPrefferedSizeByIcon(homeButton);
            
            // When home is hidden, back and next form the left/right pair.
            buttonPanel.add(homeButton, "2,0,c,c");
        } else if (bvis && !hvis && nvis) {
            backButton.setIcon(BsButtonFactory.createBackCoffeeButtonLeft().getIcon());
            nextButton.setIcon(BsButtonFactory.createNextCoffeeButtonRight().getIcon());

            refreshButtonPrefferedSizeByIcon(backButton);
            refreshButtonPrefferedSizeByIcon(nextButton);
            
            buttonPanel.add(backButton, "1,0,c,c");
            buttonPanel.add(nextButton, "2,0,l,c");
        } else if (bvis && !hvis && !nvis) {
            backButton.setIcon(BsButtonFactory.createBackCoffeeButton().getIcon());

            refreshButtonPrefferedSizeByIcon(backButton);

            buttonPanel.add(backButton, "2,0,c,c");
        } else if (!bvis && !hvis && nvis) {
            nextButton.setIcon(BsButtonFactory.createNextCoffeeButton().getIcon());

            refreshButtonPrefferedSizeByIcon(nextButton);

            buttonPanel.add(nextButton, "2,0,l,c");
        }
    }

    /**
     * Makes the button exactly the size of its icon, so an icon 120 by 80 gives a preferred size
     * of 120 by 80. A null button or icon leaves the size as it was.
     */
    private void refreshButtonPrefferedSizeByIcon(LabeledClickButton button) {
        if (button != null && button.getIcon() != null) {
            button.setPreferredSize(new Dimension(button.getIcon().getIconWidth(), button.getIcon().getIconHeight()));
        }
    }

    /**
     * This is final and called from the constructor. Passing false removes the shared listener
     * from all three buttons, so later changes stop rebuilding the row.
     */
    public final void setDynamicNaviPanel(boolean activate) {
        if (activate) {
            backButton.addPropertyChangeListener(visibleListener);
            homeButton.addPropertyChangeListener(visibleListener);
            nextButton.addPropertyChangeListener(visibleListener);
        } else {
            backButton.removePropertyChangeListener(visibleListener);
            homeButton.removePropertyChangeListener(visibleListener);
            nextButton.removePropertyChangeListener(visibleListener);
        }
    }

    /**
     * returns back button on menu panel
     *
     * @return back button
     */
    public LabeledClickButton getBackButton() {
        return backButton;
    }

    /**
     * returns home button on menu panel
     *
     * @return home button
     */
    public LabeledClickButton getHomeButton() {
        return homeButton;
    }

    /**
     * returns next button on menu panel
     *
     * @return next button
     */
    public LabeledClickButton getNextButton() {
        return nextButton;
    }

    /**
     * returns the menu panel
     *
     * @return menu panel
     */
    public JPanel getPanel() {
        return panel;
    }

    /**
     * @return the leftInfoLabel
     */
    public JLabel getLeftInfoLabel() {
        return leftInfoLabel;
    }

    /**
     * @return the rightInfoLabel
     */
    public JLabel getRightInfoLabel() {
        return rightInfoLabel;
    }

    private class LocalVisibleUpdateListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only "enabled" changes react; every other property event is ignored.
            if ("enabled".equals(evt.getPropertyName())) {
                // invokeLater defers the rebuild until the current event has finished and runs it
                // on the Swing event thread. Changes that follow each other quickly each queue a
                // separate redraw.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        redrawButtons();
                    }
                });
            }
        }
    }
}
