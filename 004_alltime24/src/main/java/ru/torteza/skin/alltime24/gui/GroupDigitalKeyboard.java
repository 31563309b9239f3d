/*
 * Shows a centred digital keypad and forwards presses to KeyboardListeners: digits 1 to 9 in a 3
 * by 3 grid, a wide 0 key and an X key on the bottom row, and a separate C button to the right.
 * The public constructor builds everything and then calls init with a digital Keyboard. Later init
 * calls change which Keyboard the X key and the digit enabling follow. The digit keys, X and C
 * share one listener that tells them apart by source.
 */
package ru.torteza.skin.alltime24.gui;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory2.GroupDigitalKeyFactory;

public class GroupDigitalKeyboard implements GuiKeyboard {

    public GroupDigitalKeyboard(GroupDigitalKeyFactory factory) {
        this(factory, false);
    }

    /**
     * Five columns: fill margins on both sides, a scaled 220 spacer, the digit grid at preferred
     * size, and a 220 cell where C sits at the bottom right.
     */
    private GroupDigitalKeyboard(GroupDigitalKeyFactory factory, boolean reversClearButtons) {
        main = new JPanel();
        main.setLayout(
                new TableLayout(
                        new double[]{
                                TableLayout.FILL,
                                Scaler.x(220),
                                TableLayout.PREFERRED,
                                Scaler.x(220),
                                TableLayout.FILL
                        },
                        new double[]{
                                TableLayout.FILL
                        }
                )
        );

        dKB = new JPanel();
        dKB.setOpaque(false);
        // TableLayout takes columns first, so this makes 3 columns and 4 rows, each a key plus gap
        // in size.
        double[] rows = new double[3];
        Arrays.fill(rows, horizontalGap + keyWidth);
        double[] cows = new double[4];
        Arrays.fill(cows, verticalGap + keyHeight);
        dKB.setLayout(new TableLayout(rows, cows));
        main.add(dKB, "2,0");

        ActionListener al = new LocalActionListener();

        digits = new LinkedList<>();

        for (int i = 0; i < 9; i++) {
            ClickButton cb = factory.create(i + 1);
            cb.addActionListener(al);
            digits.add(cb);
            // Digit i+1 goes to column i % 3 and row i / 3, so 5 (i=4) lands at "1,1" and 9 at
            // "2,2".
            dKB.add(cb, (i % 3) + "," + (i / 3));
        }
        x = factory.createX();
        x.addActionListener(al);
        // The factory's own X symbol is kept so init can restore it when the keyboard has no extra
        // character.
        xTitle = x.getSymbol();
        dKB.add(x, "2,3");

        // The 0 key spans columns 0 and 1 of the bottom row and joins the digit list, so it is
        // enabled and disabled with the others.
        ClickButton cb = factory.createWide(0);
        cb.addActionListener(al);
        digits.add(cb);
        dKB.add(cb, "0,3,1,3");

        c = factory.createC();
        c.addActionListener(al);

        main.add(c, "3,0,r,b");

        // A LinkedHashSet notifies listeners in registration order and ignores duplicates.
        listeners = new LinkedHashSet<>();
        // lastEnable starts true to match the freshly built, enabled digit keys, so init touches
        // them only when the enable state actually changes.
        lastEnable = true;
        init(new Keyboard(KeyboardType.Digital));
    }

    /**
     * The locale is ignored; the C caption is read from Messages on every init instead.
     */
    @Override
    public void setLocale(Locale l) {
    }

    @Override
    public final void init(Keyboard k) {
        keyboard = k;
        // Digits are disabled only for a Letter keyboard; Digital and other types keep them
        // usable.
        boolean enable = keyboard.getType() != KeyboardType.Letter;
        if (lastEnable != enable) {
            for (ClickButton cb : digits) {
                cb.setEnabled(enable);
            }
            lastEnable = enable;
        }
        // X shows the keyboard's extra character when there is one, otherwise its original symbol;
        // the listener below follows the same rule.
        if (keyboard.getExtraCharacter() != null) {
            x.setText("" + keyboard.getExtraCharacter());
        } else {
            x.setText(xTitle);
        }
        c.setText(Messages.getString("keyboard.clear"));
    }

    @Override
    public void addKeyboardListener(KeyboardListener kbl) {
        if (kbl != null) {
            listeners.add(kbl);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private final double horizontalGap = Scaler.x(10);
    private final double verticalGap = Scaler.y(8);
    private final double keyWidth = Scaler.x(83);
    private final double keyHeight = Scaler.y(78);

    private ClickButton c;
    private ClickButton x;
    private JPanel main;
    private JPanel dKB;
    private List<ClickButton> digits;
    private Set<KeyboardListener> listeners;
    private boolean lastEnable;
    private String xTitle;

    private Keyboard keyboard;

    private class LocalActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // C asks listeners to remove the last character. X types the extra character when the
            // keyboard defines one and otherwise calls onClear.
            if (ae.getSource() == c) {
                for (KeyboardListener kl : listeners) {
                    kl.onClearLast();
                }
                return;
            } else if (ae.getSource() == x) {
                if (keyboard.getExtraCharacter() != null) {
                    for (KeyboardListener kl : listeners) {
                        kl.onKeyPress(keyboard.getExtraCharacter());
                    }
                    return;
                } else {
                    for (KeyboardListener kl : listeners) {
                        kl.onClear();
                    }
                    return;
                }
            }

            // Any other source is a digit key, and the first character of its symbol is sent, so
            // "7" sends '7'.
            ClickButton b = (ClickButton) ae.getSource();
            for (KeyboardListener kl : listeners) {
                kl.onKeyPress(b.getSymbol().charAt(0));
            }
        }
    }

}
