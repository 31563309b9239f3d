/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.SetConfiguration;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardCase;
import ru.torteza.input.model.field.text.KeyboardType;

/**
 * A letter keyboard of the keys the factory makes, in four rows: 12 letter keys and backspace; 11
 * letter keys and enter; caps and 10 letter keys; the set1, set2, set3 keys and space. Letter key n
 * of row i shows character n of line i of the current layout. The set keys switch to the layouts
 * the key set's mapping gives for set1..set3 (only those the field's keyboard lists). The key
 * titles (set1, set2, set3, caps, space, and backspace and enter when given) come from the key
 * set's keys file. The digital keyboard given is set up with each field's keyboard as well.
 */
public class StandartLetterKeyboard extends BaseLetterKeyboard {
    private static final int[] ROW_KEYS = {12, 11, 10};
    private static final String[] SETS = {"set1", "set2", "set3"};

    private FileSetLoader loader;
    private DigitalKeyboard digitalKeyboard;
    private ClickButton[][] letters;
    private ClickButton backspace;
    private ClickButton enter;
    private JButton caps;
    private JButton space;
    private JButton[] sets;
    private Map<String, String> keyMapping;
    private Keyboard keyboard;
    private String currentSet;
    private KeyboardCase currentCase = KeyboardCase.Upper;
    private Locale locale;

    protected StandartLetterKeyboard() { }

    public StandartLetterKeyboard(StandartKeyFactory factory, FileSetLoader loader, DigitalKeyboard digitalKeyboard) {
        this.loader = loader;
        this.digitalKeyboard = digitalKeyboard;
        panel.setLayout(new GridLayout(4, 1, 0, 4));
        ActionListener al = new LocalActionListener();
        letters = new ClickButton[ROW_KEYS.length][];
        JPanel[] rows = new JPanel[4];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
            rows[r].setOpaque(false);
            panel.add(rows[r]);
        }
        caps = factory.createCaps();
        caps.addActionListener(al);
        rows[2].add(caps);
        for (int i = 0; i < ROW_KEYS.length; i++) {
            letters[i] = new ClickButton[ROW_KEYS[i]];
            for (int n = 0; n < ROW_KEYS[i]; n++) {
                letters[i][n] = factory.createKey(i, n);
                letters[i][n].addActionListener(al);
                rows[i].add(letters[i][n]);
            }
        }
        backspace = factory.createBackspace();
        backspace.addActionListener(al);
        rows[0].add(backspace);
        enter = factory.createEnter();
        enter.addActionListener(al);
        rows[1].add(enter);
        sets = new JButton[] {factory.createSet1(), factory.createSet2(), factory.createSet3()};
        for (JButton b : sets) {
            b.addActionListener(al);
            rows[3].add(b);
        }
        space = factory.createSpace();
        space.addActionListener(al);
        rows[3].add(space);
    }

    @Override
    public void setLocale(Locale l) {
        if (l == null) l = Locale.getDefault();
        if (l.equals(locale)) return;
        locale = l;
        Map<String, KeySettings> keys = loader.readKeySettings(l);
        if (keys == null) return;
        for (int i = 0; i < sets.length; i++) title(sets[i], keys.get(SETS[i]));
        title(caps, keys.get("caps"));
        title(space, keys.get("space"));
        if (keys.containsKey("backspace")) title(backspace, keys.get("backspace"));
        if (keys.containsKey("enter")) title(enter, keys.get("enter"));
    }

    private static void title(JButton b, KeySettings ks) {
        b.setText(ks == null ? null : ks.getTitle());
    }

    @Override
    public void init(Keyboard k) {
        keyboard = k;
        if (keyMapping == null) keyMapping = loader.readKeyMapping();
        List<String> names = k.getLayoutNames();
        currentSet = null;
        if (names != null) {
            for (String n : names) {
                if (n != null && !n.trim().isEmpty()) {
                    currentSet = n.trim();
                    break;
                }
            }
        }
        currentCase = k.getDefaultCase() == null ? KeyboardCase.Upper : k.getDefaultCase();
        boolean letter = k.getType() != KeyboardType.Digital;
        caps.setEnabled(letter && k.isAllowChangeCase());
        space.setEnabled(letter);
        for (int i = 0; i < sets.length; i++) {
            String target = keyMapping == null ? null : keyMapping.get(SETS[i]);
            sets[i].setVisible(target != null);
            sets[i].setEnabled(target != null && names != null && names.size() > 1 && names.contains(target));
        }
        refresh();
        if (digitalKeyboard != null) digitalKeyboard.init(k);
    }

    /** Shows the current layout in the current case; with no layout the letter keys are off. */
    private void refresh() {
        SetConfiguration set = loader.readLayout(currentSet);
        for (int i = 0; i < letters.length; i++) {
            for (int n = 0; n < letters[i].length; n++) {
                Character ch = set == null ? null : set.get(i, n);
                ClickButton b = letters[i][n];
                if (ch == null) {
                    b.setText(null);
                    b.setEnabled(false);
                } else {
                    char c = currentCase == KeyboardCase.Lower ? Character.toLowerCase(ch.charValue()) : Character.toUpperCase(ch.charValue());
                    b.setText(String.valueOf(c));
                    b.setEnabled(true);
                }
            }
        }
    }

    private class LocalActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            if (src == caps) {
                currentCase = currentCase == KeyboardCase.Lower ? KeyboardCase.Upper : KeyboardCase.Lower;
                refresh();
            } else if (src == backspace) {
                for (KeyboardListener l : listeners) l.onClearLast();
            } else if (src == enter) {
                for (KeyboardListener l : listeners) l.onEnter();
            } else if (src == space) {
                for (KeyboardListener l : listeners) l.onKeyPress(' ');
            } else {
                for (int i = 0; i < sets.length; i++) {
                    if (src == sets[i]) {
                        currentSet = keyMapping.get(SETS[i]);
                        refresh();
                        return;
                    }
                }
                String t = ((JButton) src).getText();
                if (t == null || t.isEmpty()) return;
                for (KeyboardListener l : listeners) l.onKeyPress(t.charAt(0));
            }
        }
    }
}
