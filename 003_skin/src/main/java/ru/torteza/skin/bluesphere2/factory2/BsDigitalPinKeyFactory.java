/*
 * Builds PIN-entry keypad keys on the shared cbc background image, with the caption drawn as text.
 * Each method sets a 48-point bold font and a border colour on the button, and a 46-point bold
 * font and text colour on its inner label. Digit keys use the plain colours. X and C use the red
 * variants for both button and label and take their captions from the pin-specific constants.
 */
package ru.torteza.skin.bluesphere2.factory2;

import java.awt.Dimension;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BsDigitalPinKeyFactory implements DigitalKeyFactory{
  
  /**
   * Two points above textSize, so button and label fonts differ by 48 - 46 = 2, against 4 in
   * BigDigitalKeyFactory.
   */
  private static final int borderSize = 48;
  private static final int textSize = 46;
  
  
  @Override
  public ClickButton create(int number) {
    LabeledClickButton button = new LabeledClickButton(Scaler.x(2), 0);
    button.setName("Digital." + number);
    button.setOnButton(true);
    button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
    button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
    button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
    // Unlike createX and createC, the digit key's size is not pinned to its icon, so the
    // surrounding layout decides it.
    button.setForeground(BsConstants.textBorderColor);
    button.setText(Integer.toString(number));
    button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
    button.getJLabel().setForeground(BsConstants.textColor);
    return button;
  }

  @Override
  public ClickButton createX() {
    LabeledClickButton b = new LabeledClickButton(Scaler.x(2), 0);
    b.setName("Digital.xButton");
    b.setOnButton(true);
    b.setFont(FontFactory.getInstance().createBoldFont(borderSize));
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
    // Pinning all four sizes to the icon holds the X key at its artwork size in layouts that
    // honour them; when the store returns null, the step is skipped.
    if (b.getIcon() != null) {
      Dimension d = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
      b.setMinimumSize(d);
      b.setSize(d);
      b.setMaximumSize(d);
      b.setPreferredSize(d);
    }
    // Button and label colours both switch to the red variants here and in createC, which is the
    // only colour difference from the digit keys.
    b.setForeground(BsConstants.textBorderColorRed);
    b.setText(BsConstants.pinKeyboardX);
    b.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
    b.getJLabel().setForeground(BsConstants.textColorRed);
    return b;
  }

  @Override
  public ClickButton createC() {
    LabeledClickButton b = new LabeledClickButton(Scaler.x(2), 0);
    b.setName("Digital.c");
    b.setOnButton(true);
    b.setFont(FontFactory.getInstance().createBoldFont(borderSize));
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/cbc_press.png"));
    if (b.getIcon() != null) {
      Dimension d = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
      b.setMinimumSize(d);
      b.setSize(d);
      b.setMaximumSize(d);
      b.setPreferredSize(d);
    }
    b.setForeground(BsConstants.textBorderColorRed);
    b.setText(BsConstants.pinKeyboardC);
    b.getJLabel().setFont(FontFactory.getInstance().createBoldFont(textSize));
    b.getJLabel().setForeground(BsConstants.textColorRed);
    return b;
  }

}
