/*
 * Fills the FaceLayer2 hot-key panel with four service buttons in a row, rebuilt on each initLayer
 * call.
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

public class FaceLayer2D extends FaceLayer2 {

    private IconifiedClickButton[] hotButtons;

    @Override
    void initHotKeysPanel(LayerData data, JPanel hotKeysPanel, Set<MenuLayerListener> listeners) {

        hotKeysPanel.removeAll();
        // The four preferred-size (-2) button columns are 1, 3, 5 and 7. Fill (-1) columns 2, 4
        // and 6 between them share the spare width, inside scaled margins of 6 and 4.
        hotKeysPanel.setLayout(new TableLayout(new double[] {
            Scaler.x(6),
            -2,
            -1,
            -2,
            -1,
            -2,
            -1,
            -2,
            Scaler.x(4) }, new double[] { -1 }));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        hotButtons = new IconifiedClickButton[4];
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face2_d.png",
                    "/buttons/service/btn_face2_d_press.png");
            hotButtons[i].addActionListener(cbl);
            // For i = 3, (3 << 1) + 1 = 7, the last button column, so a larger array would need
            // more layout columns.
            hotKeysPanel.add(hotButtons[i], (i << 1) + 1 + ",0,f,f");
        }

        MenuHelper.initHotKeys(hotButtons, 5, true, data.getLocale());
    }

}
