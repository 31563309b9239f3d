/*
 * Builds an alternative main menu screen: a row of five hot-key service buttons above a
 * three-column grid holding ten group buttons and paired navigation buttons. initLayer stores the
 * LayerData, picks back and main or search and info buttons by menu depth, fills the hot keys and
 * calls paintLayer. paintLayer merges the root's child types and menu items into one list, filters
 * it, and sorts it with ItemComparator so groups precede items. It then fills up to ten buttons
 * for one page. Hot-key and group clicks go through a CommonButtonListener over the listeners set,
 * while the navigation buttons notify that set through inner listener classes.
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
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

/**
 * Главный слой меню
 */
public class MainLayer2
        implements MenuLayer {
    private JPanel hotKeysPanel;
    private JPanel main;
    private IconifiedClickButton[] hotButtons;
    private LabeledClickButton[] groupButtons;
    private Set<MenuLayerListener> listeners;
    private JPanel groupKeyPanel;
    private LayerData layerData;

    private ClickButton prevButton;
    private ClickButton infoButton;
    private ClickButton searchButton;
    private ClickButton mainButton;

    public MainLayer2() {
        main = new JPanel();
        main.setOpaque(false);
        // Row 1 holds the hot keys and rows 2 to 4 the group grid; columns 1 to 3 span the width
        // between the zero-width outer columns.
        main.setLayout(new TableLayout(new double[]
                {Scaler.x(0), Scaler.x(5), -1, Scaler.x(5), Scaler.x(0)},
                new double[]
                        {Scaler.y(20), Scaler.y(210), Scaler.y(425), -1, Scaler.y(130), Scaler.y(70)}));

        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(210));
        hotKeysPanel.setOpaque(false);
        // Six 0.2 columns are laid out, but only columns 1 to 5 receive buttons.
        hotKeysPanel.setLayout(new TableLayout(new double[]
                {Scaler.x(0), 0.2, 0.2, 0.2, 0.2, 0.2, 0.2, Scaler.x(0)},
                new double[]
                        {Scaler.y(5), -1, Scaler.y(5)}));
        main.add(hotKeysPanel, "1,1,3,1");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        // Three equal columns and four fill rows (1, 3, 5, 7), separated by zero-height spacer
        // rows.
        groupKeyPanel.setLayout(new TableLayout(new double[]
                {Scaler.x(0), 1.0 / 3.0, 1.0 / 3.0, 1.0 / 3.0, Scaler.x(0)},
                new double[]
                        {Scaler.y(0), -1, Scaler.y(0), -1, Scaler.y(0), -1, Scaler.y(0), -1, Scaler.y(0)}));
        main.add(groupKeyPanel, "1,2,3,4");

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        hotButtons = new IconifiedClickButton[5];
        for (int i = 0; i < 5; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            // (i/5)<<1 is 0 for every i below 5, so all hot keys sit in row 1, column i+1.
            hotKeysPanel.add(hotButtons[i], ((i % 5) + 1) + "," + (1 + ((i / 5) << 1)));
        }

        groupButtons = new LabeledClickButton[10];
        for (int i = 0; i < 10 - 1; i++) {
            groupButtons[i] = ElementFactory.createGroupButton();
            groupButtons[i].addActionListener(cbl);
            String pos = ",c,c";
            // For the first nine buttons, column is i%3+1 and row is 1+2*(i/3): button 7 lands in
            // column 2, row 5, filling rows 1, 3 and 5.
            groupKeyPanel.add(groupButtons[i], ((i % 3) + 1) + "," + (1 + ((i / 3) << 1)) + pos);
        }
        // The tenth button takes column 3 of the last row, since columns 1 and 2 of that row hold
        // the navigation buttons.
        groupButtons[10 - 1] = ElementFactory.createGroupButton();
        groupButtons[10 - 1].addActionListener(cbl);
        groupKeyPanel.add(groupButtons[10 - 1], "3,7,c,c");

        prevButton = BsButtonFactory.createBackButtonBig();
        prevButton.addActionListener(new LocalBackListener());
        // Back and search share cell 1,7; initLayer makes exactly one of them visible.
        groupKeyPanel.add(prevButton, "1,7,c,c");

        searchButton = BsButtonFactory.createSearchButtonBig();
        searchButton.addActionListener(new ServiceSearchListener());
        groupKeyPanel.add(searchButton, "1,7,c,c");

        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener(new LocalOfferListener());
        // Info and main share cell 2,7 in the same way.
        groupKeyPanel.add(infoButton, "2,7,c,c");

        mainButton = BsButtonFactory.createMainButton();
        mainButton.addActionListener(new LocalExitListener());
        groupKeyPanel.add(mainButton, "2,7,c,c");
    }

    @Override
    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        this.layerData = data;
        // Depth above 1 shows back and main; depth 1 or less shows search and info.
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

        // кнопочки
        hotKeysPanel.setVisible(false);
        if (data.getRoot() != null &&
            data.getRoot().getTypes() != null) {
            // Hot keys are filled only when the root has a types array; the count 5 matches the
            // hotButtons length.
            MenuHelper.initHotKeys(hotButtons, 5, true, data.getLocale());
        }
        paintLayer(0);

        hotKeysPanel.setVisible(true);
    }


    private void paintLayer(int screenNo) {
        groupKeyPanel.setVisible(false);
        // All ten buttons are hidden first so unused slots stay hidden after the repaint.
        for (LabeledClickButton button : groupButtons) {
            button.setVisible(false);
        }
        ServiceType[] types = layerData.getRoot().getTypes();
        // Types and menu items are joined in one list so both kinds share the ten slots, with
        // groups sorted ahead of menu items.
        MenuItem[] items = layerData.getRoot().getMenuItems();

        // соберем в общем порядке и отфильтруем
        List<Object> list = new LinkedList<Object>();
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }

        // Filtering runs before sorting and paging, so removed entries neither take a slot nor
        // count toward the page total.
        MenuUtils.clearBlockedSchedule(list, true);
        // сортируем
        Collections.sort(list, new ItemComparator());

        if (list.size() > 0) {
            // The page count rounds up: 23 entries give 2 + 1 = 3 pages.
            int totalScreens = list.size() / 10 +
                               (list.size() % (10) == 0 ? 0 : 1);
            // An out-of-range page falls back to the first; within this class paintLayer is only
            // called with 0.
            if (screenNo >= totalScreens || screenNo < 0) {
                screenNo = 0;
            }
            // Page 2 starts at entry 20. index rises with j only while entries remain, so slots
            // past the end of the list stay hidden.
            int startIndex = screenNo * 10;
            int index = 0;
            for (int j = 0; j < 10; j++) {
                if (startIndex + index < list.size()) {
                    Object obj = list.get(startIndex + index);

                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        // это обычная группировка
                        ButtonHelper.initCustomButton(groupButtons[j], st, layerData.getLocale());
                        groupButtons[j].setVisible(true);
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        // A menu item's state is looked up in the layer data and passed to the
                        // button initializer along with the item.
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

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            // The set is the one passed to CommonButtonListener and iterated by the navigation
            // listeners.
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }


    private class LocalOfferListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalBackListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }

    private class LocalExitListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }

    private class ServiceSearchListener
            implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Search opens the search service provider without notifying listeners.
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }
}
