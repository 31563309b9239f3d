/*
 * Builds the keys of a letter keyboard from the qwerty image folder, each with a normal and a
 * pressed icon. Ordinary keys come from createButton with the letter font and the key1x image.
 * Caps and the three set keys use the key2x image, while Space and Enter have their own images.
 * Backspace and Enter show an icon on their inner label instead of text, and Caps colours its
 * label red.
 */
package ru.torteza.skin.bluesphere2.factory2;

import java.awt.Color;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BsLetterKeyFactory implements StandartKeyFactory{
  
  @Override
  public ClickButton createKey(int row,int col) {
    // row and col do not affect the result, so every letter key is the same button with no text or
    // name set here.
    ClickButton b = createButton();
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
    return b;
  }

  @Override
  public LabeledClickButton createSpace() {
    LabeledClickButton b = new LabeledClickButton();
    b.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/space.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/space_press.png"));
    return b;
  }

  @Override
  public LabeledClickButton createCaps() {
    LabeledClickButton b = new LabeledClickButton();
    b.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x_press.png"));
    b.getJLabel().setForeground(Color.red);
    return b;
  }

  @Override
  public ClickButton createBackspace() {
    LabeledClickButton b =  new LabeledClickButton();
    // Backspace carries its glyph as an icon on the inner label, while the button icon is the same
    // key1x background as a letter key.
    b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/back_icon.png"));
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
    return b;
  }

  @Override
  public ClickButton createEnter() {
    LabeledClickButton b = new LabeledClickButton(0.4, 0);
    b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter_icon.png"));
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter_press.png"));
    return b;
  }

  @Override
  public LabeledClickButton createSet1() {
    LabeledClickButton b = new LabeledClickButton();
    b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x.png"));
    b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x_press.png"));
    b.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
    return b;
  }

  @Override
  public LabeledClickButton createSet2() {
    // Each call builds a new button through createSet1, so the three set keys look alike but are
    // separate instances.
    return createSet1();
  }

  @Override
  public LabeledClickButton createSet3() {
    return createSet1();
  }
  
  private ClickButton createButton()
  {
    ClickButton b = new ClickButton();
    b.setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
    return b;    
  }

}
