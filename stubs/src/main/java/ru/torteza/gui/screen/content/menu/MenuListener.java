/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.menu;

import java.util.Map;
import ru.torteza.reference.menu.MenuItem;

public class MenuListener {
    public void onLangSelection(String a0) {  }
    public void onProvider(Object a0) {  }
    public void onRedirect(int a0) {  }
    public void onUserAction(MenuItem a0, Map<String,Object> a1) {  }
}
