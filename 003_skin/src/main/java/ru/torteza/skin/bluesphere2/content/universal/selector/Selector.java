/*
 * Contract for a content selector: init fills it from the screen description, stored data and
 * items, and getPanel returns its component. The two getters supply optional page navigation
 * listeners.
 */
package ru.torteza.skin.bluesphere2.content.universal.selector;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

public interface Selector {

    void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items);

    JPanel getPanel();

    ActionListener getNaviPrevListener();

    ActionListener getNaviNextListener();
}
