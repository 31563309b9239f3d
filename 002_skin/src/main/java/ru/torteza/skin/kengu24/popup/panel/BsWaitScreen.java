/*
 * Shows a wait screen with an upper-cased message over an indeterminate progress bar; the text is
 * set at construction and can be replaced through setText.
 */
package ru.torteza.skin.kengu24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.bundle.FontFactory;

/** Окно ожидания текущей операции */
public class BsWaitScreen implements WaitScreen {
  private JProgressBar progressBar;
  private JPanel panel = ComponentUtil.createImagePanelBySize(new Dimension(Scaler.x(800), Scaler
      .y(600)));
  private JLabel label;

  public BsWaitScreen(String text) {
    panel.setBackground(BsConstants.backColor);
    panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    // One content column between 20-unit margins; rows are a margin, the label taking the leftover
    // height, 20 units for the progress bar and a bottom margin.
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
    // Called last because setText writes into the label created above.
    setText(text);
  }

  @Override
  public void setText(String text) {
    // Null text throws NullPointerException, also when passed to the constructor.
    label.setText("<html><p style=\'margin-left:20px;\' align=\'center\'>" + text.toUpperCase()
        + "</font></p></html>");
  }

  public JPanel getPanel() {
    return panel;
  }

}
