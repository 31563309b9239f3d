/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

public class ScreenListener {
    public void onAction(String action, Map<String,?> values, Runnable cancelListener) {  }
    public void onRedirect(int serviceId) {  }
    public void onRedirect(ServiceType serviceType) {  }
    public void onRedirect(MenuItem menuItem) {  }
}
