/*
 * Metal combo box UI whose arrow button gets the margin given at construction.
 */
package ru.torteza.skin.alltime24.ui;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class CustomComboBoxUI extends MetalComboBoxUI {

  private Insets insets;

  public CustomComboBoxUI(Insets insets) {
    this.insets = insets;
  }

  protected JButton createArrowButton() {
    JButton button = super.createArrowButton();
    // Null insets pass through unchanged.
    button.setMargin(insets);
    return button;
  }

}
