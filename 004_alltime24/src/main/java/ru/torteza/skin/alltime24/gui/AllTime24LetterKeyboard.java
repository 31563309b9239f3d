/*
 * Shows an on-screen letter keyboard, with three staggered rows of 12, 11 and 10 letter keys above
 * a row of case, layout-switch, space and backspace buttons, and reports presses to registered
 * KeyboardListeners. The constructor only builds and wires the buttons; init(Keyboard) picks the
 * starting layout and enables buttons, and setLocale loads the special-button titles from the
 * SetLoader. refreshSet redraws the letter labels from the layout named by currentSetName whenever
 * the layout or case changes. The case and layout listeners update the shared currentSetName,
 * prevSetName and currentCase, then redraw.
 */
package ru.torteza.skin.alltime24.gui;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.SetConfiguration;
import ru.torteza.gui2.keyboard.loader.SetLoader;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardCase;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.skin.alltime24.factory2.BsLetterKeyFactory;

public class AllTime24LetterKeyboard implements GuiKeyboard {

    /**
     * Both arguments are required; the key factory is used only while building and is not kept,
     * whereas the SetLoader is stored for later layout, mapping and title lookups.
     */
    public AllTime24LetterKeyboard(BsLetterKeyFactory keyFactory, SetLoader sl) {
        if (keyFactory == null) {
            throw new NullPointerException("KeyFactory must be not null");
        }
        if (sl == null) {
            throw new NullPointerException("SetLoader must be not null");
        }
        setLoader = sl;


        keysPanel = new JPanel();
        keysPanel.setOpaque(false);
        // TableLayout takes column sizes first, so this makes 24 columns each half a key plus gap
        // wide, and the next array makes 3 rows. The size fields used here are already set,
        // because instance initializers run before the constructor body.
        double[] rows0 = new double[24];
        Arrays.fill(rows0, (horizontalGap + keyWidth) / 2.0);
        double[] cows0 = new double[3];
        Arrays.fill(cows0, verticalGap + keyHeight);
        keysPanel.setLayout(new TableLayout(rows0, cows0));

        letters = new ClickButton[3][];
        letters[0] = new ClickButton[12];
        letters[1] = new ClickButton[11];
        letters[2] = new ClickButton[10];

        ActionListener als = new LocalActionListener();
        for (int i = 0; i < letters[0].length; i++) {
            ClickButton cb = keyFactory.createKey(0, i);
            cb.addActionListener(als);
            letters[0][i] = cb;
            // Each key spans two half-width columns, and row r starts at column r, so each row is
            // shifted half a key right. In row 0, key i=3 gets "6,0,7,0,c,c", and the last key
            // ends at column 23, the last column.
            keysPanel.add(cb, (0 + (i << 1)) + "," + 0 + "," + (0 + (i << 1) + 1) + "," + 0 + ",c,c");
        }
        for (int i = 0; i < letters[1].length; i++) {
            ClickButton cb = keyFactory.createKey(1, i);
            cb.addActionListener(als);
            letters[1][i] = cb;
            // Row 1 starts one half-column in: key i=3 gets "7,1,8,1,c,c", and key 10 ends at
            // column 22.
            keysPanel.add(cb, (1 + (i << 1)) + "," + 1 + "," + (1 + (i << 1) + 1) + "," + 1 + ",c,c");
        }
        for (int i = 0; i < letters[2].length; i++) {
            ClickButton cb = keyFactory.createKey(2, i);
            cb.addActionListener(als);
            letters[2][i] = cb;
            // Row 2 starts two half-columns in, and its tenth key ends at column 21.
            keysPanel.add(cb, (2 + (i << 1)) + "," + 2 + "," + (2 + (i << 1) + 1) + "," + 2 + ",c,c");
        }

        specPanel = new JPanel();
        specPanel.setOpaque(false);
        // Seventeen columns alternate zero-width margins or gaps at even indices with button cells
        // at odd indices 1 to 15, matching the placements below.
        specPanel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0),
                        keyWidth,
                        horizontalGap,
                        keyWidth,
                        horizontalGap,
                        keyWidth,
                        horizontalGap,
                        spaceWidth,
                        horizontalGap,
                        setWidth,
                        horizontalGap,
                        setWidth,
                        horizontalGap,
                        setWidth,
                        horizontalGap,
                        backspaceWidth,
                        Scaler.x(0)},
                new double[]{keyHeight + verticalGap}));
        // Two separate caps buttons, each with its own listener instance; the listener tells them
        // apart by event source, one forcing upper case and the other lower case.
        upperCaseButton = keyFactory.createCaps();
        upperCaseButton.addActionListener(new LocalCapsActionListener());
        lowerCaseButton = keyFactory.createCaps();
        lowerCaseButton.addActionListener(new LocalCapsActionListener());
        space = keyFactory.createSpace();
        // Space and backspace share the letter-key listener, which recognises them by identity
        // before falling back to reading a key's label.
        space.addActionListener(als);
        backspace = keyFactory.createBackspace();
        backspace.addActionListener(als);

        set1 = keyFactory.createSet1();
        set1.addActionListener(new LocalSet1ActionListener());
        set2 = keyFactory.createSet2();
        set2.addActionListener(new LocalSet2ActionListener());
        set3 = keyFactory.createSet3();
        set3.addActionListener(new LocalSet3ActionListener());
        set4 = keyFactory.createSet4();
        set4.addActionListener(new LocalSet4ActionListener());

        specPanel.add(upperCaseButton, "1,0,c,c");
        specPanel.add(lowerCaseButton, "3,0,c,c");
        specPanel.add(set4, "5,0,c,c");
        specPanel.add(space, "7,0,c,c");
        specPanel.add(set1, "9,0,c,c");
        specPanel.add(set2, "11,0,c,c");
        specPanel.add(set3, "13,0,c,c");
        specPanel.add(backspace, "15,0,c,c");

        // One column and two rows: letter keys above, special buttons below, both centred at
        // preferred size.
        main = new JPanel();
        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[]{TableLayout.PREFERRED}, new double[]{TableLayout.PREFERRED, TableLayout.PREFERRED}));
        main.add(keysPanel, "0,0,c,c");
        main.add(specPanel, "0,1,c,c");
    }

    @Override
    public void setLocale(Locale l) {
        // A null locale means the default locale; repeating the current locale returns early, so
        // titles are reloaded only when the locale changes.
        if (l == null)
            l = Locale.getDefault();
        if (l.equals(this.locale))
            return;
        this.locale = l;
        keybKeys = setLoader.readKeySettings(locale);
        // If no settings are returned, the existing button titles stay as they were; a missing
        // entry for a key blanks that key's title through initButton.
        if (keybKeys != null) {
            initButton(set1, keybKeys.get("set1"));
            initButton(set2, keybKeys.get("set2"));
            initButton(set3, keybKeys.get("set3"));
            initButton(set4, keybKeys.get("set4"));
            initButton(space, keybKeys.get("space"));
            initButton(backspace, keybKeys.get("backspace"));
            KeySettings caps = keybKeys.get("caps");
            if (caps != null) {
                // Both caps buttons share one title, shown upper-cased on one and lower-cased on
                // the other; a caps entry without a title gives both an empty label.
                String st = (caps.getTitle() != null) ? caps.getTitle() : "";
                upperCaseButton.setText(st.toUpperCase());
                lowerCaseButton.setText(st.toLowerCase());
            } else {
                upperCaseButton.setText(null);
                lowerCaseButton.setText(null);
            }
        }
    }

    @Override
    public void init(Keyboard k) {
        // Re-initialising with the same Keyboard instance does nothing. Before the first init the
        // field is null, so init(null) also returns here, while a null after that would fail on
        // getLayoutNames.
        if (keyboard == k) return;
        keyboard = k;
        currentSetName = null;
        nonSymbCaseName = null;
        if (keyboard.getLayoutNames() != null && !keyboard.getLayoutNames().isEmpty()) {
            // Blank names are skipped. The first remaining name becomes the starting layout, and
            // the first whose trimmed form is not "symb" is kept as the layout to return to from
            // symbols. For [" ", "symb", "lat"] the start is "symb" and the return layout is
            // "lat".
            for (String lName : keyboard.getLayoutNames()) {
                if (lName.trim().isEmpty()) {
                    continue;
                }
                if (currentSetName == null) {
                    currentSetName = lName;
                }
                if (nonSymbCaseName == null && !"symb".equals(lName.trim())) {
                    nonSymbCaseName = lName;
                }
            }
        }
        // With no usable layout names the keyboard shows the "symb" layout.
        if (currentSetName == null) {
            currentSetName = "symb";
        }
        prevSetName = null;
        currentCase = keyboard.getDefaultCase();
        // The key-to-layout mapping is read once and reused by later init calls.
        if (keyMapping == null) {
            keyMapping = setLoader.readKeyMapping();
        }
        // setAccessible runs only after the layout names, return layout and mapping are known,
        // because it reads all three; refreshSet then draws the letters in the keyboard's default
        // case.
        setAccessible();
        refreshSet();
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

    private void refreshSet() {
        // The panel is hidden while labels change and shown again at the end in both branches.
        main.setVisible(false);
        currentSet = setLoader.readLayout(currentSetName);
        if (currentSet != null) {
            for (int i = 0; i < letters.length; i++) {
                ClickButton[] j = letters[i];
                for (int k = 0; k < j.length; k++) {
                    ClickButton cb = j[k];
                    Character ch;
                    // Position (row i, key k) is looked up in the layout, and a found character is
                    // shown in the current case, so 'q' appears as "Q" unless the case is Lower. A
                    // position with no character gets no label but stays enabled, and the key
                    // listener ignores presses on unlabelled keys.
                    if ((ch = currentSet.get(i, k)) != null) {
                        if (currentCase == KeyboardCase.Lower) {
                            cb.setText("" + Character.toLowerCase(ch.charValue()));
                        } else {
                            cb.setText("" + Character.toUpperCase(ch.charValue()));
                        }
                    } else
                        cb.setText(null);
                    cb.setEnabled(true);
                }
            }
        } else {
            // When there is no layout for the current name, every letter key is blanked and
            // disabled.
            for (int i = 0; i < letters.length; i++) {
                ClickButton[] j = letters[i];
                for (int k = 0; k < j.length; k++) {
                    ClickButton cb = j[k];
                    cb.setText(null);
                    cb.setEnabled(false);
                }
            }
        }
        main.setVisible(true);
    }

    private void setAccessible() {
        main.setVisible(false);
        // Case buttons need case changes to be allowed, a non-digital keyboard, and some layout
        // other than symbols to switch to.
        upperCaseButton.setEnabled(
                keyboard.isAllowChangeCase() && keyboard.getType() != KeyboardType.Digital && nonSymbCaseName != null);
        lowerCaseButton.setEnabled(
                keyboard.isAllowChangeCase() && keyboard.getType() != KeyboardType.Digital && nonSymbCaseName != null);
        space.setEnabled(keyboard.getType() != KeyboardType.Digital);
        // All layout buttons are disabled when there is no mapping or fewer than two layout names;
        // otherwise each is enabled only when the layout it maps to is among the keyboard's names.
        if (keyMapping == null || keyboard.getLayoutNames() == null || keyboard.getLayoutNames().size() <= 1) {
            set1.setEnabled(false);
            set2.setEnabled(false);
            set3.setEnabled(false);
            set4.setEnabled(false);
        } else {
            set1.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set1")));
            set2.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set2")));
            set3.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set3")));
            set4.setEnabled(keyboard.getLayoutNames().contains(keyMapping.get("set4")));
        }
        main.setVisible(true);
    }

    private void initButton(ClickButton b, KeySettings ks) {
        if (ks != null) {
            b.setText(ks.getTitle());
        } else {
            b.setText(null);
        }
    }


    /**
     * Listeners are held in a HashSet, so adding one twice has no effect and the notification
     * order is not defined.
     */
    private final Set<KeyboardListener> listeners = new HashSet<>();

    private JPanel main;
    private JPanel keysPanel;
    private JPanel specPanel;
    private ClickButton[][] letters;
    private LabeledClickButton upperCaseButton;
    private LabeledClickButton lowerCaseButton;
    private LabeledClickButton set1;
    private LabeledClickButton set2;
    private LabeledClickButton set3;
    private LabeledClickButton set4;
    private LabeledClickButton space;
    private ClickButton backspace;
    private ClickButton clear;
    private boolean shiftPressed;
    private Keyboard keyboard;

    private String currentSetName;
    private String prevSetName;
    private String nonSymbCaseName;
    private KeyboardCase currentCase;
    private SetConfiguration currentSet;
    private SetLoader setLoader;
    private Map<String, String> keyMapping;
    private Map<String, KeySettings> keybKeys;

    private Locale locale;

    private class LocalCapsActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // Both checks compare against the event source, so one listener class serves both caps
            // buttons.
            if (ae.getSource() == upperCaseButton) {
                currentCase = KeyboardCase.Upper;
            }
            if (ae.getSource() == lowerCaseButton) {
                currentCase = KeyboardCase.Lower;
            }
            // Choosing a case while symbols are shown on a non-digital keyboard also leaves
            // symbols. It returns to the previous layout if that exists and is not symbols, else
            // to the return layout chosen in init, else stays on "symb". After switching from
            // "lat" to "symb", pressing lower case shows "lat" in lower case.
            if ("symb".equals(currentSetName) && keyboard.getType() != KeyboardType.Digital) {
                currentSetName = (!"symb".equals(prevSetName) && prevSetName != null) ? prevSetName : nonSymbCaseName;
                if (currentSetName == null) {
                    currentSetName = "symb";
                }
            }
            refreshSet();
        }
    }

    private class LocalActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // Space sends a single ' ' and backspace asks listeners to clear the last character;
            // both return before the label-based path.
            if (ae.getSource() == space) {
                for (KeyboardListener kl : listeners) {
                    kl.onKeyPress(' ');
                }
                return;
            }
            if (ae.getSource() == backspace) {
                for (KeyboardListener kl : listeners) {
                    kl.onClearLast();
                }
                return;
            }
            if (ae.getSource() instanceof ClickButton) {
                ClickButton cb = (ClickButton) ae.getSource();
                // Letter keys send the first character of their label, which refreshSet has
                // already put in the current case; unlabelled or empty keys send nothing.
                if (cb.getText() == null || cb.getText().isEmpty())
                    return;
                char ch = cb.getText().charAt(0);

                for (KeyboardListener kl : listeners) {
                    kl.onKeyPress(ch);
                }
            }
        }
    }

    /**
     * Design sizes passed through Scaler; the key sizes set both the letter grid and the
     * special-button columns, and the set buttons are as wide as a letter key.
     */
    private final double horizontalGap = Scaler.x(10);
    private final double verticalGap = Scaler.y(8);
    private final double keyWidth = Scaler.x(83);
    private final double keyHeight = Scaler.y(78);

    private final double spaceWidth = Scaler.x(355);
    private final double spaceHeight = Scaler.y(78);

    private final double backspaceWidth = Scaler.x(176);
    private final double backspaceHeight = Scaler.y(78);

    private final double setWidth = Scaler.x(83);
    private final double setHeight = Scaler.y(78);

    private class LocalSet1ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // The mapping names the layout behind set1. Pressing the button of the layout already
            // shown does nothing. Otherwise the shown layout is remembered in prevSetName, which
            // the caps listener uses to leave symbols, and the keys are redrawn in the unchanged
            // case.
            String newSet = keyMapping.get("set1");
            if (newSet.equals(currentSetName)) {
                return;
            }
            prevSetName = currentSetName;
            currentSetName = newSet;
            refreshSet();
        }
    }

    private class LocalSet2ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // Same as set1, using the layout mapped to set2.
            String newSet = keyMapping.get("set2");
            if (newSet.equals(currentSetName)) {
                return;
            }
            prevSetName = currentSetName;
            currentSetName = newSet;
            refreshSet();
        }
    }

    private class LocalSet3ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // Same as set1, using the layout mapped to set3.
            String newSet = keyMapping.get("set3");
            if (newSet.equals(currentSetName)) {
                return;
            }
            prevSetName = currentSetName;
            currentSetName = newSet;
            refreshSet();
        }
    }

    private class LocalSet4ActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent ae) {
            // Same as set1, using the layout mapped to set4.
            String newSet = keyMapping.get("set4");
            if (newSet.equals(currentSetName)) {
                return;
            }
            prevSetName = currentSetName;
            currentSetName = newSet;
            refreshSet();
        }
    }
}
