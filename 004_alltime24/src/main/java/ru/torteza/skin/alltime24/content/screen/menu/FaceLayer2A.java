/*
 * Fills the FaceLayer2 hot-key panel with a single service button that takes the whole panel,
 * recreating it on every initLayer call.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class FaceLayer2A extends FaceLayer2 {

    private IconifiedClickButton[] hotButtons;

    @Override
    void initHotKeysPanel(LayerData data, JPanel hotKeysPanel, Set<MenuLayerListener> listeners) {

        // removeAll drops the button from a previous call before a new array, listener and button
        // are made.
        hotKeysPanel.removeAll();
        hotKeysPanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        hotButtons = new IconifiedClickButton[1];
        hotButtons[0] =
            (ElementFactory.createServiceButton("/buttons/service/btn_face2_a.png",
                "/buttons/service/btn_face2_a_press.png"));
        hotButtons[0].addActionListener(cbl);
        hotKeysPanel.add(hotButtons[0], "0,0,f,f");

        // Passes the same locale that initLayer gave to Messages.
        MenuHelper.initHotKeys(hotButtons, 5, true, data.getLocale());
    }
}
