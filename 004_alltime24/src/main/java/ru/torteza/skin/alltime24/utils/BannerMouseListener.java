/*
 * Attached to image banners; on press it redirects through BannerRedirectListener and records a
 * BannerClick event for the banner id. A referred service id wins over a label; with neither, or
 * with a null banner or listener, nothing happens and no event is sent.
 */
package ru.torteza.skin.alltime24.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.adv.Banner;

/**
 * Слушатель мыши на банере
 * 
 * 
 */
public class BannerMouseListener extends MouseAdapter {

	/** банер */
	private Banner banner;

	/** слушатель */
	private BannerRedirectListener listener;

	/**
	 * Конструктор
	 * 
	 * @param banner
	 *            - банер
	 * @param listener
	 *            - слушатель
	 */
	public BannerMouseListener(Banner banner, BannerRedirectListener listener) {
		this.banner = banner;
		this.listener = listener;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (listener != null && banner != null) {
			// Checked before the label, so a banner with both redirects to the service.
			if (banner.getIdReferService() != null) {
				listener.onRedirect(banner.getIdReferService(), banner.getId());

				// add event
				AppEnvironment.getInstance().addAdvEvent(banner.getId(), AdvStatisticType.BannerClick);
			} else if (banner.getLabel() != null) {
				listener.toLabel(banner.getLabel(), banner.getId());

				// add event
				AppEnvironment.getInstance().addAdvEvent(banner.getId(), AdvStatisticType.BannerClick);
			}
		}
	}

}
