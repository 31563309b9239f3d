/*
 * Fills the shared button panel of the base layer with one service button that uses the "face a"
 * images, stretched across the middle column between 6 px and 4 px margins, and then lets
 * MenuHelper bind it to a group or hot-key entry.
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

public class FaceLayer1A extends FaceLayer1
{
    private IconifiedClickButton[] groupAndHotKeys;


    @Override
    void initGroupAndHotKeysPanel(LayerData data, JPanel groupAndHotKeysPanel, Set<MenuLayerListener> listeners) {
        // This runs on every initLayer, so old buttons are removed and the layout is replaced
        // before new buttons are added.
        groupAndHotKeysPanel.removeAll();
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[]{
                Scaler.x(6), TableLayout.FILL, Scaler.x(4)
        }, new double[]{TableLayout.FILL}));
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupAndHotKeys = new IconifiedClickButton[1];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
                groupAndHotKeys[i] = ElementFactory.createServiceButton("/buttons/service/btn_face_a.png",
                        "/buttons/service/btn_face_a_press.png");
                groupAndHotKeys[i].addActionListener(cbl);
                // The column is i*2+1, so the one button (i=0) goes into column 1, the fill
                // column.
                groupAndHotKeysPanel.add(groupAndHotKeys[i], ((i << 1) + 1) + "," + 0 + ",f,f");
        }
        MenuHelper.initGroupAndHotKeys(groupAndHotKeys, true, data, data.getLocale());
    }
}
