/*
 * Lays out four service buttons as a grid in the FaceLayer3 panel once, at construction, and
 * refreshes them through MenuHelper.initGroupAndItems on each initLayer.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class FaceLayer3A extends FaceLayer3 {

    private IconifiedClickButton[] groupAndHotKeys;

    public FaceLayer3A() {

        // Replaces the single-cell layout set by the FaceLayer3 constructor, which has already
        // run. Preferred-size (-2) columns 1 and 3 and rows 0 and 2 hold the buttons. The fill
        // (-1) column 2 and row 1 take the spare space, and row 3 is a fixed scaled 35-unit strip.
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[] {
            Scaler.x(6),
            -2,
            -1,
            -2,
            Scaler.x(4) }, new double[] {
            -2,
            -1,
            -2,
            Scaler.y(35) }));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupAndHotKeys = new IconifiedClickButton[4];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face3_a.png",
                    "/buttons/service/btn_face3_a_press.png");
            groupAndHotKeys[i].addActionListener(cbl);
            // 2x2 grid: buttons sit in the odd columns and even rows
            groupAndHotKeysPanel.add(groupAndHotKeys[i], (i % 2 << 1) + 1 + ","
                + (i / 2 << 1) + ",f,f");
        }
    }

    @Override
    void initGroupAndHotKeysPanel(LayerData data) {

        MenuHelper.initGroupAndItems(groupAndHotKeys, true, data, data.getLocale());
    }
}
