/*
 * Payment-screen footer: an exit button at the left, a pay button at the right, and two custom
 * buttons between them that start hidden. Callers show and label the custom buttons through
 * getCustomLeft and getCustomRight.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class NaviButtonScreenPay {
    private JPanel panel = new JPanel(new TableLayout(
            new double[]{Scaler.x(40), Scaler.x(270), TableLayout.FILL, Scaler.x(270), TableLayout.FILL, Scaler.x(270), TableLayout.FILL, Scaler.x(270), Scaler.x(40)},
            new double[]{TableLayout.FILL}));


    private ClickButton exit;
    private ClickButton left;
    private ClickButton right;
    private ClickButton pay;

    public NaviButtonScreenPay() {
        panel.setOpaque(false);

        exit = BsButtonFactory.createPrevButtonPay();
        panel.add(exit, "1,0,f,f");

        left = BsButtonFactory.createCustomButtonFooterPay();
        // Hiding the button does not collapse its fixed-width column, so showing it later does not
        // shift the other buttons.
        left.setVisible(false);
        panel.add(left, "3,0,f,f");

        right = BsButtonFactory.createCustomButtonFooterPay();
        right.setVisible(false);
        panel.add(right, "5,0,f,f");

        pay = BsButtonFactory.createNextButtonPay();
        panel.add(pay, "7,0,f,f");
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

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getPay() {
        return pay;
    }
}
