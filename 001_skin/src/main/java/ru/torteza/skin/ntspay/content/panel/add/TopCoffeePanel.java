/*
 * Builds a transparent top row that holds a logo label and an empty banner panel. getBanner hands
 * the banner to callers so they can fill it.
 */
package ru.torteza.skin.ntspay.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JPanel;

import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

/**
 * top panel on info screen
 *
 */
public class TopCoffeePanel {

    private JPanel panel;
    private JPanel banner;

    /**
     * TopCoffeePanel constructor
     */
    public TopCoffeePanel() {
        // The FILL row above and the FILL row below centre the Scaler.y(170) content row
        // vertically. The FILL column takes the space between the logo and the banner column.
        panel = new JPanel(new TableLayout(new double[]{Scaler.x(9), -2, -1, Scaler.x(850), Scaler.x(10)},
                new double[]{-1, Scaler.y(10), Scaler.y(170), -1}));
        panel.setOpaque(false);

        panel.add(BsButtonFactory.createLogoCoffeeLabel(), "1,2,l,c");

        // The banner is empty here, sized to match its column and row.
        banner = ComponentUtil.createJPanelBySize(Scaler.x(850), Scaler.y(170));
        banner.setOpaque(false);
        panel.add(banner, "3,2,r,c");
    }

    /**
     * gets the information panel
     *
     * @return info panel
     */
    public JPanel getPanel() {
        return panel;
    }

    public JPanel getBanner() {
        return banner;
    }
}
