/*
 * Contract for a screen's choice widget: init fills it with a screen's items, and getPanel returns
 * the panel that shows them.
 */
package ru.torteza.skin.kengu24.content.universal.selector;

import javax.swing.JPanel;

import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

public interface Selector {
	
	public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items);
	public JPanel getPanel();

}
