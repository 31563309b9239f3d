/*
 * On a mouse press, sends the redirect listener to the banner's service id, or to its label when
 * there is no id.
 */
package ru.torteza.skin.bluesphere2.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.reference.adv.Banner;

/**
 * Слушатель перехода на банер
 */
public class BannerMouseListener extends MouseAdapter {

    private final Banner banner;
    private final RedirectListener listener;

    public BannerMouseListener(Banner banner, RedirectListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Nothing happens if the listener or banner is null, or if both the id and the label are
        // null.
        if (listener != null && banner != null) {
            if (banner.getIdReferService() != null) {
                listener.onRedirect(banner.getIdReferService());
            } else if (banner.getLabel() != null) {
                listener.toLabel(banner.getLabel());
            }
        }
    }
}
