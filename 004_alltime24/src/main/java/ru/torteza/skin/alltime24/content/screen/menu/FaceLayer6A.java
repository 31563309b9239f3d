/*
 * Shows six service buttons in three columns and two rows and refills them with hot keys on each
 * initLayer call. The constructor builds the panels and the buttons once. Every button shares one
 * CommonButtonListener built on the listener set, and addListener adds to that same set instance.
 * initLayer sets the message locale, hides the grid and lets MenuHelper reconfigure the buttons
 * before showing it again.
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

public class FaceLayer6A implements MenuLayer {

    private JPanel main = new JPanel();
    private IconifiedClickButton[] groupAndHotKeys;
    private Set<MenuLayerListener> listeners;
    private JPanel groupAndHotKeysPanel;

    public FaceLayer6A() {
        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[]{x(0), -1, x(0), }, new double[]{y(20), y(210), y(175), y(375), -1, }));

        groupAndHotKeysPanel = new JPanel();
        groupAndHotKeysPanel.setOpaque(false);
        // The columns are a scaled 6-unit margin, then preferred-size columns alternating with
        // fill columns. The rows are preferred, fill, preferred, a 35-unit strip and fill. Buttons
        // use only the preferred-size cells.
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[]{x(6), -2, -1, -2, -1, -2, -1}, new double[]{-2, -1, -2, y(35), -1}));
        main.add(groupAndHotKeysPanel, "1,1,1,3,f,f");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        groupAndHotKeys = new IconifiedClickButton[6];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] = ElementFactory.createServiceButton("/buttons/service/btn_face_c.png", "/buttons/service/btn_face_c_press.png");
            groupAndHotKeys[i].addActionListener(cbl);
            // The column is ((i % 3) << 1) + 1, giving 1, 3 or 5, and the row is (i / 3) << 1,
            // giving 0 or 2. For example, i=4 lands in 3,2. Each button fills its cell.
            groupAndHotKeysPanel.add(groupAndHotKeys[i], ((i % 3) << 1) + 1 + "," + ((i / 3) << 1) + ",f,f");
        }
    }


    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        // The grid stays hidden while MenuHelper changes the six buttons.
        groupAndHotKeysPanel.setVisible(false);
        MenuHelper.initHotKeys(groupAndHotKeys, 6, true, data.getLocale());
        groupAndHotKeysPanel.setVisible(true);
    }

    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and the HashSet keeps a single entry for a repeated listener.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public JPanel getPanel() {
        return main;
    }
}
