/*
 * Shows a fixed grid of twenty service buttons, five across and four down, with no paging or
 * navigation. The constructor builds the grid and gives every button one shared click listener,
 * which reports to the set that addListener fills. initLayer sets the locale and, when the root
 * has types, has MenuHelper fill the buttons.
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

public class Face20 implements MenuLayer {

    private JPanel content;
    private JPanel main;
    private IconifiedClickButton[] hotButtons;
    private Set<MenuLayerListener> listeners;
    private LayerData layerData;

    public Face20() {

        main = new JPanel();

        main.setOpaque(false);
        main.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0),// 0*
                        Scaler.x(5),// 1*
                        TableLayout.FILL,// 2*
                        Scaler.x(5),// 3*
                        Scaler.x(0),// 4*
                },
                new double[]{
                        Scaler.y(10),  // 0*
                        Scaler.y(210), // 1*
                        Scaler.y(425), // 2*
                        TableLayout.FILL,  // 3*
                        Scaler.y(130),
                        Scaler.y(70),
                }));

        content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0), // 0*
                        0.2, // 1*
                        0.2, // 2*
                        0.2, // 3*
                        0.2, // 4*
                        0.2, // 5*
                        Scaler.x(0), // 6*
                },
                new double[]{
                        Scaler.y(5), // 0*
                        0.25, // 1*
                        0.25, // 2*
                        0.25, // 3*
                        0.25, // 4*
                        Scaler.y(5), // 5*
                }));

        // The grid spans columns 1 to 3 and rows 1 to 5 of the outer layout, inside the two narrow
        // side columns.
        main.add(content, "1,1,3,5");

        listeners = new HashSet<MenuLayerListener>();

        CommonButtonListener commonButtonListener = new CommonButtonListener(listeners);

        hotButtons = new IconifiedClickButton[20];

        for (int i = 0; i < hotButtons.length; i++) {

            hotButtons[i] = ElementFactory.createServiceButton();

            hotButtons[i].addActionListener(commonButtonListener);

            // Button i goes to column i % 5 + 1 and row i / 5 + 1; button 13 lands in column 4,
            // row 3.
            content.add(hotButtons[i], (i % 5 + 1) + "," + (i / 5 + 1));
        }
    }

    @Override
    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        layerData = data;

        // The grid is hidden while the buttons are refilled, then shown again whether or not they
        // were filled.
        content.setVisible(false);

        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            // MenuHelper receives the buttons and their count, not the root, so the root only
            // decides whether the fill runs at all.
            MenuHelper.initHotKeys(hotButtons, hotButtons.length, true, data.getLocale());
        }

        content.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and the set keeps each listener only once.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

}
