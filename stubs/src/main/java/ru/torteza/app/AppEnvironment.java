/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.List;

import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.menu.MenuItem;

/** The host's environment: opens services and records advertisement events. */
public class AppEnvironment {
    private static final AppEnvironment instance = new AppEnvironment();

    /** What the start does with an open request: a MenuItem, a service id or a provider code. */
    public interface Opener {
        void open(Object target);
    }

    private Opener opener;

    public static AppEnvironment getInstance() { return instance; }

    public void setOpener(Opener opener) { this.opener = opener; }

    public void addAdvEvent(List<Integer> ids, AdvStatisticType type) { System.out.println("adv " + type + " " + ids); }
    public void addAdvEvent(int id, AdvStatisticType type) { System.out.println("adv " + type + " " + id); }
    public void open(int id) { if (opener != null) opener.open(id); }
    public void open(MenuItem mi) { if (opener != null) opener.open(mi); }
}
