/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.bundle;

import java.util.Locale;
import ru.torteza.reference.service.Service;
import ru.torteza.reference.service.ServiceLang;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.reference.service.ServiceTypeLang;

/** The names of services and groups in a language. */
public class RefsHelper {
    /** The service's name (also as its printed name: the data has one name per service). */
    public static ServiceLang get(Service a0, Locale a1) { return new ServiceLang(a0.getName(), a0.getName()); }

    /** The group's names in the locale's language, else its own name and invitation. */
    public static ServiceTypeLang get(ServiceType a0, Locale a1) {
        ServiceTypeLang lang = a1 == null || a0.getLangs() == null ? null : a0.getLangs().get(a1.getLanguage());
        return lang != null ? lang : new ServiceTypeLang(a0.getName(), a0.getInvitation());
    }
}
