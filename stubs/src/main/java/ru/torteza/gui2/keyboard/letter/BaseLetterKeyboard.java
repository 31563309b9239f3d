/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.letter;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.input.model.field.text.Keyboard;

/** A letter keyboard's panel and listeners; {@link StandartLetterKeyboard} lays out the keys. */
public class BaseLetterKeyboard implements GuiKeyboard {
    protected final JPanel panel = new JPanel();
    protected final Set<KeyboardListener> listeners = new LinkedHashSet<KeyboardListener>();

    public void addKeyboardListener(RotateKeyboardListener l) { addKeyboardListener((KeyboardListener) l); }

    public void addKeyboardListener(KeyboardListener l) {
        if (l != null) listeners.add(l);
    }

    /** Takes a keyboard listener; anything else is ignored. */
    public void addKeyboardListener(Object l) {
        if (l instanceof KeyboardListener) addKeyboardListener((KeyboardListener) l);
    }

    public JPanel getPanel() { return panel; }
    public void init(Keyboard keyboard) { }
    public void setLocale(Locale locale) { }
}
