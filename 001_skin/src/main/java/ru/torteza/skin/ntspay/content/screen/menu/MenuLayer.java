/*
 * Contract for a menu screen layer: filled from LayerData, reports events to listeners, exposes
 * its panel.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import javax.swing.JPanel;

import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;

public interface MenuLayer {
	public void initLayer( LayerData data );

	public void addListener( MenuLayerListener listener );

	public JPanel getPanel();

}
