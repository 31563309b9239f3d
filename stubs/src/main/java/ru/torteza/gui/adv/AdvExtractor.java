/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.adv;

import org.w3c.dom.Element;

import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.XmlData;
import ru.torteza.reference.adv.Banner;

/**
 * The ad server's banners: the banner elements of the menu data file. A place gets the first banner
 * for it that names no service or names the given one (one marked menu only where no service is
 * asked); else no description.
 */
public class AdvExtractor {
    private static final AdvExtractor INSTANCE = new AdvExtractor();

    public AdvDescription extract(String skinCode, String place, Integer serviceId) {
        try {
            for (Element b : ReferenceManager.getInstance().getBanners()) {
                String service = XmlData.str(b, "service");
                // a banner marked menu="true" shows only where no service is asked (the menu screens)
                boolean forService = service == null ? !(serviceId != null && XmlData.flag(b, "menu")) : service.equals(String.valueOf(serviceId));
                if (place != null && place.equals(XmlData.str(b, "place")) && forService) {
                    return new AdvDescription(new Banner(b));
                }
            }
        } catch (ReferenceException e) {
            // no data file loaded: no banners
        }
        return null;
    }

    public AdvDescription extract(String skinCode, String place, Integer serviceId, boolean unused) { return extract(skinCode, place, serviceId); }
    public static AdvExtractor getInstance() { return INSTANCE; }
}
