/*
 * Builds the buttons of an on-screen keyboard for one skin. Each method creates a new button and
 * gives it a font from the shared FontFactory, normal and pressed icons looked up by path in the
 * shared BsImageStore, and a text color from BsConstants. Every method except createSet1 and
 * createKey then fixes the button's size to its icon's pixel size. No state is kept between calls,
 * so the methods can be called in any order and each call returns a separate instance.
 */
package ru.torteza.skin.kengu24.factory;

import java.awt.Dimension;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;

public class CpLetterKeyFactory implements StandartKeyFactory {

    /**
     * Unlike the other labeled keys, no size is fixed here, so this button's size is left to the
     * component's default and to the layout that holds it.
     */
    @Override
    public LabeledClickButton createSet1() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter_big.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter_big_press.png"));
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    @Override
    public LabeledClickButton createSet2() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/lang.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/lang_press.png"));
        // The size is only fixed when an icon was found, because getIconWidth would be called on
        // null otherwise; without an icon the button keeps its default size. For example, a 120 by
        // 80 icon gives a size, minimum, maximum and preferred size of 120 by 80.
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            // All four sizes are set so that the key keeps its icon's size whether it sits in an
            // absolute layout, which uses setSize, or under a layout manager, which reads the
            // minimum, maximum and preferred sizes.
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    @Override
    public LabeledClickButton createSet3() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/lang.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/lang_press.png"));
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    @Override
    public LabeledClickButton createSpace() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/space.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/space_press.png"));
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        // The space key is the only key here that uses textColor rather than textColorBlack.
        b.setForeground(BsConstants.textColor);
        return b;
    }

    @Override
    public LabeledClickButton createCaps() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/caps.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/caps_press.png"));
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    @Override
    public ClickButton createKey(int row, int n) {
        ClickButton b = new ClickButton();
        b.setFont(FontFactory.getInstance().createFont(45));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/letter_press.png"));
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    @Override
    public ClickButton createBackspace() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/clear.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/clear_press.png"));
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    @Override
    public ClickButton createEnter() {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/enter.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/enter_press.png"));
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }

    public LabeledClickButton createShift(String c) {
        LabeledClickButton b = new LabeledClickButton();
        b.setFont(FontFactory.getInstance().createFont(28));
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/" + c + "shift.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/" + c + "shift_press.png"));
        // If the store returns no icon for the built path, the button keeps its default size and
        // no exception is raised.
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        b.setForeground(BsConstants.textColorBlack);
        return b;
    }
}
