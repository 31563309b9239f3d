/*
 * Builds a transparent panel with one bold, dark-gray 24-point text label inside small scaled
 * margins. Callers set the status text through getTextLabel and place the panel through getPanel.
 */
package ru.torteza.skin.bluesphere2.content.panel.add;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class CommonStatusPanel {
    private JPanel panel;

    private JLabel textLabel;

    public CommonStatusPanel() {
        panel = new JPanel();

        // The fill cell at 1,1 is framed by 10 scaled units horizontally and 5 scaled units
        // vertically.
        panel.setLayout(new TableLayout(new double[]{
                Scaler.x(10), TableLayout.FILL,
                Scaler.x(10)}, new double[]{
                Scaler.y(5), TableLayout.FILL, Scaler.y(5)}));
        // Not opaque, so whatever lies behind the panel shows through.
        panel.setOpaque(false);

        textLabel = BsButtonFactory.createSupportLabel();
        textLabel.setFont(FontFactory.getInstance().createBoldFont(24.0F));
        textLabel.setForeground(Color.DARK_GRAY);
        textLabel.setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(10), 0,
                0));
        // "r,c" aligns the label to the right and centers it vertically in the fill cell.
        panel.add(textLabel, "1,1,r,c");

    }

    public JPanel getPanel() {
        return panel;
    }

    public JLabel getTextLabel() {
        return textLabel;
    }


}
