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
    public static ServiceLang get(Service service, Locale locale) { return new ServiceLang(service.getName(), service.getName()); }

    /** The group's names in the locale's language, else its own name and invitation. */
    public static ServiceTypeLang get(ServiceType serviceType, Locale locale) {
        ServiceTypeLang lang = locale == null || serviceType.getLangs() == null ? null : serviceType.getLangs().get(locale.getLanguage());
        return lang != null ? lang : new ServiceTypeLang(serviceType.getName(), serviceType.getInvitation());
    }
}
