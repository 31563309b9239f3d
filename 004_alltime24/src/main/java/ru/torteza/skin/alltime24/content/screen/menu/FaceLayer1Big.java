/*
 * Builds a fixed menu layer with one large service button in a transparent panel and refreshes it
 * for each layer data. The constructor creates the button once and wires it to a
 * CommonButtonListener built on the same set that addListener fills. After that, initLayer only
 * sets the Messages locale and hands the existing button to MenuHelper.initHotKeys.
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
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class FaceLayer1Big implements MenuLayer {

    private JPanel main = new JPanel();

    private IconifiedClickButton[] groupAndHotKeys;

    private Set<MenuLayerListener> listeners;

    private JPanel groupAndHotKeysPanel;

    public FaceLayer1Big() {

        main.setOpaque(false);
        // In TableLayout, -1 means FILL, so the middle column takes all width between two
        // zero-width scaled margins. Rows 0 to 3 are fixed scaled heights and row 4 takes what
        // remains.
        main.setLayout(new TableLayout(new double[] {
            Scaler.x(0),
            -1,
            Scaler.x(0) }, new double[] {
            Scaler.y(5),
            Scaler.y(210),
            Scaler.y(205),
            Scaler.y(375),
            -1 }));

        groupAndHotKeysPanel = new JPanel();
        groupAndHotKeysPanel.setOpaque(false);
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));
        // The constraint spans column 1 from row 1 through row 3 and fills both ways, so the
        // button panel covers all three fixed rows.
        main.add(groupAndHotKeysPanel, "1,1,1,3,f,f");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupAndHotKeys = new IconifiedClickButton[1];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face1_big.png",
                    "/buttons/service/btn_face1_big_press.png", "btn_face1_big.png");
            groupAndHotKeys[i].addActionListener(cbl);
            groupAndHotKeysPanel.add(groupAndHotKeys[i], "0," + i + ",c,c");
        }
    }

    @Override
    public void initLayer(LayerData data) {

        Messages.setLocale(data.getLocale());

        // The panel is hidden during the update and shown again after it; if initHotKeys throws,
        // the panel stays hidden.
        groupAndHotKeysPanel.setVisible(false);

        MenuHelper.initHotKeys(groupAndHotKeys, 1, true, data.getLocale(), "1125_796_");

        groupAndHotKeysPanel.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and the HashSet drops a listener that is already registered.
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

}
