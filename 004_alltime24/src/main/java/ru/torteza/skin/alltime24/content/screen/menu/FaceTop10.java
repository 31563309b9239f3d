/*
 * Builds a menu screen with ten hot-key service buttons on top and a three-column block of seven
 * group buttons below, plus navigation buttons chosen by menu depth. initLayer stores the
 * LayerData, toggles the navigation buttons, refills hot keys through MenuHelper when the root has
 * types, and calls paintLayer(0). paintLayer merges the root's service types and menu items,
 * passes them to MenuUtils.clearBlockedSchedule and sorts them with ItemComparator. It then fills
 * one screen of group buttons. Hot and group buttons report through a shared CommonButtonListener.
 * The back, info and main buttons notify each registered listener directly, while search opens the
 * search provider through AppEnvironment.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

public class FaceTop10 implements MenuLayer {

    private JPanel hotKeysPanel;
    private JPanel main = new JPanel();
    private IconifiedClickButton[] hotButtons;
    private LabeledClickButton[] groupButtons;
    private Set<MenuLayerListener> listeners;
    private JPanel groupKeyPanel;
    /**
     * This is set in initLayer and read by paintLayer, so paintLayer depends on initLayer having
     * run.
     */
    private LayerData layerData;
    private ClickButton prevButton; // кнопка назад
    private ClickButton infoButton; // кнопка справка
    private ClickButton searchButton; // кнопка поиск
    private ClickButton mainButton; // кнопка главное меню

    public FaceTop10() {

        main.setOpaque(false);
        // The columns are zero, 5, fill, 5 and zero. The rows are 5, 405, 5, 370, fill, 30 and 70,
        // all scaled.
        main.setLayout(new TableLayout(new double[]{x(0), x(5), -1, x(5), x(0)}, new double[]{y(5), y(405), y(5), y(370), -1, y(30), y(70)}));
        hotKeysPanel = ComponentUtil.createJPanelBySize(x(1280), y(410));
        hotKeysPanel.setOpaque(false);
        // Fractional columns each take a fifth of the width, and the hot-key loop places buttons
        // in columns 1 to 5. The rows are 0, fill, 5, fill and 0, so buttons go in rows 1 and 3.
        hotKeysPanel.setLayout(new TableLayout(new double[]{x(0), 0.2, 0.2, 0.2, 0.2, 0.2, 0.2, x(0)}, new double[]{0, -1, y(5), -1, 0}));
        main.add(hotKeysPanel, "1,1,3,1");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        // There are three third-width columns. Fill rows 1, 3 and 5 are separated by zero-height
        // rows.
        groupKeyPanel.setLayout(new TableLayout(new double[]{x(0), 1. / 3, 1. / 3, 1. / 3, x(0)}, new double[]{y(0), -1, y(0), -1, y(0), -1, y(0)}));
        // The group panel spans columns 1 to 3 and rows 3 to 5 of main, covering the 370-unit row,
        // the fill row and the 30-unit row.
        main.add(groupKeyPanel, "1,3,3,5");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        hotButtons = new IconifiedClickButton[10];
        for (int i = 0; i < 10; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            // The column is i % 5 + 1 and the row is (i / 5) * 2 + 1, because / binds tighter than
            // <<. For example, i=2 goes to 3,1 and i=7 goes to 3,3.
            hotKeysPanel.add(hotButtons[i], i % 5 + 1 + "," + ((i / 5 << 1) + 1));
        }

        // Seven group buttons make one screen. The loop fills rows 1 and 3, and the seventh goes
        // to column 3 of row 5.
        groupButtons = new LabeledClickButton[7];
        for (int i = 0; i < 6; i++) {
            groupButtons[i] = ElementFactory.createGroupButton();
            groupButtons[i].addActionListener(cbl);
            String pos = ",c,c";
            // The column is i % 3 + 1 and the row is 1 or 3. For example, i=4 goes to 2,3.
            groupKeyPanel.add(groupButtons[i], i % 3 + 1 + "," + ((i / 3 << 1) + 1) + pos);
        }
        groupButtons[6] = ElementFactory.createGroupButton();
        groupButtons[6].addActionListener(cbl);
        groupKeyPanel.add(groupButtons[6], "3,5,c,c");

        prevButton = BsButtonFactory.createBackButtonBig();
        prevButton.addActionListener(new LocalBackListener());
        // Back and search share cell 1,5, and info and main share 2,5. initLayer shows only one of
        // each pair.
        groupKeyPanel.add(prevButton, "1,5,c,c");

        searchButton = BsButtonFactory.createSearchButtonBig();
        searchButton.addActionListener(new ServiceSearchListener());
        groupKeyPanel.add(searchButton, "1,5,c,c");

        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener(new LocalOfferListener());
        groupKeyPanel.add(infoButton, "2,5,c,c");

        mainButton = BsButtonFactory.createMainButton();
        mainButton.addActionListener(new LocalExitListener());
        groupKeyPanel.add(mainButton, "2,5,c,c");
    }

    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        this.layerData = data;

        // Deeper than one level shows back and main. At the top level it shows search and info
        // instead.
        if (data.getDeep() > 1) {
            searchButton.setVisible(false);
            prevButton.setVisible(true);
            infoButton.setVisible(false);
            mainButton.setVisible(true);
        } else {
            searchButton.setVisible(true);
            prevButton.setVisible(false);
            infoButton.setVisible(true);
            mainButton.setVisible(false);
        }

        hotKeysPanel.setVisible(false);
        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            // Hot keys are refilled only when the root and its type list are present. The group
            // buttons below are repainted either way.
            MenuHelper.initHotKeys(hotButtons, 10, true, data.getLocale());
        }
        paintLayer(0);
        hotKeysPanel.setVisible(true);
    }

    private void paintLayer(int screenNo) {
        // All seven group buttons are hidden first, so slots past the end of the list stay hidden.
        groupKeyPanel.setVisible(false);
        for (LabeledClickButton groupButton : groupButtons) {
            groupButton.setVisible(false);
        }

        ServiceType[] types = layerData.getRoot().getTypes();
        MenuItem[] items = layerData.getRoot().getMenuItems();

        List<Object> list = new LinkedList<Object>();
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }
        // The combined list goes through clearBlockedSchedule before sorting, so paging works on
        // whatever list remains.
        MenuUtils.clearBlockedSchedule(list, true);
        Collections.sort(list, new ItemComparator());

        if (list.size() > 0) {
            // The screen count is the list size divided by seven, rounded up. For example, 15
            // entries give 2+1=3 screens. A screenNo outside 0 to totalScreens-1 falls back to the
            // first screen.
            int totalScreens = list.size() / groupButtons.length + ((list.size() % groupButtons.length) == 0 ? 0 : 1);
            if (screenNo >= totalScreens || screenNo < 0) {
                screenNo = 0;
            }
            // Each screen starts seven entries further on. For example, screen 2 starts at entry
            // 14.
            int startIndex = groupButtons.length * screenNo;
            int index = 0;
            for (int j = 0; j < groupButtons.length; j++) {
                // The bounds check stops filling at the list end. An entry of another type still
                // advances index but leaves its button hidden.
                if (startIndex + index < list.size()) {
                    Object obj = list.get(startIndex + index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        ButtonHelper.initCustomButton(groupButtons[j], st, layerData.getLocale());
                        groupButtons[j].setVisible(true);
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        MenuItemState mis = StateUtil.getState(mi, layerData.getMenuItemStates());
                        ButtonHelper.initCustomButton(groupButtons[j], mi, mis, layerData.getLocale());
                        groupButtons[j].setVisible(true);
                    }
                    index++;
                }
            }
        }

        groupKeyPanel.setVisible(true);
    }

    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public JPanel getPanel() {
        return main;
    }

    private class LocalOfferListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Every registered listener gets onOffer, in HashSet iteration order rather than in
            // registration order.
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalBackListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Every registered listener gets onBack. The layer itself does not change its own
            // contents here.
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }

    private class LocalExitListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Every registered listener gets onExit.
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }

    private class ServiceSearchListener implements ActionListener {
        public void actionPerformed(ActionEvent arg0) {
            // Search bypasses the layer listeners and opens the search provider through
            // AppEnvironment.
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

}
