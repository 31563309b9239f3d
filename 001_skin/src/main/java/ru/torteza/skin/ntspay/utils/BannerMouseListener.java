package ru.torteza.skin.ntspay.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.reference.adv.Banner;

/**
 * слушатель нажатии на баннер для перехода на сервис или раздел
 */
public class BannerMouseListener extends MouseAdapter {
	
	private Banner banner;
	private RedirectListener listener;	
	
	/**
	 * Конструктор
	 * @param banner	баннер
	 * @param listener	слушатель перехода
	 */
	public BannerMouseListener(Banner banner, RedirectListener listener) {
		this.banner = banner;
		this.listener = listener;
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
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
