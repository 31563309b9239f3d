package ru.torteza.skin.ntspay.utils;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.adv.AdvExtractor;
import ru.torteza.gui.adv.ContentType;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;

/**
 * Помощник для работы с рекламными блоками
 * 
 */
public class AdvHelper {
	/**
	 * Возвращает панель с изображением заданного размера
	 * 
	 * @param service
	 *            Сервис для которого размещается баннер
	 * @param place
	 *            Место размещения баннера 
	 * @param width Ширина баннера
	 * @param height Высота баннера
	 * @param listener слушатель перехода
	 * @return Панель с изображением или null если размещение не задано
	 */
	public static JPanel getImageBanner(Service service, String place, int width,
			int height, RedirectListener listener) {

		// With no service, the lookup uses the skin code and place and passes a null id.
		AdvDescription adv = AdvExtractor.getInstance().extract(
				BsConstants.SkinCode, place,
				service != null ? service.getId() : null);
		if (adv == null)
			return null;
		
		// Flash placements return null, the same as a missing placement.
		if (adv.getContentType() == ContentType.Flash) {
			return null;
		} else if (adv.getContentType() == ContentType.Image) {
			
			// Only a lowercase ".gif" suffix matches. These go in a JLabel on a panel of the
			// requested size; all others go in an ImagePanel.
			if (adv.getBanner().getUrl() != null && adv.getBanner().getUrl().endsWith(".gif")) { 
				
				JPanel panel = ComponentUtil.createJPanelBySize(width, height); 
				panel.setOpaque(false);
				panel.setLayout(new BorderLayout());
				panel.add(new JLabel(BsImageStore.getInstance().getGIFBannerBySize(adv.getBanner().getUrl(), width, height))); 
				
				// Clicks are handled only when the banner leads to a service or a label.
				if (listener != null && adv.getBanner() != null &&
						(adv.getBanner().getIdReferService() != null || adv.getBanner().getLabel() != null)) {
					panel.addMouseListener(new BannerMouseListener(adv.getBanner(), listener));
				}
				
				return panel;
				
			} else {
				Image img = BsImageStore.getInstance().getBannerBySize(
						adv.getBanner().getUrl(), width, height);
				
				// If the store returns no image, the method falls through to null.
				if (img != null) {
					
					ImagePanel ip = new ImagePanel(img, false);	
					
					if (listener != null && adv.getBanner() != null &&
							(adv.getBanner().getIdReferService() != null || adv.getBanner().getLabel() != null)) {
						ip.addMouseListener(new BannerMouseListener(adv.getBanner(), listener));
					}
					
					return ip;
				}
			}
		}
		return null;
	}
}
