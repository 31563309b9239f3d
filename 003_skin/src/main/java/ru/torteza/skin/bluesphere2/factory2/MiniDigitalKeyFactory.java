/*
 * Builds small digital keypad keys on the same key1x image as ordinary letter keys, with the
 * caption as plain button text rather than an inner label. Digits use the regular letter font,
 * while X and C use its bold form and a red foreground.
 */
package ru.torteza.skin.bluesphere2.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class MiniDigitalKeyFactory  implements DigitalKeyFactory{
    
    public MiniDigitalKeyFactory() {
    }
    
    public ClickButton create(int number) {
      // The digit's string is passed as the button text, e.g. 3 gives "3".
      ClickButton b = new ClickButton(Integer.toString(number));
      b.setName("Digital."+number);
      b.setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
      b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
      b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
      return b;
    }
    public ClickButton createX() {
        // The "X" given to the constructor is replaced by miniKeyboardX below, which also becomes
        // the symbol.
        ClickButton b = new ClickButton("X");
        b.setName("Digital.xButton");
        b.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        b.setText(BsConstants.miniKeyboardX);
        b.setSymbol(BsConstants.miniKeyboardX);
        b.setForeground(BsConstants.textColorRed);
        return b;
    }

    public ClickButton createC() {
        // As in createX, "C" is replaced by miniKeyboardC, but no symbol is set for this key.
        ClickButton b = new ClickButton("C");
        b.setName("Digital.c");
        b.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        b.setText(BsConstants.miniKeyboardC);
        b.setForeground(BsConstants.textColorRed);
        return b;
    }
    
}
