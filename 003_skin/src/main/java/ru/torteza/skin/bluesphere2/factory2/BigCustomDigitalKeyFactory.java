/*
 * Builds the keys of a digital keypad where each key face is its own image. Each digit, the X key
 * and the C key load a normal and a pressed icon from the digital-custom folder of the image
 * store. All three methods share one bold font whose size comes from the static borderSize. None
 * of them sets visible text, so what a key shows depends on its artwork.
 */
package ru.torteza.skin.bluesphere2.factory2;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.digital.DigitalKeyFactory;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class BigCustomDigitalKeyFactory implements DigitalKeyFactory{
    private static final int textSize;
    private static final int borderSize;
    static{        
      textSize = 64;
      // borderSize is derived from textSize, giving 64 + 4 = 68 for the bold font of every key.
      borderSize = textSize+4;
    }
    
    public BigCustomDigitalKeyFactory() {    
    }
    
    @Override
    public ClickButton create(int number) {
        ClickButton button = new ClickButton();
        button.setName("Digital."+number);
        // The symbol carries the digit as a string, e.g. 7 becomes "7", while the face comes from
        // 7.png below.
        button.setSymbol(Integer.toString(number));
        button.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/"+number+".png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/"+number+"_press.png"));
        return button;
    }
    
    @Override
    public ClickButton createX() {
        ClickButton b = new ClickButton();
        b.setName("Digital.xButton");
        b.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/x.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/x_press.png"));
        // Two more icons are stored as client properties under fixed keys; only the X button
        // carries them, since create and createC set none.
        b.putClientProperty("extra-button-image",BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/x_extra.png"));
        b.putClientProperty("extra-button-press-image",BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/x_extra_press.png"));
        return b;
    }

    @Override
    public ClickButton createC() {
        ClickButton b = new ClickButton();
        b.setName("Digital.c");
        b.setFont(FontFactory.getInstance().createBoldFont(borderSize));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/c.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/digital-custom/c_press.png"));
        return b;
    }
    
}
