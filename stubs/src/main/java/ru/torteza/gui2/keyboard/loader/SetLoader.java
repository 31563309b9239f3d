/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.loader;

import java.util.Locale;
import java.util.Map;
import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.SetConfiguration;

public class SetLoader {
    public Map<String,String> readKeyMapping() { return null; }
    public Map<String,KeySettings> readKeySettings(Locale a0) { return null; }
    public SetConfiguration readLayout(String a0) { return null; }
}
