/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;

public interface MenuLayerListener {
    void onAssistance();
    void onBack();
    void onExit();
    void onGroup(ServiceType serviceType);
    void onGroup(int groupId);
    void onLanguage(String lang);
    void onMenuItem(MenuItem menuItem, Runnable cancelListener);
    default void onNext(Object info) {  }
    void onOffer();
    default void onPrevious() {  }
    void onRedirect(int serviceId);
    void onServiceSearch();
    void onStateRequest();
}
