/*
 * Shows a rounded locking popup with a message and an indeterminate progress bar. Each mouse
 * release on it is turned into one of six numbered zones and passed to the registered listener.
 * The panel is split into two rows and three columns, numbered 1–3 across the top half and 4–6
 * across the bottom. The same mouse listener is attached to the panel, the label and the bar, and
 * every point is converted into panel coordinates before the zone is chosen.
 */
package ru.torteza.skin.bluesphere2.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ru.torteza.gui.components.panels.RoundCornerPanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.screen.popup.lock.LockScreenClick;
import ru.torteza.gui.screen.popup.lock.LockScreenListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BsLockScreen implements LockScreen {

    private JLabel label;
    private JProgressBar progressBar;
    private RoundCornerPanel panel = new RoundCornerPanel(BsConstants.backColor,BsConstants.dialogBorder,BsConstants.dialogBorderGradient);

    public BsLockScreen() {
        panel.setLayout(new TableLayout(new double[]{Scaler.x(10),-1,Scaler.x(10)},new double[]{Scaler.y(10),-1,Scaler.y(10),Scaler.y(20),Scaler.y(10)}));

        label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(BsConstants.dialogTextColor);
        label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
        panel.add(label,"1,1");

        progressBar = new JProgressBar();
        // The panel has no size yet, so this first preferred size is 0 by 0. The resize handler
        // below replaces it with half the panel's width and height, then revalidates so the layout
        // picks up the new size.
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

        localMouseLisener = new LocalMouseLisener();
        panel.addMouseListener(localMouseLisener);
        label.addMouseListener(localMouseLisener);
        progressBar.addMouseListener(localMouseLisener);
    }

    private LockScreenListener listener;

    @Override
    public void setText(String text) {
        // The text must be non-null. It is uppercased and wrapped in a centred HTML paragraph.
        label.setText("<html><p align='center'>" + text.toUpperCase());
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void setListener(LockScreenListener listener) {
        this.listener = listener;
    }

    private LocalMouseLisener localMouseLisener;

    private class LocalMouseLisener extends MouseAdapter {

        @Override
        public void mouseReleased(MouseEvent e) {
            // Example: on a 900 by 600 panel, a release at (650, 400) has y ≥ 300, so it falls in
            // the bottom row, and x ≥ 600, so it is zone 6. The product w * 2 is computed before
            // dividing by 3.
            int h = panel.getHeight();
            int w = panel.getWidth();
            int x = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), panel).x;
            int y = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), panel).y;
            byte div;

            if (y < h/2) {
                if (x < w/3) {
                    div = 1;
                }
                else if (x < w * 2/3) {
                    div = 2;
                }
                else{
                    div = 3;
                }
            }
            else {
                if (x < w/3) {
                    div = 4;
                }
                else if (x < w * 2/3) {
                    div = 5;
                }
                else{
                    div = 6;
                }
            }

            if (div > 0 && listener != null) {
                listener.onAreaClick(new LockScreenClick(div));
            }
        }
    }
}
