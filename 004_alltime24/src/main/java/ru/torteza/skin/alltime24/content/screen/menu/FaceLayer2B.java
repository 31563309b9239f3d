/*
 * Fills the FaceLayer2 hot-key panel with two service buttons side by side, rebuilt from scratch
 * on each initLayer call.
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

public class FaceLayer2B extends FaceLayer2 {

    private IconifiedClickButton[] hotButtons;

    @Override
    void initHotKeysPanel(LayerData data, JPanel hotKeysPanel, Set<MenuLayerListener> listeners) {

        // removeAll clears the buttons of an earlier call, so they are replaced rather than added
        // to.
        hotKeysPanel.removeAll();
        // Two preferred-size (-2) columns sit inside scaled 6-unit margins, separated by one fill
        // (-1) column that takes the spare width.
        hotKeysPanel.setLayout(new TableLayout(new double[] {
            Scaler.x(6),
            -2,
            -1,
            -2,
            Scaler.x(6) }, new double[] { -1 }));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        hotButtons = new IconifiedClickButton[2];
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face2_b.png",
                    "/buttons/service/btn_face2_b_press.png", "btn_face2_b.png");
            hotButtons[i].addActionListener(cbl);
            // (i << 1) + 1 maps i = 0 and 1 to columns 1 and 3, the preferred-size ones, and the
            // constraint fills each cell.
            hotKeysPanel.add(hotButtons[i], (i << 1) + 1 + ",0,f,f");
        }

        MenuHelper.initHotKeys(hotButtons, 5, true, data.getLocale(), "553_197_");
    }
}
