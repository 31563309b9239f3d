package ru.torteza.skin.ntspay.content.panel.add;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

/**
 * top panel on info screen
 *
 */
public class TopPanel {

    private JPanel panel;
    private JLabel messageLabel;
    private JLabel pointLabel;
    private JLabel supportLabel;
    private JLabel timeLabel;

    /**
     * TopPanel constructor
     */
    public TopPanel() {
        // Columns are fill, the logo at preferred width, and fill. Rows are fill, 40, 30, 25, and
        // fill; the outer fill rows centre the three fixed rows vertically.
        panel = new JPanel(new TableLayout(
                new double[]{-1, -2, -1},
                new double[]{-1, Scaler.y(40), Scaler.y(30), Scaler.y(25), -1}));
        panel.setOpaque(false);


        supportLabel = BsButtonFactory.createSupportBigLabel();
        ImagePanel ip = new ImagePanel(BsImageStore.getInstance().getImage("/elements/support.png"), true);
        ip.setOpaque(false);
        // The support image spans all five rows of column 0, and the logo does the same in column
        // 1.
        panel.add(ip, "0,0,0,4,c,c");
        timeLabel = BsButtonFactory.createSupportLabel();

        pointLabel = BsButtonFactory.createSupportSmallLabel();

        panel.add(BsButtonFactory.createLogoLabel(), "1,0,1,4,c,c");

        messageLabel = BsButtonFactory.createSupportBigLabel();        
        // ip is reused for the slogan, which spans only the three fixed rows 1 to 3 of column 2.
        ip = new ImagePanel(BsImageStore.getInstance().getImage("/elements/slogan.png"), true);
        ip.setOpaque(false);
        panel.add(ip, "2,1,2,3,c,c");
    }

    /**
     * gets the information panel
     *
     * @return info panel
     */
    public JPanel getPanel() {
        return panel;
    }

    /**
     * gets information message label
     *
     * @return information message label
     */
    public JLabel getMessageLabel() {
        return messageLabel;
    }

    /**
     * point information label
     *
     * @return point message label
     */
    public JLabel getPointLabel() {
        return pointLabel;
    }

    /**
     * support information label
     *
     * @return support message label
     */
    public JLabel getSupportLabel() {
        return supportLabel;
    }

    /**
     * time information label
     *
     * @return time message label
     */
    public JLabel getTimeLabel() {
        return timeLabel;
    }
}
