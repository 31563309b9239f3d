/*
 * A ClickButton holding three labels in a TableLayout grid: an icon on the left spanning the rows,
 * with a title and a hint below it on the right. setText either sets the button's own text or,
 * once onButton is false, only the title label.
 */
package ru.torteza.skin.alltime24.shell.gui.components;

import info.clearthought.layout.TableLayout;

import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;

public class Ico2LabelClickButton extends ClickButton {
  private JLabel iconLabel;
  private JLabel titleLabel;
  private JLabel hintLabel;

  private boolean onButton = true;

  public Ico2LabelClickButton() {
    super();
    iconLabel = new JLabel();
    titleLabel = new JLabel();
    hintLabel = new JLabel();
    // Columns are 9 margin, 154 icon, 35 gap, fill for text, 9 margin; rows are 5 top, 60 title,
    // 25 hint, fill, 9 bottom, each passed through Scaler.
    setLayout(new TableLayout(new double[] { Scaler.x(9), Scaler.x(154), Scaler.x(35), TableLayout.FILL, Scaler.x(9) }, new double[] { Scaler.y(5), Scaler.y(60), Scaler.y(25),
        TableLayout.FILL, Scaler.y(9) }));
    // Icon spans column 1, rows 1 to 3, centered; title and hint sit left and bottom in column 3,
    // rows 1 and 2.
    add(iconLabel, "1,1,1,3,c,c");
    add(titleLabel, "3,1,l,b");
    add(hintLabel, "3,2,l,b");
  }

  public JLabel getIconLabel() {
    return iconLabel;
  }

  public JLabel getTitleLabel() {
    return titleLabel;
  }

  public JLabel getHintLabel() {
    return hintLabel;
  }

  @Override
  public void setText(String text) {
    // Defaults to true, so by default the title label is left untouched.
    if (onButton) {
      super.setText(text);
      return;
    }
    if (titleLabel != null) {
      titleLabel.setText(text);
    }
  }

  public void setOnButton(boolean onButton) {
    this.onButton = onButton;
  }
}
