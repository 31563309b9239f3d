/*
 * Shows four service buttons in a two-by-two grid and refills them with hot keys each time the
 * layer is initialised. The constructor builds the panels and buttons once. Every button reports
 * clicks through one CommonButtonListener. That listener is built on the same set instance that
 * addListener later fills. initLayer sets the message locale and then reconfigures the existing
 * buttons through MenuHelper.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.ElementFactory;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class FaceLayer4B implements MenuLayer {

    private JPanel main = new JPanel();
    private IconifiedClickButton[] groupAndHotKeys;
    private Set<MenuLayerListener> listeners;
    private JPanel groupAndHotKeysPanel;

    public FaceLayer4B() {
        main.setOpaque(false);
        // The columns are zero-width margins around one fill column. The rows are 20, 210, 175 and
        // 375 scaled units, then a fill row.
        main.setLayout(new TableLayout(new double[]{x(0), -1, x(0), }, new double[]{y(20), y(210), y(175), y(375), -1, }));
        groupAndHotKeysPanel = new JPanel();
        groupAndHotKeysPanel.setOpaque(false);
        // The grid has two equal fill columns. Two equal fill rows sit between scaled 18-unit top
        // and bottom strips, so buttons go in rows 1 and 2.
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[]{-1, -1}, new double[]{y(18), -1, -1, y(18)}));
        // The panel spans column 1 from row 1 through row 3, about 760 scaled units tall, and
        // fills its cell both ways.
        main.add(groupAndHotKeysPanel, "1,1,1,3,f,f");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        groupAndHotKeys = new IconifiedClickButton[4];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] = ElementFactory.createServiceButton("/buttons/service/btn_face3_a.png", "/buttons/service/btn_face3_a_press.png");
            groupAndHotKeys[i].addActionListener(cbl);
            // The column is i % 2 and the row is i / 2 + 1. For example, i=0 goes to 0,1, i=1 to
            // 1,1, i=2 to 0,2 and i=3 to 1,2, each centred.
            groupAndHotKeysPanel.add(groupAndHotKeys[i], i % 2 + "," + (i / 2 + 1) + ",c,c");
        }
    }


    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        // The grid is hidden while the buttons are refilled and shown again only after MenuHelper
        // returns.
        groupAndHotKeysPanel.setVisible(false);
        MenuHelper.initHotKeys(groupAndHotKeys, 4, true, data.getLocale());
        groupAndHotKeysPanel.setVisible(true);
    }

    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and adding the same listener twice keeps one entry in the HashSet.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public JPanel getPanel() {
        return main;
    }

}
