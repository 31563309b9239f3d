/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

import java.util.ArrayList;
import java.util.List;

/** The characters of one key set layout, by row and position in the row. */
public class SetConfiguration {
    private List<String> rows = new ArrayList<String>();

    public SetConfiguration() { }

    public SetConfiguration(List<String> rows) {
        if (rows != null) this.rows = rows;
    }

    /** The character at position n of row i; null outside the layout or for a space. */
    public Character get(int i, int n) {
        if (i < 0 || i >= rows.size()) return null;
        String row = rows.get(i);
        if (n < 0 || n >= row.length() || row.charAt(n) == ' ') return null;
        return Character.valueOf(row.charAt(n));
    }
}
