/*
 * Footer that places prev, exit and the button from createManualButton, kept as skip, at the left,
 * centre and right of three equal columns, under a thin top border line.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtNaviButtonBarcodeScreen {


    private JPanel panel = new JPanel(new TableLayout(
            new double[]{Scaler.x(5), -1, -1, -1, Scaler.x(5)},
            new double[]{TableLayout.FILL}));

    // content
    private ClickButton prev;
    private ClickButton exit;
    private ClickButton skip;

    public RtNaviButtonBarcodeScreen() {
        panel.setOpaque(false);
        // The matte border is drawn only on top, Scaler.y(3) thick and in the given light colour;
        // the left, bottom and right widths are zero.
        panel.setBorder(BorderFactory.createMatteBorder(Scaler.y(3), 0, 0, 0, new Color(0xeef1f4)));

        prev = BsButtonFactory.createPrevButton();
        panel.add(prev, "1,0,l,c");

        exit = BsButtonFactory.createExitButton();
        panel.add(exit, "2,0,c,c");

        skip= BsButtonFactory.createManualButton();
        panel.add(skip, "3,0,r,c");
    }

    public ClickButton getExit() {
        return exit;
    }

    public ClickButton getSkip() {
        return skip;
    }

    public JPanel getPanel() {
        return panel;
    }

    public ClickButton getPrev() {
        return prev;
    }
}
