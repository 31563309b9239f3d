/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import java.util.Map;
import ru.torteza.reference.menu.MenuItem;

public class MenuListener {
    public void onLangSelection(String lang) {  }
    public void onProvider(Object provider) {  }
    public void onRedirect(int serviceId) {  }
    public void onUserAction(MenuItem menuItem, Map<String,Object> values) {  }
}
