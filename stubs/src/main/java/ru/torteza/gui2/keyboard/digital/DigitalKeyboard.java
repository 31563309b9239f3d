/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.digital;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.input.model.field.text.Keyboard;

/**
 * A number pad of the keys the factory makes, in a 3x4 grid: 1 2 3 / 4 5 6 / 7 8 9 / X 0 C. A digit
 * key types its digit; C (and the extra clear button, if one is given) removes the last character;
 * X types the keyboard's extra character, or clears the input when there is none.
 */
public class DigitalKeyboard implements GuiKeyboard {
    private JPanel panel = new JPanel();
    private final Map<Object, Character> digits = new HashMap<Object, Character>();
    private final Set<KeyboardListener> listeners = new LinkedHashSet<KeyboardListener>();
    private ClickButton x;
    private ClickButton c;
    private JButton clear;
    private Keyboard keyboard;

    protected DigitalKeyboard() { }

    public DigitalKeyboard(DigitalKeyFactory factory) {
        this(factory, 4, 4, null);
    }

    /** The pad with the given gaps between keys; clear is an extra clear key outside the pad. */
    protected DigitalKeyboard(DigitalKeyFactory factory, int hgap, int vgap, JButton clear) {
        double p = TableLayout.PREFERRED;
        panel.setLayout(new TableLayout(new double[] {TableLayout.FILL, p, hgap, p, hgap, p, TableLayout.FILL},
                new double[] {TableLayout.FILL, p, vgap, p, vgap, p, vgap, p, TableLayout.FILL}));
        ActionListener al = new LocalActionListener();
        for (int i = 1; i <= 9; i++) {
            add(factory.create(i), i, (i - 1) % 3, (i - 1) / 3, al);
        }
        x = factory.createX();
        add(x, -1, 0, 3, al);
        add(factory.create(0), 0, 1, 3, al);
        c = factory.createC();
        add(c, -1, 2, 3, al);
        this.clear = clear;
        if (clear != null) clear.addActionListener(al);
    }

    private void add(ClickButton b, int digit, int col, int row, ActionListener al) {
        if (digit >= 0) digits.put(b, Character.valueOf((char) ('0' + digit)));
        b.addActionListener(al);
        panel.add(b, (1 + 2 * col) + "," + (1 + 2 * row));
    }

    public void addKeyboardListener(KeyboardListener l) {
        if (l != null) listeners.add(l);
    }

    public JPanel getPanel() { return panel; }

    /** Keeps the keyboard for the X key's extra character. */
    public void init(Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    public void setLocale(Locale locale) { }

    private class LocalActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            Character d = digits.get(src);
            if (d != null) {
                for (KeyboardListener l : listeners) l.onKeyPress(d.charValue());
            } else if (src == c || src == clear) {
                for (KeyboardListener l : listeners) l.onClearLast();
            } else if (src == x) {
                Character extra = keyboard == null ? null : keyboard.getExtraCharacter();
                for (KeyboardListener l : listeners) {
                    if (extra != null) l.onKeyPress(extra.charValue());
                    else l.onClear();
                }
            }
        }
    }
}
