/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.shell;

import ru.torteza.gui.screen.popup.PopupScreen;

public interface Shell {
    void notifyServiceOpen(Integer a0);
    void showPopup(PopupScreen a0);
}
