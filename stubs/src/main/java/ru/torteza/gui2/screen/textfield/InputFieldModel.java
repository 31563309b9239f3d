/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import java.util.ArrayList;
import java.util.List;

/**
 * The text typed into a field. Typing goes through {@link #accept(String)}, which the field kinds
 * narrow; setValue takes any text. Every change, setValue included, tells the listeners the value.
 */
public class InputFieldModel {
    protected final StringBuilder text = new StringBuilder();
    protected boolean readOnly;
    private final List<FieldListener> listeners = new ArrayList<FieldListener>();

    /** Types a character, if the field takes it. */
    public void add(char c) {
        if (readOnly) return;
        String next = text.toString() + c;
        if (!accept(next)) return;
        text.append(c);
        fireChange();
    }

    public void addListener(ViewUpdaterListener l) { addListener((FieldListener) l); }
    public void addListener(ValidateNumericFieldListener l) { addListener((FieldListener) l); }
    public void addListener(ValidateTextFieldListener l) { addListener((FieldListener) l); }

    public void addListener(FieldListener l) {
        if (l != null) listeners.add(l);
    }

    public void addListener(ValidateUpdaterListener l) { addListener((FieldListener) l); }

    /** Takes a field listener; anything else is ignored. */
    public void addListener(Object l) {
        if (l instanceof FieldListener) addListener((FieldListener) l);
    }

    public void addListener(PlaceholderViewUpdaterListener l) { addListener((FieldListener) l); }

    public void clear() {
        if (readOnly) return;
        text.setLength(0);
        fireChange();
    }

    /** Removes the last typed character. */
    public void clearLast() {
        if (readOnly || text.length() == 0) return;
        text.setLength(text.length() - 1);
        fireChange();
    }

    /** The typed text alone. */
    public String getClearValue() { return text.toString(); }

    /** The field's value. */
    public String getValue() { return text.toString(); }

    public void setValue(String value) {
        text.setLength(0);
        if (value != null) text.append(value);
        fireChange();
    }

    /** Whether the field takes this text as its typed text; any text here. */
    protected boolean accept(String typed) { return true; }

    protected void fireChange() {
        String v = getValue();
        for (FieldListener l : new ArrayList<FieldListener>(listeners)) l.onChange(v);
    }
}
