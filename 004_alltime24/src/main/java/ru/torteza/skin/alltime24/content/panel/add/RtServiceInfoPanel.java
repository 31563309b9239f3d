/*
 * Builds a service info header on an image background, with an icon label at the left and a
 * factory title label to its right. Callers set the icon and text through the getters.
 */
package ru.torteza.skin.alltime24.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtServiceInfoPanel {

    private JPanel panel;
    private JLabel iconLabel, titleLabel;

    public RtServiceInfoPanel() {
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/srv_info.png"), true);
        // These sizes are raw pixels, not passed through x or y: 9-pixel margins, a 154-pixel icon
        // column, a 35-pixel gap and the title in the FILL column. The rows leave 5 pixels above
        // and 9 below.
        panel.setLayout(new TableLayout(new double[]{9, 154, 35, TableLayout.FILL, 9},
                new double[]{5, TableLayout.FILL, 9}));
        panel.setOpaque(false);
        iconLabel = new JLabel();
        panel.add(iconLabel, "1,1,c,c");
        titleLabel = BsButtonFactory.createServiceInfoTitle();
        // "l,c" left-aligns the title in the FILL column, so it starts right after the 35-pixel
        // gap.
        panel.add(titleLabel, "3,1,l,c");
    }

    public JLabel getIconLabel() {
        return iconLabel;
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public JPanel getPanel() {
        return panel;
    }
}
