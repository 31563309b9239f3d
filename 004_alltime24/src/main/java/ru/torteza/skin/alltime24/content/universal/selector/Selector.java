/*
 * Selectors are filled with a screen's items through init and embedded through the panel that
 * getPanel returns.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import javax.swing.JPanel;

import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

public interface Selector {

    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem items[]);
    public JPanel getPanel();
}
