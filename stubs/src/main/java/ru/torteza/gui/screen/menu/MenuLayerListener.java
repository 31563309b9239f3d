/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

public interface MenuLayerListener {
    void onAssistance();
    void onBack();
    void onExit();
    void onGroup(ServiceType a0);
    void onGroup(int a0);
    void onLanguage(String a0);
    void onMenuItem(MenuItem a0, Runnable a1);
    default void onNext(Object a0) {  }
    void onOffer();
    default void onPrevious() {  }
    void onRedirect(int a0);
    void onServiceSearch();
    void onStateRequest();
}
