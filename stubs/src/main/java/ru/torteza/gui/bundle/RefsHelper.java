/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.bundle;

import java.util.Locale;
import ru.torteza.reference.service.Service;
import ru.torteza.reference.service.ServiceLang;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.reference.service.ServiceTypeLang;

public class RefsHelper {
    public static ServiceLang get(Service a0, Locale a1) { return null; }
    public static ServiceTypeLang get(ServiceType a0, Locale a1) { return null; }
}
