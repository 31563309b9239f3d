/*
 * Builds a paged grid of service buttons for one menu group, with a title line above it, a
 * prev/exit/next bar below it and an optional top banner. initLayer stores the layer data, paints
 * the root group at screen 0 and replaces the banner. paintLayer rebuilds all buttons on each
 * call, merges child groups and menu items into one sorted list, drops hidden groups and shows one
 * screen's slice. Prev and next carry the group and the target screen index as client properties,
 * which NaviListener reads back to repaint. Exit, search, redirect and label events are forwarded
 * to the registered MenuLayerListeners, and paintLayer needs data set by initLayer first.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.DataButtonListener;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.ButtonHelper;

public class DefaultGroupLayer
        implements MenuLayer {

    private JPanel main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
    private JPanel content;
    private JPanel servicePanel;
    private final JPanel panel;
    private Set<MenuLayerListener> listeners;
    private NaviListener naviListener;
    private LayerData data;
    private LocalGroupListener groupListener;
    private LocalMenuListener menuListener;
    private final CpInfoPanel infoPanel;
    private final CpButtonMenuScreen buttonMenuScreen;
    private IconifiedClickButton[] buttons;
    private JPanel bannerPanel;
    /**
     * Static and package-visible, so a change affects every instance; paintLayer sizes the button
     * array from their product, while the service table layout built in the constructor always has
     * seven button columns and three rows.
     */
    static int columnCount = 7;
    static int rowCount = 3;

    public DefaultGroupLayer() {
        main.setLayout(new BorderLayout());
        infoPanel = new CpInfoPanel();
        int smallButtonW = 163;
        panel = new JPanel();
        panel.setOpaque(false);
        // One full-width column; the rows hold the banner, the info panel, a fixed gap, the
        // service grid, a filler, the navigation bar and a bottom margin, where -2 is TableLayout
        // PREFERRED and -1 is FILL.
        panel.setLayout(new TableLayout(new double[]{-1},
                new double[]{Scaler.y(200), Scaler.y(60), Scaler.y(42), -2, -1, -2, Scaler.y(24)}));
        main.add(panel, BorderLayout.CENTER);
        panel.add(infoPanel.getPanel(), "0,1");

        servicePanel = new JPanel();
        servicePanel.setOpaque(false);
        // The two outer FILL columns center the seven fixed-width columns, so buttons go into
        // columns 1 to 7 while columns 0 and 8 only pad.
        TableLayout tableServiceLayout = new TableLayout(new double[]{-1, Scaler.x(smallButtonW), Scaler.x(smallButtonW), Scaler.x(smallButtonW), Scaler.x(smallButtonW), Scaler.x(smallButtonW), Scaler.x(smallButtonW), Scaler.x(smallButtonW), -1}, new double[]{Scaler.y(163), Scaler.y(163), Scaler.y(163)});
        tableServiceLayout.setHGap(10);
        tableServiceLayout.setVGap(10);
        servicePanel.setLayout(tableServiceLayout);
        panel.add(servicePanel, "0,3");

        naviListener = new NaviListener();
        buttonMenuScreen = new CpButtonMenuScreen(true, false);
        buttonMenuScreen.getSearch().addActionListener(new LocalSearchProviderListener());
        buttonMenuScreen.getMain().addActionListener(new LocalBackListener());
        buttonMenuScreen.getPrev().addActionListener(naviListener);
        buttonMenuScreen.getNext().addActionListener(naviListener);
        panel.add(buttonMenuScreen.getPanel(), "0,5");

        listeners = new HashSet<MenuLayerListener>();
        groupListener = new LocalGroupListener();
        menuListener = new LocalMenuListener();
    }

    public void initLayer(LayerData data) {
        System.out.println(">>> init Group layer");
        this.data = data;
        Messages.setLocale(data.getLocale());
        paintLayer(data.getRoot(), 0);
        // The exit button appears only when the menu depth is above 1.
        buttonMenuScreen.getMain().setVisible(data.getDeep() > 1);

        buttonMenuScreen.getPrev().setText(Messages.getString("menu.prev"));
        buttonMenuScreen.getMain().setText(Messages.getString("menu.exit"));
        buttonMenuScreen.getNext().setText(Messages.getString("menu.next"));

        List<Integer> bi = new LinkedList<Integer>();
        // Removing the old banner first keeps repeated initLayer calls from stacking banners in
        // cell 0,0; when the helper returns null, that row is left empty.
        if (bannerPanel != null) {
            panel.remove(bannerPanel);
        }
        bannerPanel = AdvHelper.getImageBanner(null, null, "TOP", Scaler.x(1280), Scaler.y(200), new LocalRedirectListener(), null, bi, true);
        if (bannerPanel != null) {
            panel.add(bannerPanel, "0,0");
        }
    }

    private void paintLayer(final ServiceType parent, int screenNo) {
        int i = 0;
        // The grid is hidden while its buttons are replaced and shown again at the end of the
        // method.
        servicePanel.setVisible(false);
        servicePanel.removeAll();
        // One listener instance is built over the live listeners set and shared by every new
        // button, so later addListener calls also reach it.
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        int allButtonsCount = columnCount * rowCount;
        buttons = new IconifiedClickButton[allButtonsCount];
        for (; i < allButtonsCount; ++i) {
            buttons[i] = BsButtonFactory.createSmallServiceButton();
            buttons[i].setSize(new Dimension(Scaler.x(153), Scaler.y(163)));
            buttons[i].setPreferredSize(new Dimension(Scaler.x(163), Scaler.y(163)));
            buttons[i].addActionListener(cbl);
            // The constraint is "column, row": for example i = 9 gives column 9 % 7 + 1 = 3 and
            // row 9 / 7 = 1.
            servicePanel.add(buttons[i], "" + (i % columnCount + 1) + ", " + i / columnCount);
        }

        // A null or blank group name falls back to the invitation text; a non-empty change value
        // from the layer data then overrides either with the formatted change title.
        String title = parent.getName() != null && !parent.getName().trim().isEmpty() ? parent.getName() : parent.getInvitation();
        if (data.getChange() != null && data.getChange().isEmpty() == false) {
            title = MessageFormat.format(Messages.getString("title.change"), data.getChange());
        }
        infoPanel.getInfo2().setText(title);

        ServiceType[] types = parent.getTypes();
        MenuItem[] items = parent.getMenuItems();

        List<Object> list = new LinkedList<Object>();
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }
        // Groups and menu items share one ordering, so they interleave on screen as the comparator
        // decides.
        Collections.sort(list, new ItemComparator());

        ListIterator<Object> it = list.listIterator();
        while(it.hasNext()){
            Object obj = it.next();
            if (obj instanceof ServiceType){
                ServiceType st = (ServiceType) obj;
                // Only groups are filtered, after sorting; menu items always stay. Page counts
                // below are taken from this filtered list.
                if (st.getName().startsWith("#") || st.getHidden()){
                    it.remove();
                }
            }
        }


        buttonMenuScreen.getNext().setVisible(false);
        buttonMenuScreen.getPrev().setVisible(false);

        int serviceCellsCount = columnCount * rowCount;
        // Ceiling division: 22 entries give 22 / 21 + 1 = 2 screens, 21 give exactly 1, and an
        // empty list gives 0.
        int screenNum = list.size() / serviceCellsCount + (list.size() % serviceCellsCount == 0 ? 0 : 1);

        // обнуление кнопок перед выводом
        for (IconifiedClickButton lcb : buttons) {
            lcb.setVisible(false);
        }

        if (list.size() > 0) {
            int pos = 0;
            // Slot i on screen n shows list entry i + n * 21, so screen 1 starts at entry 21; the
            // loop stops at the list end, leaving the last screen partly filled with its remaining
            // buttons hidden.
            for (i = 0; i < serviceCellsCount && i + screenNo * serviceCellsCount < list.size(); ++i) {
                Object obj = list.get(i + screenNo * serviceCellsCount);
                if (obj instanceof ServiceType) {
                    ServiceType st = (ServiceType) obj;
                    ButtonHelper.initSmallServiceButton(buttons[i], st);
                    buttons[i].setVisible(true);
                } else if (obj instanceof MenuItem) {
                    MenuItem mi = (MenuItem) obj;
                    MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                    ButtonHelper.initSmallServiceButton(buttons[i], mi, mis, data.getLocale());
                    buttons[i].setVisible(true);
                }
            }

            // Next is shown unless this is the last screen and prev unless it is the first; with 2
            // screens at screen 0 only next appears, carrying screen 1.
            if (screenNum > 1) {
                if (screenNo != screenNum - 1) {
                    buttonMenuScreen.getNext().putClientProperty("type", parent);
                    buttonMenuScreen.getNext().putClientProperty("screen", new Integer(screenNo + 1));
                    buttonMenuScreen.getNext().setVisible(true);
                }
                if (screenNo != 0) {
                    buttonMenuScreen.getPrev().putClientProperty("type", parent);
                    buttonMenuScreen.getPrev().putClientProperty("screen", new Integer(screenNo - 1));
                    buttonMenuScreen.getPrev().setVisible(true);
                }
            }
        }
        servicePanel.setVisible(true);
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Null is ignored, and the set drops a listener added twice.
     */
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private class LocalBackListener
            implements ActionListener {

        /**
         * Every registered listener receives the exit event.
         */
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }

    public String toString() {
        return "DefaultGroupLayer";
    }

    private class LocalGroupListener
            implements DataButtonListener<ServiceType> {

        /**
         * Forwards a chosen group to every listener's onGroup.
         */
        public void update(ServiceType data) {
            for (MenuLayerListener mll : listeners) {
                mll.onGroup(data);
            }
        }
    }

    private class LocalMenuListener
            implements DataButtonListener<MenuItem> {

        /**
         * Forwards a chosen menu item to every listener's onMenuItem with a null second argument.
         */
        public void update(MenuItem data) {
            for (MenuLayerListener mll : listeners) {
                mll.onMenuItem(data, null);
            }
        }
    }

    private class NaviListener
            implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // The source must be a ClickButton; its properties were set by paintLayer before it
            // was made visible, so a click always finds a group and a screen index to repaint.
            ClickButton navi = (ClickButton) e.getSource();
            ServiceType st = (ServiceType) navi.getClientProperty("type");
            Integer screen = (Integer) navi.getClientProperty("screen");
            paintLayer(st, screen);
        }
    }

    private class LocalSearchProviderListener
            implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Search opens the search-service provider through the application environment instead
            // of notifying the layer listeners.
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalRedirectListener
            implements RedirectListener {

        /**
         * A banner redirect walks the whole menu to find the item for the service id and passes
         * whatever the visitor returns to every listener.
         */
        public void onRedirect(int serviceId) {
            MenuByServiceIdVisitor mbsiv = new MenuByServiceIdVisitor(serviceId);
            MenuUtils.processMenu(mbsiv);
            MenuItem mi = mbsiv.getMenuItem();
            for (MenuLayerListener mll : listeners) {
                mll.onMenuItem(mi, null);
            }
        }

        /**
         * A label is resolved to a group by walking the menu; listeners are notified only when a
         * group is found, otherwise the click does nothing.
         */
        public void toLabel(int label) {
            GroupByLabelVisitor visitor = new GroupByLabelVisitor(label);
            MenuUtils.processMenu(visitor);
            if (visitor.getServiceType() != null) {
                for (MenuLayerListener mll : listeners) {
                    mll.onGroup(visitor.getServiceType());
                }
            }
        }
    }
}
