/*
 * Overrides the FaceLayer1 hook that fills the group and hot-key panel, putting three service
 * buttons in one row and rebuilding them from scratch on every call.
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

public class FaceLayer1C extends FaceLayer1 {

    private IconifiedClickButton[] groupAndHotKeys;

    @Override
    void initGroupAndHotKeysPanel(LayerData data, JPanel groupAndHotKeysPanel,
        Set<MenuLayerListener> listeners) {

        // removeAll clears the buttons of a previous call, so repeated calls replace rather than
        // add; the array and the listener are also created anew.
        groupAndHotKeysPanel.removeAll();
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[] {
            Scaler.x(6),
            -2,
            -1,
            -2,
            -1,
            -2,
            Scaler.x(4) }, new double[] { -1 }));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupAndHotKeys = new IconifiedClickButton[3];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face_c.png",
                    "/buttons/service/btn_face_c_press.png");
            groupAndHotKeys[i].addActionListener(cbl);
            // (i << 1) + 1 puts the buttons in the preferred-size (-2) columns 1, 3 and 5; for
            // example, i = 2 gives column 5. The fill (-1) columns 2 and 4 split the spare width
            // between the buttons.
            groupAndHotKeysPanel.add(groupAndHotKeys[i], (i << 1) + 1 + ",0,f,f");
        }

        MenuHelper.initGroupAndHotKeys(groupAndHotKeys, true, data, data.getLocale());
    }
}
