/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.communal;

import ru.torteza.cash.Sum;
import ru.torteza.srv.api.communal.ServiceGroup;

public class CommunalHelper {
    public static Sum getTotalSum(ServiceGroup a0, boolean a1) { return null; }
    public static boolean hasServices(ServiceGroup a0, boolean a1) { return false; }
}
