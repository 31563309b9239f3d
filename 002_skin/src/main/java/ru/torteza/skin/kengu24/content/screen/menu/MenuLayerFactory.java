/*
 * Maps a layer name to a new MenuLayer instance; the flag reaches only the three constructors that
 * take it, and any unlisted name returns null.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import ru.torteza.gui.screen.menu.MenuLayer;

public class MenuLayerFactory {
	public static MenuLayer createLayer(String layer, boolean addHotToMax) {
		if ("default".equals(layer)) {
			return new DefaultGroupLayer2(addHotToMax);
		}
		if ("rubric_old".equals(layer)) {
			return new DefaultGroupLayer();
		}
		if ("default-main".equals(layer)) {
			return new MainMenuLayer2(addHotToMax);
		}
		if ("default-main-banner".equals(layer)) {
			return new MainMenuBannerLayer(addHotToMax);
		}
		if ("default-main_old".equals(layer)) {
			return new MainMenuLayer();
		}
		if("default-main-old-240".equals(layer)) {
			return new MainMenuLayerTOP240();
		}

		return null;
	}
}
