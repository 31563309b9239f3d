/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.offer;

import java.util.Locale;
import javax.swing.JPanel;

public interface OfferScreen {
    void addListener(OfferListener listener);
    void afterHide();
    void afterShow();
    default Object getNaviPanel() { return null; }
    JPanel getPanel();
    default Object getTopPanel() { return null; }
    default void localize(Locale locale) {  }
    void reset();
    void setText(String text);
    void setTitle(String title);
}
