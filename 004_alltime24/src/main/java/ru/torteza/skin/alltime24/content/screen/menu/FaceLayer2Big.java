/*
 * Builds a fixed menu layer with two large service buttons stacked in one transparent panel,
 * refreshed for each layer data. The buttons and their CommonButtonListener are created once in
 * the constructor, on the same listener set that addListener fills. initLayer only sets the
 * Messages locale and passes the existing buttons to MenuHelper.initHotKeys while the panel is
 * hidden.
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

public class FaceLayer2Big implements MenuLayer {

    private JPanel main = new JPanel();

    private IconifiedClickButton[] groupAndHotKeys;

    private Set<MenuLayerListener> listeners;

    private JPanel groupAndHotKeysPanel;

    public FaceLayer2Big() {

        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[] {
            Scaler.x(0),
            -1,
            Scaler.x(0) }, new double[] {
            Scaler.y(20),
            Scaler.y(210),
            Scaler.y(175),
            Scaler.y(375),
            -1 }));

        groupAndHotKeysPanel = new JPanel();
        groupAndHotKeysPanel.setOpaque(false);
        // One fill column and two fill rows, so each button gets half the panel height.
        groupAndHotKeysPanel.setLayout(new TableLayout(new double[] { -1 },
            new double[] { -1, -1 }));
        // Spans column 1 of main from row 1 to row 3 and fills the span.
        main.add(groupAndHotKeysPanel, "1,1,1,3,f,f");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        groupAndHotKeys = new IconifiedClickButton[2];
        for (int i = 0; i < groupAndHotKeys.length; i++) {
            groupAndHotKeys[i] =
                ElementFactory.createServiceButton("/buttons/service/btn_face_a.png",
                    "/buttons/service/btn_face_a_press.png");
            groupAndHotKeys[i].addActionListener(cbl);
            // Row i, centred in its cell: i = 0 goes above and i = 1 below.
            groupAndHotKeysPanel.add(groupAndHotKeys[i], "0," + i + ",c,c");
        }
    }

    @Override
    public void initLayer(LayerData data) {

        Messages.setLocale(data.getLocale());

        // If initHotKeys throws, the panel is left hidden.
        groupAndHotKeysPanel.setVisible(false);

        MenuHelper.initHotKeys(groupAndHotKeys, 2, true, data.getLocale(), "1120_349_");

        groupAndHotKeysPanel.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null is skipped, and the HashSet ignores a listener that is already registered.
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

}
