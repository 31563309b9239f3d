/*
 * Builds a fixed-size dialog panel with a message label above a centred row of buttons; callers
 * set the text through setMessage, add buttons through createButton, and place the panel returned
 * by getPanel.
 */
package ru.torteza.skin.kengu24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.DialogPanel;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

/**
 * Просто стандартная панель диалогового окна
 * 
 */
public class BsDialogPanel implements DialogPanel {
  private Box hBox;
  private JPanel panel = ComponentUtil.createImagePanelBySize(new Dimension(Scaler.x(800), Scaler
      .y(600)));
  private JLabel label;
  private JPanel buttonPanel;

  public BsDialogPanel() {
    panel.setBackground(BsConstants.backColor);
    panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    // Columns are a 20-unit margin, two equal halves and a margin; rows are a margin, a row that
    // takes the leftover height for the label, 140 units for buttons and a margin.
    panel.setLayout(new TableLayout(new double[] { Scaler.x(20), 0.5, 0.5, Scaler.x(20) },
        new double[] { Scaler.y(20), -1, Scaler.y(140), Scaler.y(20) }));
    label = new JLabel();
    label.setVerticalAlignment(JLabel.TOP);
    label.setFont(FontFactory.getInstance().createBoldFont("popup.dialog.label"));
    label.setForeground(BsConstants.textColorBlue);
    panel.add(label, "1,1,2,1");
    // Панель для кнопок
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, Scaler.x(40), 0));
    buttonPanel.setBackground(BsConstants.backColor);
    panel.add(buttonPanel, "1,2,2,2");
  }

  /** Создает кнопку в диалоговом окне */
  public ClickButton createButton(String text) {
    ClickButton button = BsButtonFactory.createDialogButton(text);
    buttonPanel.add(button);
    return button;
  }

  public void setMessage(String message) {
    // The message is upper-cased and wrapped in HTML so the label wraps and centres it; a null
    // message throws NullPointerException.
    label.setText("<html><p style=\'margin-left:20px;\' align=\'center\'>"
        + message.toUpperCase() + "</font></p></html>");
  }

  public JPanel getPanel() {
    return panel;
  }

}
