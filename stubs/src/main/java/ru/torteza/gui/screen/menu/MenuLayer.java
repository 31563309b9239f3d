/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

import javax.swing.JPanel;

public interface MenuLayer {
    void addListener(MenuLayerListener listener);
    JPanel getPanel();
    void initLayer(LayerData data);
}
