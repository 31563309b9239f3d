/*
 * Fills the shared button panel of the base layer with two service buttons that use the "face b"
 * images, in preferred-width columns on either side of a fill gap, which pushes them to the left
 * and right edges, and then lets MenuHelper bind them to group or hot-key entries.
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

public class FaceLayer1B extends FaceLayer1
{
    private IconifiedClickButton[] groupAndHotKeys;

    @Override
    void initGroupAndHotKeysPanel(LayerData data, JPanel groupAndHotKeysPanel, Set<MenuLayerListener> listeners) {
        // Runs on every initLayer, so earlier buttons are removed before rebuilding and the panel
        // never holds more than two.
        groupAndHotKeysPanel.removeAll();

        groupAndHotKeysPanel.setLayout( new TableLayout(
                        new double[]{
                                Scaler.x(6),
                                TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED,
                                Scaler.x(4)},
                        new double[]{TableLayout.FILL}));

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupAndHotKeys = new IconifiedClickButton[2];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] = ElementFactory.createServiceButton("/buttons/service/btn_face_b.png",
                    "/buttons/service/btn_face_b_press.png");
            groupAndHotKeys[i].addActionListener(cbl);
            // The column is i*2+1: i=0 goes to column 1 and i=1 to column 3, so fill column 2
            // stays empty between them.
            groupAndHotKeysPanel.add(groupAndHotKeys[i], ((i << 1) + 1) + "," + 0 + ",f,f");
        }
        // MenuHelper gets both buttons together with the layer data and locale to choose what each
        // one opens.
        MenuHelper.initGroupAndHotKeys(groupAndHotKeys, true, data, data.getLocale());
    }
}
