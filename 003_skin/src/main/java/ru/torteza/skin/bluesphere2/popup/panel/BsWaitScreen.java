/*
 * Shows a rounded waiting popup with an uppercased message above an indeterminate progress bar.
 * The text is given to the constructor and can be replaced later through setText.
 */
package ru.torteza.skin.bluesphere2.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.panels.RoundCornerPanel;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BsWaitScreen implements WaitScreen {

    private JLabel label;
    private JProgressBar progressBar;
    private RoundCornerPanel panel = new RoundCornerPanel(BsConstants.backColor,BsConstants.dialogBorder,BsConstants.dialogBorderGradient);

    public BsWaitScreen(String text) {
        panel.setLayout(new TableLayout(new double[]{Scaler.x(10),-1,Scaler.x(10)},new double[]{Scaler.y(10),-1,Scaler.y(10),Scaler.y(20),Scaler.y(10)}));

        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(BsConstants.dialogTextColor);
        label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
        panel.add(label,"1,1");

        progressBar = new JProgressBar();
        // Before layout the panel is 0 by 0, so this size is 0 by 0 too. The resize handler then
        // sets the bar to half the panel's width and height and revalidates.
        progressBar.setPreferredSize(new Dimension(panel.getWidth()/2,panel.getHeight()/2));
        panel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                progressBar.setPreferredSize(new Dimension(panel.getWidth()/2,panel.getHeight()/2));
                panel.revalidate();
            }
        });
        progressBar.setIndeterminate(true);
        panel.add(progressBar,"1,3,c,c");

        // This is called last because setText writes into the label created above.
        setText(text);
    }

    public void setText(String text) {
        // The text must be non-null. It is uppercased and put in a centred HTML paragraph.
        label.setText("<html><p align='center'>" + text.toUpperCase());
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }
}
