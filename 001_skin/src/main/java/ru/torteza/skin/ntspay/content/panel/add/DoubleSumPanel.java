/*
 * Builds a panel over a background image that shows two sum labels side by side, with the right
 * label coloured textColorBlue2. The isBig flag chooses both the background image and the factory
 * method used to create the labels.
 */
package ru.torteza.skin.ntspay.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class DoubleSumPanel {
    private ImagePanel panel;
    private JLabel leftSum;
    private JLabel rightSum;

    public DoubleSumPanel(boolean isBig) {
        // The two branches differ only in the image path and the label factory method; the opacity
        // and the right label's colour are set the same way in both.
        if (isBig) {
            panel = new ImagePanel(BsImageStore.getInstance().getImage("elements/sum_panel.png"), true);
            panel.setOpaque(false);
            leftSum = BsButtonFactory.createSumView();
            rightSum = BsButtonFactory.createSumView();
            rightSum.setForeground(BsConstants.textColorBlue2);
        } else {
            panel = new ImagePanel(BsImageStore.getInstance().getImage("elements/sum_panel_small.png"), true);
            panel.setOpaque(false);
            leftSum = BsButtonFactory.createSumView2();
            rightSum = BsButtonFactory.createSumView2();
            rightSum.setForeground(BsConstants.textColorBlue2);
        }
        // Two FILL columns split the width in half and one FILL row takes the full height; "c,c"
        // centres each label inside its half.
        panel.setLayout(new TableLayout(new double[]{-1, -1}, new double[]{-1}));

        panel.add(leftSum, "0,0,c,c");
        panel.add(rightSum, "1,0,c,c");
    }

    public JLabel getLeftSum() {
        return leftSum;
    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getRightSum() {
        return rightSum;
    }
}
