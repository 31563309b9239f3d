/*
 * Builds keys for a keyboard that holds letters only, from images under
 * buttons/keyboard/letters-only. Letter keys and the backspace key are plain ClickButtons on the
 * same key1x image pair with gray bold text, and backspace differs only by its "C" text. All three
 * set keys come from createSet3, so they look identical. No key here is given a preferred size.
 */
package ru.torteza.skin.alltime24.factory2;

import java.awt.Color;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

/**
 * Создание кнопок клавиатуры, содержащей только буквы
 */
public class BsLettersOnlyKeyFactory implements StandartKeyFactory
{
    @Override
    public ClickButton createKey(int row, int col)
    {
        ClickButton result = createButton();
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/key1x.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/key1x_press.png"));
     	result.setForeground(BsConstants.getTextColorGray());
        result.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));

        return result;
    }

    @Override
    public LabeledClickButton createSpace()
    {
        LabeledClickButton result = new LabeledClickButton();

        // Only the label gets a font. Neither the button nor its label is given a colour here.
        result.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/space.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/space_press.png"));

        return result;
    }

    @Override
    public LabeledClickButton createCaps()
    {
    	LabeledClickButton result = new LabeledClickButton();

    	result.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/caps.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/caps_press.png"));
        // The caps label uses the fixed java.awt.Color red rather than a BsConstants colour.
        result.getJLabel().setForeground(Color.red);
        
        return result;
    }

    @Override
    public ClickButton createBackspace()
    {
        // Built exactly like createKey, with the same image, colour and bold font. Only the "C"
        // text set below marks this as the backspace key.
        ClickButton result = createButton();
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/key1x.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/key1x_press.png"));
        result.setForeground(BsConstants.getTextColorGray());
        result.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));
        result.setText("C");

        return result;
    }

    public ClickButton createEnter()
    {
        // The constructor arguments match BsLetterKeyFactory.createEnter. Unlike there, no label
        // colour is set, and the images come from the letters-only folder.
        LabeledClickButton result = new LabeledClickButton(0.4,0d);

        result.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/enter_icon.png"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/enter.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/enter_press.png"));

        return result;
    }

    @Override
    public LabeledClickButton createSet1()
    {
        // Delegates to createSet3, so each call still returns a new button rather than a shared
        // one.
        return createSet3();
    }

    @Override
    public LabeledClickButton createSet2()
    {
        // Also delegates to createSet3. Sets 1, 2 and 3 cannot be told apart by their look.
        return createSet3();
    }

    @Override
    public LabeledClickButton createSet3()
    {
        LabeledClickButton result = new LabeledClickButton();
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/key2x.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters-only/key2x_press.png"));
        // A fixed 22-point bold font and white colour are set on both the label and the button.
        // Whichever of the two draws text gets the same style.
        result.getJLabel().setFont(FontFactory.getInstance().createBoldFont(22));
        result.setFont(FontFactory.getInstance().createBoldFont(22));
        result.setForeground(BsConstants.getTextColorWhite());
        result.getJLabel().setForeground(BsConstants.getTextColorWhite());

        return result;
    }

    /**
     * Gives createKey and createBackspace a fresh button with the regular letter font, which both
     * of them then replace with bold.
     */
    private ClickButton createButton()
    {
        ClickButton result = new ClickButton();
        result.setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        return result;
    }
}
