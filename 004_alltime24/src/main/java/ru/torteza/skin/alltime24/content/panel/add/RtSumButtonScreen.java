/*
 * Builds a row of three factory buttons: cancel at the left, cbc in the center and pay at the
 * right. The panel is transparent and, unlike the navigation bars, has no top border.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class RtSumButtonScreen {

    private JPanel panel;
    private ClickButton cancelButton, cbcButton, payButton;

    public RtSumButtonScreen() {
        // x(25) side margins around three equal FILL columns; the single row is fixed at y(170)
        // instead of FILL, so it stays that tall whatever height the panel is given.
        double size[][] = new double[][]{
            {x(25), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, x(25)},
            {y(170)}
        };
        panel = new JPanel(new TableLayout(size));
        panel.setOpaque(false);

        cancelButton = BsButtonFactory.createCancelButton();
        // "l,c", "c,c" and "r,c" align the three buttons left, center and right in their columns.
        panel.add(cancelButton, "1,0,l,c");

        cbcButton = BsButtonFactory.createCbcButton();
        panel.add(cbcButton, "2,0,c,c");

        payButton = BsButtonFactory.createPayButton();
        panel.add(payButton, "3,0,r,c");

    }

    public ClickButton getCancelButton() {
        return cancelButton;
    }

    public ClickButton getCbcButton() {
        return cbcButton;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPayButton() {
        return payButton;
    }
}
