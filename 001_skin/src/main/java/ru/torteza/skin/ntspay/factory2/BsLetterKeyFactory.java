/*
 * Supplies the keys of an on-screen letter keyboard from shared qwerty images. Ordinary keys and
 * backspace use the one-unit key1x image, caps and the set keys use the two-unit key2x image, and
 * space and enter have their own images. Backspace and enter carry a glyph rather than text: the
 * glyph icon goes on the inner label and the key image on the button. Fonts come from the
 * "groupscreen.keyboard.letter" resource key, and no text is assigned here.
 */
package ru.torteza.skin.ntspay.factory2;

import java.awt.Color;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui2.keyboard.letter.StandartKeyFactory;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class BsLetterKeyFactory implements StandartKeyFactory {
    @Override
    public ClickButton createKey(int row, int col) {
        ClickButton button = createButton();
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        return button;
    }

    @Override
    public LabeledClickButton createSpace() {
        LabeledClickButton button = new LabeledClickButton();
        button.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/space.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/space_press.png"));
        return button;
    }

    @Override
    public LabeledClickButton createCaps() {
        LabeledClickButton button = new LabeledClickButton();
        button.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x_press.png"));
        button.getJLabel().setForeground(Color.red);
        return button;
    }

    @Override
    public ClickButton createBackspace() {
        LabeledClickButton button = new LabeledClickButton();
        button.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/back_icon.png"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key1x_press.png"));
        return button;
    }

    @Override
    public ClickButton createEnter() {
        // Enter passes 0.4 and 0 to the LabeledClickButton constructor, while the other labeled
        // keys use the no-argument constructor. It also sets no font.
        LabeledClickButton button = new LabeledClickButton(0.4, 0);
        button.getJLabel().setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter_icon.png"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/enter_press.png"));
        return button;
    }

    @Override
    public LabeledClickButton createSet1() {
        LabeledClickButton button = new LabeledClickButton();
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/keyboard/qwerty/key2x_press.png"));
        button.getJLabel().setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        return button;
    }

    /**
     * Set2 and Set3 delegate to createSet1, so each call still returns a new button, styled the
     * same as the set1 key.
     */
    @Override
    public LabeledClickButton createSet2() {
        return createSet1();
    }

    @Override
    public LabeledClickButton createSet3() {
        return createSet1();
    }


    /**
     * Used only by createKey. The font goes on the button itself, whereas the labeled keys above
     * put it on their label.
     */
    private ClickButton createButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createFont("groupscreen.keyboard.letter"));
        return button;
    }
}
