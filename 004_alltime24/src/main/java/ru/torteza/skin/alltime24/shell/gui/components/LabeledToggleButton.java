/*
 * A ClickButton with an inner label placed in a 3x3 TableLayout by given margins; text, font and
 * enabled state are copied onto that label. A pressed flag switches the button icon between two
 * stored icons.
 */
package ru.torteza.skin.alltime24.shell.gui.components;

import info.clearthought.layout.TableLayout;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

import ru.torteza.gui.components.button.ClickButton;

public class LabeledToggleButton extends ClickButton {
  private boolean pressed;

  private Icon image;
  private Icon imagePress;

  private JLabel mylabel = new JLabel();

  private boolean onButton;

  /**
   * No margins, label centered in the button.
   */
  public LabeledToggleButton() {
    this(0, 0, 0, 0, "c,c");
  }

  public LabeledToggleButton(boolean onButton) {
    this(0, 0, 0, 0, "c,c");
    // Set after the delegation, since this(...) must come first; left false, text goes only to the
    // inner label.
    this.onButton = onButton;
  }

  public LabeledToggleButton(double top, double bottom, double left, double right) {
    this(top, bottom, left, right, "c,c");
  }

  public LabeledToggleButton(double top, double bottom, double left, double right, String pos) {
    // Columns left, fill, right and rows top, fill, bottom; the label takes the middle cell.
    setLayout(new TableLayout(new double[] { left, TableLayout.FILL, right }, new double[] { top, TableLayout.FILL, bottom }));
    // pos gives the alignment inside that cell, e.g. "c,c" yields "1,1,c,c".
    add(mylabel, "1,1," + pos);
  }

  public boolean isOnButton() {
    return onButton;
  }

  public void setOnButton(boolean onButton) {
    this.onButton = onButton;
  }

  public JLabel getJLabel() {
    return mylabel;
  }

  @Override
  public void setText(String text) {
    // Inner label always gets the text; the button itself only when onButton is true.
    if (onButton) {
      super.setText(text);
    }
    if (mylabel != null) {
      mylabel.setText(text);
    }
    setSymbol(text);
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    mylabel.setEnabled(b);
  }

  /**
   * mylabel is null if this runs from the superclass constructor, before field initializers.
   */
  public void setFont(Font font) {
    super.setFont(font);
    if (mylabel != null) {
      mylabel.setFont(font);
    }
  }

  public boolean isPressed() {
    return pressed;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
    // Either icon may be null, which clears the button icon.
    if (pressed) {
      setIcon(imagePress);
    } else {
      setIcon(image);
    }
  }

  public Icon getImage() {
    return image;
  }

  public void setImage(Icon image) {
    this.image = image;
    // Shown at once whatever the pressed state.
    setIcon(image);
  }

  public Icon getImagePress() {
    return imagePress;
  }

  public void setImagePress(Icon imagePress) {
    // Not shown until the next setPressed(true).
    this.imagePress = imagePress;
  }
}
