/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.shell;

import javax.swing.JPanel;

import ru.torteza.gui.GuiContext;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.popup.PopupScreen;

/** The skin's frame around every screen. */
public interface Shell {
    void setGuiContext(GuiContext context);
    void showContent(ContentScreen screen);
    void showPopup(PopupScreen screen);
    void notifyServiceOpen(Integer id);
    JPanel getPanel();
}
