/*
 * Shows one menu group as pages of up to ten buttons, built from a mixed, sorted list of the
 * group's service types and menu items. Around the buttons it places a header, a message panel for
 * an empty group and a bar with exit, search, previous and next. The constructor builds the fixed
 * layout and the button slots once. initLayer must then be called with the layer data, because
 * paintLayer reads the root, locale and item states it stores. Page changes go back through
 * paintLayer, and button clicks, header events and exit are passed to the listeners registered
 * through addListener.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.shell.gui.components.Ico2LabelClickButton;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

public class DefaultGroupLayer implements MenuLayer {

    /**
     * Page size: the content grid has two columns by five rows, so the ten slots fill it exactly.
     */
    private static final int BTNS_PER_SCREEN = 10;

    private JPanel main;
    private JPanel content;
    private JPanel emptyContent;

    private Set<MenuLayerListener> listeners;

    private LayerData data;
    private Ico2LabelClickButton[] buttons;
    private JLabel emptyGroupLabel;

    /**
     * Zero-based index of the page on screen; paintLayer keeps it on a valid page, and
     * NaviListener steps from it.
     */
    private int currentScreen;
    /**
     * Group whose types and items are paged, taken from the root of the layer data on each
     * initLayer.
     */
    private ServiceType parent;
    private NaviButtonScreen naviPanel;
    private ServiceHeaderPanel headerPanel;

    public DefaultGroupLayer() {

        main = new ImagePanel(ElementFactory.getBackgroud("services"), true);
        main.setOpaque(false);
        // Row 0 holds the header, row 1 the button grid or the empty message, and row 2 the
        // navigation panel; row 3 receives no component.
        main.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0),// 0*
                        Scaler.x(0),
                        TableLayoutConstants.FILL,// 2*
                        Scaler.x(0),
                        Scaler.x(0),// 4*
                },
                new double[]{
                        Scaler.y(218),// 0*
                        TableLayoutConstants.FILL,// 1
                        Scaler.y(97), // 2
                        Scaler.y(27),// 3

                }));

        //<-- head panel

        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0,3,0,f,f");

        //<-- services service buttons

        content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(94), //0
                        TableLayoutConstants.FILL,// 1
                        TableLayoutConstants.FILL,// 2
                        Scaler.x(44), //3
                },
                new double[]{
                        Scaler.y(32),
                        TableLayoutConstants.FILL,//1
                        TableLayoutConstants.FILL,//2
                        TableLayoutConstants.FILL,//3
                        TableLayoutConstants.FILL,//4
                        TableLayoutConstants.FILL,//5
                        Scaler.y(30),//6
                }));

        main.add(content, "1,1,3,1,f,f");

        emptyContent = new JPanel();
        emptyContent.setOpaque(false);
        emptyContent.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(94),//0
                        TableLayoutConstants.FILL,//1
                        Scaler.x(44),//2
                },
                new double[]{
                        Scaler.y(32),
                        TableLayoutConstants.FILL,
                        Scaler.y(30),
                }));

        // Placed in the same cell as content; initLayer makes exactly one of the two visible.
        main.add(emptyContent, "1,1,3,1,f,f");

        //<--navigate panel

        naviPanel = new NaviButtonScreen();
        main.add(naviPanel.getPanel(), "1,2,3,2,f,f");

        NaviListener naviListener = new NaviListener();
        LocalBackListener localBackListener = new LocalBackListener();
        ServiceSearchListener serviceSearchListener = new ServiceSearchListener();

        naviPanel.getExit().addActionListener(localBackListener);
        naviPanel.getSearch().addActionListener(serviceSearchListener);
        naviPanel.getPrev().addActionListener(naviListener);
        naviPanel.getNext().addActionListener(naviListener);

        // The set is handed to the shared button listener here, before any listener is registered;
        // addListener adds to it later.
        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener commonButtonListener = new CommonButtonListener(listeners);

        buttons = new Ico2LabelClickButton[BTNS_PER_SCREEN];

        for (int i = 0; i < BTNS_PER_SCREEN; i++) {
            buttons[i] = ElementFactory.createServiceILButton();
            buttons[i].addActionListener(commonButtonListener);
            // Slot i goes to column i % 2 + 1 and row i / 2 + 1, so slots run left to right, then
            // down; slot 7 lands in column 2, row 4.
            content.add(buttons[i], (i % 2 + 1) + "," + (i / 2 + 1) + ",f,f");
        }

        emptyGroupLabel = new JLabel();
        emptyGroupLabel.setFont(FontFactory.getInstance().createFont("mainmenu.void"));
        emptyContent.add(emptyGroupLabel, "1,1,c,c");
    }

    @Override
    public void initLayer(LayerData data) {

        // Stored first because paintLayer reads the locale and the menu item states from it.
        this.data = data;

        // The locale must be set before the getString calls below.
        Messages.setLocale(data.getLocale());

        // Hidden while labels and buttons are rebuilt, and shown again at the end.
        main.setVisible(false);

        naviPanel.getExit().setText(Messages.getString("menu.exit"));
        naviPanel.getSearch().setText(Messages.getString("menu.search"));
        naviPanel.getPrev().setText(Messages.getString("menu.prev"));
        naviPanel.getNext().setText(Messages.getString("menu.next"));

        headerPanel.getHeaderLabel().setText(data.getRoot().getInvitation());
        // Called on every initLayer with the same set, so the header reports to the same listeners
        // as the buttons.
        headerPanel.addListener(listeners);

        headerPanel.initBanner();

        // Must be assigned before paintLayer, which reads its types and items.
        parent = data.getRoot();

        paintLayer(0);

        emptyGroupLabel.setText(Messages.getString("Screen.mainmenu.void"));

        // The test uses the first slot, which paintLayer shows only when its filtered list is not empty.
        boolean isFilled = buttons[0].isVisible();
        content.setVisible(isFilled);
        emptyContent.setVisible(!isFilled);

        main.setVisible(true);
    }

    private void paintLayer(int screenNo) {

        currentScreen = screenNo;

        // Hidden during the rebuild, then shown at the end even when the list is empty; initLayer
        // decides afterwards whether content or the empty message stays visible.
        content.setVisible(false);

        // Both are disabled up front, so an empty group leaves no active paging button.
        naviPanel.getPrev().setEnabled(false);
        naviPanel.getNext().setEnabled(false);

        // Every slot starts hidden and only slots that get a type or item are shown again, so
        // unused slots on the last page stay blank.
        for (Ico2LabelClickButton ico2LabelClickButton : buttons) {
            ico2LabelClickButton.setVisible(false);
        }

        ServiceType[] types = parent.getTypes();
        MenuItem[] items = parent.getMenuItems();

        // Types and items go into one list so they are sorted and paged together; a null array
        // adds nothing.
        List<Object> list = new LinkedList<Object>();

        if (types != null) {
            list.addAll(Arrays.asList(types));
        }

        if (items != null) {
            list.addAll(Arrays.asList(items));
        }

        // Its return value is not read, so whatever it does acts on the list itself, before
        // sorting and paging.
        MenuUtils.clearBlockedSchedule(list, true);

        Collections.sort(list, new ItemComparator());

        if (list.size() > 0) {
            // Ceiling division: 23 entries give 23 / 10 = 2 full pages plus one for the remainder
            // of 3, so 3 pages; 20 entries give exactly 2.
            int totalScreens = list.size() / BTNS_PER_SCREEN + ((list.size() % BTNS_PER_SCREEN == 0) ? 0 : 1);

            // The paging buttons are shown only when there is more than one page.
            naviPanel.getPrev().setVisible(totalScreens > 1);
            naviPanel.getNext().setVisible(totalScreens > 1);

            // Any page outside 0 to totalScreens - 1 falls back to the first page, so a negative
            // or too large request never indexes past the list.
            screenNo = screenNo >= totalScreens || screenNo < 0 ? 0 : screenNo;
            currentScreen = screenNo;

            naviPanel.getPrev().setEnabled(screenNo != 0);
            // With 3 pages, page 0 has only next enabled, page 2 only previous, and page 1 both.
            naviPanel.getNext().setEnabled(screenNo != totalScreens - 1);

            // Page 2 starts at entry 20 and covers entries 20 to 29.
            int startIndex = screenNo * BTNS_PER_SCREEN;

            for (int i = 0, j = 0; i < BTNS_PER_SCREEN; i++, j++) {

                // Slots past the end of the list stay hidden; on the last page of 23 entries only
                // slots 0 to 2 are filled.
                if (startIndex + j < list.size()) {
                    Object obj = list.get(startIndex + j);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;

                        ButtonHelper.initButton(buttons[i], st, data.getLocale());

                        buttons[i].setVisible(true);
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;

                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());

                        ButtonHelper.initSmallButton(buttons[i], mi, mis, data.getLocale());

                        // Menu item buttons show the group's name as their hint text.
                        buttons[i].getHintLabel().setText(parent.getName());

                        buttons[i].setVisible(true);
                    }
                }
            }
        }

        content.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and the HashSet keeps an equal listener only once.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Exit button: tells every registered listener to go back.
     */
    private class LocalBackListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }

    @Override
    public String toString() {
        return "DefaultGroupLayer";
    }

    private class ServiceSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class NaviListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            // Any source other than the previous button moves one page forward. The enabled states
            // set by paintLayer keep the index in range, and paintLayer resets it to 0 if it is
            // not.
            if (e.getSource() == naviPanel.getPrev()) {
                paintLayer(currentScreen - 1);
            } else {
                paintLayer(currentScreen + 1);
            }
        }
    }
}
