/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.communal;

import ru.torteza.cash.Sum;
import ru.torteza.srv.api.communal.ServiceDescriptor;
import ru.torteza.srv.api.communal.ServiceGroup;

/** Sums over a communal bill's tree, counting the services whose active state equals the flag. */
public class CommunalHelper {
    public static Sum getTotalSum(ServiceGroup group, boolean active) {
        Sum total = new Sum();
        if (group == null) return total;
        for (ServiceDescriptor sd : group.getServices()) {
            if (sd.isActive() == active && sd.getSumPurchase() != null) total = total.add(sd.getSumPurchase());
        }
        for (ServiceGroup g : group.getGroups()) total = total.add(getTotalSum(g, active));
        return total;
    }

    public static boolean hasServices(ServiceGroup group, boolean active) {
        if (group == null) return false;
        for (ServiceDescriptor sd : group.getServices()) {
            if (sd.isActive() == active) return true;
        }
        for (ServiceGroup g : group.getGroups()) {
            if (hasServices(g, active)) return true;
        }
        return false;
    }
}
