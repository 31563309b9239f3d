/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

public class ScreenListener {
    public void onAction(String a0, Map<String,?> a1, Runnable a2) {  }
    public void onRedirect(int a0) {  }
    public void onRedirect(ServiceType a0) {  }
    public void onRedirect(MenuItem a0) {  }
}
