/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content;

public interface RedirectListener {
    void onRedirect(int serviceId);
    void toLabel(int label);
}
