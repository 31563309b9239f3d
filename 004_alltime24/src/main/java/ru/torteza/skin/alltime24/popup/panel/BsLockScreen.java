/*
 * Builds a lock screen: a background image panel with a main text label in the middle and a
 * lock-reason label lower down. Mouse releases on the panel or on the main label are turned into
 * one of six areas of a 2x3 grid over the panel. Each area is passed to the listener as a
 * LockScreenClick. Nothing is reported until setListener has been given a non-null listener.
 */
package ru.torteza.skin.alltime24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.screen.popup.lock.LockScreenClick;
import ru.torteza.gui.screen.popup.lock.LockScreenListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class BsLockScreen implements LockScreen {

    private LockScreenListener listener;

    private final JLabel label;
    private final JLabel lockReason;

    private final JPanel content = new ImagePanel(ElementFactory.getBackgroud("lock"), true);

    public BsLockScreen() {
        content.setOpaque(false);
        // Three columns with a filling middle one; four rows, where row 1 takes the text label's
        // preferred height, row 2 absorbs the spare height and row 3 holds the reason label.
        content.setLayout(new TableLayout(new double[] {Scaler.x(310), TableLayout.FILL, Scaler.x(310)}, new double[] {Scaler.y(420), TableLayout.PREFERRED, TableLayout.FILL, Scaler.y(110)}));

        label = BsButtonFactory.createLockTextLabel();
        content.add(label, "1,1,c,c");

        lockReason = BsButtonFactory.createLockReasonTextLabel();
        content.add(lockReason, "1,3,c,c");

        LocalMouseLisener localMouseLisener = new LocalMouseLisener();
        content.addMouseListener(localMouseLisener);
        // The main label gets the same listener, so clicks that land on it are also reported as
        // areas.
        label.addMouseListener(localMouseLisener);

    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setLockText(String text) {
        lockReason.setText(text);
    }

    public JPanel getPanel() {
        return content;
    }

    public void setListener(LockScreenListener listener) {
        this.listener = listener;
    }

    private class LocalMouseLisener extends MouseAdapter {
        @Override
        public void mouseReleased(MouseEvent e) {

            // Size is read at release time, so the grid always matches the panel's current size.
            int h = content.getHeight();
            int w = content.getWidth();
            // The point is converted to the panel's own coordinates, so events from the panel and
            // from the label give the same values.
            int x = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), content).x;
            int y = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), content).y;
            // The panel is split into a 2x3 grid, areas numbered 1..6 row by row
            byte area = 0;
            // Integer division puts each boundary pixel into the lower or right area; e.g. w=900,
            // h=600, click at (450,400): 400 is not below 300, 450 is not below 300 but is below
            // 600, so area 5.
            if (y < h/2) {
                if (x < w/3) {
                    area = 1;
                } else if (x < 2*w/3) {
                    area = 2;
                } else {
                    area = 3;
                }
            } else {
                if (x < w/3) {
                    area = 4;
                } else if (x < 2*w/3) {
                    area = 5;
                } else {
                    area = 6;
                }
            }
            // Every branch above sets an area from 1 to 6, so in practice only a null listener
            // stops the report.
            if (area > 0 && listener != null) {
                listener.onAreaClick(new LockScreenClick(area));
            }
        }
    }
}
