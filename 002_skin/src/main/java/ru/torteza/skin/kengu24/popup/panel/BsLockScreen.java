/*
 * Shows a lock screen with an upper-cased message over an indeterminate progress bar and turns a
 * click on it into one of six numbered screen areas, reported to the listener set through
 * setListener.
 */
package ru.torteza.skin.kengu24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.screen.popup.lock.LockScreenClick;
import ru.torteza.gui.screen.popup.lock.LockScreenListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.bundle.FontFactory;

/**
 * Экран блокировки
 * 
 */
public class BsLockScreen implements LockScreen {
  private JLabel label;
  private JProgressBar progressBar;
  private JPanel panel = ComponentUtil.createImagePanelBySize(new Dimension(Scaler.x(800), Scaler
      .y(600)));
  private LocalMouseLisener localMouseLisener;
  private LockScreenListener listener;

  public BsLockScreen() {
    panel.setBackground(BsConstants.backColor);
    panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    panel.setLayout(new TableLayout(new double[] { Scaler.x(20), -1, Scaler.x(20) },
        new double[] { Scaler.y(20), -1, Scaler.y(20), Scaler.y(20) }));
    label = new JLabel();
    label.setVerticalAlignment(JLabel.TOP);
    label.setFont(FontFactory.getInstance().createFont("popup.dialog.label"));
    label.setForeground(BsConstants.textColorBlue);
    panel.add(label, "1,1");
    progressBar = new JProgressBar();
    progressBar.setMaximumSize(new Dimension(panel.getWidth() / 2, panel.getHeight() / 2));
    progressBar.setIndeterminate(true);
    panel.add(progressBar, "1,2");
    localMouseLisener = new LocalMouseLisener();
    // The same listener also goes on the label and progress bar, since clicks on a child component
    // reach that child's listeners, not the panel's.
    panel.addMouseListener(localMouseLisener);
    label.addMouseListener(localMouseLisener);
    progressBar.addMouseListener(localMouseLisener);
  }

  public void setText(String text) {
    // Text is upper-cased and wrapped in centred HTML; a null text throws NullPointerException.
    label.setText("<html><p style=\'margin-left:20px;\' align=\'center\'>" + text.toUpperCase()
        + "</font></p></html>");
  }

  public JPanel getPanel() {
    return panel;
  }

  public void setListener(LockScreenListener listener) {
    this.listener = listener;
  }

  /** Реакция на нажатие на экран */
  private class LocalMouseLisener extends MouseAdapter {
    @Override
    public void mouseReleased(MouseEvent e) {
      // Определяем координаты нажатия
      int h = panel.getHeight();
      int w = panel.getWidth();
      // The point is converted from the clicked component into panel coordinates so all three
      // components share one grid.
      java.awt.Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), panel);
      int x = p.x;
      int y = p.y;

      // Areas form two rows of three: 1 to 3 on the top half and 4 to 6 on the bottom, left to
      // right. For an 800 by 600 panel, a click at (500, 100) has y below 300 and x between 266
      // and 533, giving area 2.
      int area = -1;
      if (y < h / 2) {
        if (x < w / 3) {
          area = 1;
        } else if (x < w * 2 / 3) {
          area = 2;
        } else {
          area = 3;
        }
      } else {
        if (x < w / 3) {
          area = 4;
        } else if (x < w * 2 / 3) {
          area = 5;
        } else {
          area = 6;
        }
      }
      // With no listener set, the click is dropped.
      if (area > 0 && listener != null)
        listener.onAreaClick(new LockScreenClick(area));
    }
  }
}
