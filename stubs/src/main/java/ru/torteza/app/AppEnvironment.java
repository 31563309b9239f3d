/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.List;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.menu.MenuItem;

public class AppEnvironment {
    public void addAdvEvent(List<Integer> a0, AdvStatisticType a1) {  }
    public void addAdvEvent(int a0, AdvStatisticType a1) {  }
    public static AppEnvironment getInstance() { return null; }
    public void open(int a0) {  }
    public void open(MenuItem a0) {  }
}
