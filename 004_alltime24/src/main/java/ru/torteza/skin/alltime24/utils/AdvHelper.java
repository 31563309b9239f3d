/*
 * Static helpers that ask AdvExtractor for an ad by skin code, place and service id and put it on
 * screen, either as an image in an ImagePanel or inside a web browser through FlashService. When
 * the banner has a show time, each schedules a follow-up task, with BannerManager or
 * BrowserBannerManager, and those managers later call these same methods again to rotate the
 * banner. Show time is multiplied by 1000 and compared with millisecond clocks.
 */
package ru.torteza.skin.alltime24.utils;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.util.List;

import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.adv.AdvExtractor;
import ru.torteza.gui.adv.ContentType;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;

/**
 * Помощник рекламы
 * 
 * 
 */
public class AdvHelper {

	/**
	 * Получение картинки
	 * 
	 * @param place
	 *            место
	 * @param service
	 *            сервис
	 * @param target
	 *            целевой банер
	 * @param width
	 *            ширина
	 * @param height
	 *            высота
	 * @param listener
	 *            слушатель
	 * @param reset
	 *            сброс
	 * @return image
	 */
	public static ImagePanel getImageBanner(ImagePanel target, Service service, String place, int width, int height, BannerRedirectListener listener,
			boolean reset) {

		// Drops every pending image-banner task before building; the manager itself passes false,
		// so other places keep their tasks.
		if (reset) {
			BannerManager.getInstance().reset();
		}

		AdvDescription descr = null;
		Image image = null;

		// Only Image content goes on; no description or another type returns null and leaves
		// target unchanged.
		if ((descr = AdvExtractor.getInstance().extract(
				BsConstants.getSkinCode(),
				place,
				service != null ? service.getId() : null)) != null && descr.getContentType() != ContentType.Flash && descr.getContentType() == ContentType.Image) {

			// Returns null if the store has no image for the URL and size.
			if ((image = BsImageStore.getInstance().getBannerBySize(descr.getBanner().getUrl(), width, height)) != null) {

				ImagePanel ip = target;
				// A null target gets a new panel; otherwise the target is reused, its children and
				// only its BannerMouseListeners removed so clicks don't stack.
				if (target == null) {
					ip = new ImagePanel(image, false);
				} else {
					ip.removeAll();
					for (MouseListener ml : ip.getMouseListeners()) {
						if (ml instanceof BannerMouseListener) {
							ip.removeMouseListener(ml);
						}
					}
					ip.setImage(image, false);
				}
				ip.setOpaque(false);
				ip.setLayout(new BorderLayout());
				ip.revalidate();

				// A click handler is added only if there is somewhere to go, a referred service id
				// or a label, the same two cases BannerMouseListener handles.
				if (listener != null && descr.getBanner() != null && (descr.getBanner().getIdReferService() != null || descr.getBanner().getLabel() != null)) {
					ip.addMouseListener(new BannerMouseListener(descr.getBanner(), listener));
				}

				if (descr.getBanner() != null && descr.getBanner().getShowTime() != null) {
					// Show time 15 becomes 15000 ms; the task keeps ip, so rotation redraws this
					// same panel.
					BannerManager.getInstance().addTask(
							new BannerManagerTask(System.currentTimeMillis(), descr.getBanner().getShowTime() * 1000, ip, service, place, width, height,
									listener, descr.getBanner().getId()));
				}

				return ip;
			}
		}
		return null;
	}

	/**
	 * Инициилизация браузера
	 * 
	 * @param browser
	 *            - веб браузер
	 * @param place
	 *            - место
	 * @param service
	 *            - сервис
	 * @param width
	 *            - ширина
	 * @param height
	 *            - высота
	 * @param listener
	 *            - слушатель
	 * @param stat
	 *            - стат.
	 */
	public static void initWebBrowser(JWebBrowser browser, Service service, String place, int width, int height, BannerRedirectListener listener,
			List<Integer> stat) {
		if (browser == null) {
			return;
		}

		// Clears the single pending slot first so an old timer can't fire while a new ad loads.
		BrowserBannerManager.getInstance().setTask(null);

		// descr may be null here and is passed to FlashService as is.
		AdvDescription descr = AdvExtractor.getInstance().extract(BsConstants.getSkinCode(), place, service != null ? service.getId() : null);

		// On success the banner id goes into stat, which BrowserBannerManager sends as a show
		// event.
		if (FlashService.init(browser, descr, width, height, listener)) {
			if (stat != null) {
				stat.add(descr.getBanner().getId());
			}
		}

		if (descr != null && descr.getBanner() != null && descr.getBanner().getShowTime() != null) {
			BrowserBannerManager.getInstance().setTask(
					new BrowserBannerManagerTask(System.currentTimeMillis(), descr.getBanner().getShowTime() * 1000, browser, service, place, width,
							height, listener));
		}
	}
}
