/*
 * Contract for selector views: init fills one with a screen description, init data and items, and
 * getPanel returns its Swing panel.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import javax.swing.JPanel;

import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

public interface Selector {

	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items);

	public JPanel getPanel();
}
