/*
 * Builds the keys of the full letter keyboard for the StandartKeyFactory contract, taking every
 * image from BsImageStore. createKey ignores row and col, so every letter key looks the same and
 * gets no text here. The space, caps, backspace, enter and set keys are LabeledClickButtons. Their
 * inner JLabel from getJLabel() carries the colour, and sometimes a font or an icon. All of these
 * except enter size themselves to their background image when the store returns one.
 */
package ru.torteza.skin.alltime24.factory2;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;

/**
 * Создание кнопок буквенной клавиатуры
 */
public class BsLetterKeyFactory implements StandartKeyFactory
{
    @Override
    public ClickButton createKey(int row, int col)
    {
        ClickButton result = createButton();
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key_press.png"));
        result.setForeground((BsConstants.getTextColorBlack()));
        result.setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.letter"));

        return result;
    }

    @Override
    public LabeledClickButton createSpace()
    {
        LabeledClickButton result = new LabeledClickButton();
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/space.png");

        // The font and colour go on the inner label, not on the button itself.
        result.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/space_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());

        // Sizing happens only when the store returned an image. With null, the preferred size
        // stays at its default.
        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        return result;
    }

    @Override
    public LabeledClickButton createCaps()
    {
        // Uses the same constructor arguments (7 and 0) as createSet4, so the caps key and the
        // fourth set key are built alike.
        LabeledClickButton result = new LabeledClickButton(7d,0d);
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/caps.png");

        result.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/caps_press.png"));

        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        return result;
    }

    @Override
    public ClickButton createBackspace()
    {
        // The declared return type is ClickButton, but a LabeledClickButton is built so that the
        // label can carry the cutSymbol icon below.
        LabeledClickButton result = new LabeledClickButton();
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/backspace.png");

        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/backspace_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorWhite());
        // The backspace label has its own font entry, "groupscreen.keyboard.backspace", separate
        // from the letter font, and uses white text.
        result.getJLabel().setFont(FontFactory.getInstance().createBoldFont("groupscreen.keyboard.backspace"));

        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        // The cutSymbol image is placed on the label. Centring the text both ways draws any label
        // text over that image instead of beside it.
        result.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/cutSymbol.png"));
        result.getJLabel().setHorizontalTextPosition(SwingConstants.CENTER);
        result.getJLabel().setVerticalTextPosition(SwingConstants.CENTER);
        // GroupDigitalKeyFactory.createC makes the same call. The two backspace keys differ only
        // in label colour.
        result.setOnButton(false);

        return result;
    }

    /**
     * Unlike the other special keys, this one takes its images from the qwerty folder and gets no
     * preferred size. Its constructor arguments (0.4 and 0) match
     * BsLettersOnlyKeyFactory.createEnter.
     */
    public ClickButton createEnter()
    {
        LabeledClickButton result = new LabeledClickButton(0.4,0d);

        result.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter_icon.png"));
        result.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter.png"));
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());

        return result;
    }

    @Override
    public LabeledClickButton createSet1()
    {
        LabeledClickButton result = new LabeledClickButton();
        // Set keys 1 to 3 differ only in their image pair: uk, ru and en. No font is set on their
        // labels.
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/uk.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/uk_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());

        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        return result;
    }

    @Override
    public LabeledClickButton createSet2()
    {
        LabeledClickButton result = new LabeledClickButton();
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/ru.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/ru_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());

        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        return result;
    }

    @Override
    public LabeledClickButton createSet3()
    {
        LabeledClickButton result = new LabeledClickButton();
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/en.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/en_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());

        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }

        return result;
    }

    public LabeledClickButton createSet4()
    {
        // Reuses the plain letter key image pair from createKey, but on a labelled button with the
        // regular letter font on its label.
        LabeledClickButton result = new LabeledClickButton(7d,0d);
        Icon icon = BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key.png");
        result.setIcon(icon);
        result.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letters/key_press.png"));
        result.getJLabel().setForeground(BsConstants.getTextColorBlack());
        result.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));

        if (icon != null)
        {
            result.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        }
        return result;
    }

    /**
     * Shared starting point for createKey: a fresh button with the regular, non-bold letter font.
     */
    private ClickButton createButton()
    {
        ClickButton result = new ClickButton();
        result.setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        return result;
    }
}
