/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.loader;

import java.util.Locale;
import java.util.Map;
import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.SetConfiguration;

/** Where a letter keyboard gets its key sets from; this base has none. */
public class SetLoader {
    /** The layout names by set key (set1, set2 ...), or null. */
    public Map<String,String> readKeyMapping() { return null; }
    /** The special keys' settings by key name, or null. */
    public Map<String,KeySettings> readKeySettings(Locale locale) { return null; }
    /** The named layout, or null. */
    public SetConfiguration readLayout(String name) { return null; }
}
