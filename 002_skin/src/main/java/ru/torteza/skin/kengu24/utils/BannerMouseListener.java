/*
 * Turns a mouse press on a banner into a redirect to the banner's referred service or, if no
 * service is referred, to its label; nothing happens when the banner or the listener is null.
 */
package ru.torteza.skin.kengu24.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.reference.adv.Banner;

public class BannerMouseListener extends MouseAdapter {
    private Banner banner;
    private RedirectListener listener;

    public BannerMouseListener(Banner banner, RedirectListener listener){
        this.banner = banner;
        this.listener = listener;
    }
    /**
     * Reacts on press rather than click, and the service id takes precedence when both the service
     * id and the label are set.
     */
    public void mousePressed(MouseEvent e) {
        if (listener != null && banner != null) {
            if (banner.getIdReferService() != null) {
                listener.onRedirect(banner.getIdReferService());
            } else if (banner.getLabel() != null) {
                listener.toLabel(banner.getLabel());
            }
        }
    }
}
