/*
 * Fills the FaceLayer2 hot-key panel with three service buttons in a row, rebuilt on each
 * initLayer call.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class FaceLayer2C extends FaceLayer2 {

    private IconifiedClickButton[] hotButtons;

    @Override
    void initHotKeysPanel(LayerData data, JPanel hotKeysPanel, Set<MenuLayerListener> listeners) {

        // removeAll clears the buttons of an earlier call before new ones are added.
        hotKeysPanel.removeAll();
        // Preferred-size (-2) columns 1, 3 and 5 hold the buttons, and fill (-1) columns 2 and 4
        // share the spare width. The outer margins are scaled 6 and 4 units.
        hotKeysPanel.setLayout(new TableLayout(new double[] {
            Scaler.x(6),
            -2,
            -1,
            -2,
            -1,
            -2,
            Scaler.x(4) }, new double[] { -1 }));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        hotButtons = new IconifiedClickButton[3];
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face2_c.png",
                    "/buttons/service/btn_face2_c_press.png");
            hotButtons[i].addActionListener(cbl);
            // (i << 1) + 1 gives columns 1, 3 and 5; for i = 2, (2 << 1) + 1 = 5.
            hotKeysPanel.add(hotButtons[i], (i << 1) + 1 + ",0,f,f");
        }

        MenuHelper.initHotKeys(hotButtons, 5, true, data.getLocale());
    }
}
