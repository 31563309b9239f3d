/*
 * Builds a button bar with a back button at the left, a next button at the right, and two info
 * labels stacked in the middle column, all reachable through getters.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsButtonMenuScreen3 implements Screen {

    private final JPanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("button"), true);
    private final ClickButton main;
    private final ClickButton next;
    private final JLabel info1;
    private final JLabel info2;

    public BsButtonMenuScreen3() {
        // Values below 1 are TableLayout fractions. Columns 1, 2, 6 and 7 take 15.5% each and
        // columns 3 and 5 take 4% each, 70% in all of the width left after the two end margins.
        // The FILL column 4 gets the remaining 30%.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), 0.155, 0.155, 0.04, TableLayout.FILL, 0.04, 0.155, 0.155, Scaler.x(50)}, new double[]{0.5, 0.5}));
        main = BsButtonFactory.createBackButton();
        // Both buttons span two columns and both rows. Back is held to the left edge and next
        // (r,c) to the right edge, and each is centred vertically.
        panel.add(main, "1,0,2,1,l,c");

        next = BsButtonFactory.createNextButton();
        panel.add(next, "6,0,7,1,r,c");

        info1 = BsButtonFactory.createMainMenuInfoLabel();
        // info1 sits at the bottom of the upper row and info2 at the top of the lower row, so the
        // two lines meet at the middle of the bar.
        panel.add(info1, "4,0,c,b");

        info2 = BsButtonFactory.createMainMenuInfoLabel();
        panel.add(info2, "4,1,c,t");
    }

    public JLabel getInfo1() {
        return info1;
    }

    public JLabel getInfo2() {
        return info2;
    }

    public ClickButton getMain() {
        return main;
    }

    public ClickButton getNext() {
        return next;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
