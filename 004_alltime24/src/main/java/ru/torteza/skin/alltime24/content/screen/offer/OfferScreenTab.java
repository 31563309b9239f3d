/*
 * Contract for tabs that are set up for a locale, re-localized, and expose a panel.
 */
package ru.torteza.skin.alltime24.content.screen.offer;

import java.util.Locale;

import javax.swing.JPanel;

public interface OfferScreenTab {
    void init(Locale locale);

    void localize(Locale locale);

    JPanel getPanel();
}
