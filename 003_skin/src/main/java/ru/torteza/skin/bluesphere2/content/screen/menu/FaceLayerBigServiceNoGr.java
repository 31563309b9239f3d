/*
 * Builds a menu screen that shows up to twelve small service buttons per page in a grid of three
 * rows by four columns, next to one large service button, with previous and next buttons for
 * paging and a navigation button that signals exit. initLayer stores the LayerData and calls
 * localize, which sets the texts, fills the hot keys and the large button through MenuHelper,
 * makes the root service type the parent and paints page 0. paintLayer merges the parent's service
 * types and menu items, filters and sorts them, and binds one page of them to the buttons;
 * NaviListener repaints the neighbouring page. The fields currentScreen and parent are shared by
 * localize, paintLayer and the paging listener.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2xLangs;
import ru.torteza.skin.bluesphere2.content.panel.add.LangListener;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class FaceLayerBigServiceNoGr implements MenuLayer {

    private BsHeaderScreen headerScreen;
    private ButtonMenu2xLangs buttonMenuScreen;
    private JPanel hotKeysPanel;
    private JPanel serviceKeyPanel;
    private JPanel main;
    private Set<MenuLayerListener> listeners;
    private boolean addHotToMax;
    private LabeledClickButton[] hotButtons;
    private LabeledClickButton centerService;
    private LabeledClickButton[] serviceButtons;
    private LayerData data;
    /**
     * Page shown last; the paging listener repaints one page back or forward from it.
     */
    private int currentScreen;
    /**
     * Service type whose children are paged; localize sets it to the data's root.
     */
    private ServiceType parent;
    private BsNaviButtonScreen current;
    /**
     * Kept so paintLayer can hide and reshow the whole content area, hot keys included, while the
     * buttons change.
     */
    private JPanel content;
    /**
     * Locale as first given to initLayer; it supplies the country when a chosen language code has
     * no country part.
     */
    private Locale baseLocale;

    public FaceLayerBigServiceNoGr(boolean addHotToMax) {
        this.addHotToMax = addHotToMax;
        main = new JPanel(new BorderLayout());
        content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        content.setLayout(new TableLayout(new double[]{-1}, new double[]{.25, .75}));
        main.add(content);

        ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
        // Header
        imagePanel.setLayout(new TableLayout(new double[]{
                    Scaler.x(50), -1, -2, -1, Scaler.x(50)}, new double[]{-1}));
        main.add(imagePanel, BorderLayout.PAGE_START);
        headerScreen = new BsHeaderScreen();
        imagePanel.add(headerScreen.getPanel(), "2,0,c,c");
        
        // hotkeys
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
        hotKeysPanel.setOpaque(false);
        hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
        content.add(hotKeysPanel, "0,0");

        this.serviceKeyPanel = new JPanel();
        serviceKeyPanel.setOpaque(false);
        // Columns 1, 3, 5 and 7 take the small buttons' preferred width with 1-unit gaps, and
        // column 11 holds the big button; rows 1, 3 and 5 take preferred height between fill rows.
        serviceKeyPanel.setLayout(new TableLayout(
                new double[]{
                    Scaler.x(50), -2, Scaler.x(1), -2, Scaler.x(1), -2, Scaler.x(1), -2, Scaler.x(1), -2, -1, -2, -1, Scaler.x(50)},
                new double[]{
                    -1, -2, -1, -2, -1, -2, -1}));
        content.add(serviceKeyPanel, "0,1");

        buttonMenuScreen = new ButtonMenu2xLangs(new LocalLangListener());
        buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

        // listeners
        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        hotButtons = new LabeledClickButton[7];
        hotKeysPanel.add(Box.createHorizontalGlue());
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            hotKeysPanel.add(hotButtons[i]);
        }

        hotKeysPanel.add(Box.createHorizontalGlue());

        serviceButtons = new LabeledClickButton[12];
        for (int i = 0; i < serviceButtons.length; i++) {
            serviceButtons[i] = ElementFactory.createServiceButton();
            serviceButtons[i].addActionListener(cbl);
            // Index i maps to column 1 + 2*(i % 4) and row 1 + 2*(i / 4), filling four columns
            // over three rows; for example, i = 6 gives column 5, row 3.
            serviceKeyPanel.add(serviceButtons[i], 1 + ((i % 4) << 1) + ", " + (1 + ((i / 4) << 1)));
        }

        centerService = ElementFactory.createBigServiceButton();
        centerService.addActionListener(cbl);
        // The big button spans column 11 across rows 1 to 5, centred both ways.
        serviceKeyPanel.add(centerService, "11,1,11,5,c,c");

        NaviListener nl = new NaviListener();
        LocalExitListener lel = new LocalExitListener();

        current = new BsNaviButtonScreen();
        current.getButtonPrev().addActionListener(nl);
        current.getButtonNext().addActionListener(nl);
        current.getButton().addActionListener(lel);
        // Previous and next share the bottom of cell 11,5, aligned left and right, so they sit on
        // the lower edge of the big button's area.
        serviceKeyPanel.add(current.getButtonPrev(), "11,5,l,b");
        serviceKeyPanel.add(current.getButtonNext(), "11,5,r,b");


    }

    @Override
    public void initLayer(LayerData data) {
        this.data = data;
        baseLocale = data.getLocale();
        buttonMenuScreen.setLanguages(data.getLangs());

        // localize also paints page 0, so the service buttons are filled as soon as data arrives.
        localize();
    }

    private void localize() {
        // Both button panels stay hidden while texts and buttons are rewritten, and they are shown
        // again at the end even when no button data was applied.
        hotKeysPanel.setVisible(false);
        serviceKeyPanel.setVisible(false);

        // Header
        MessageBundle.setLocale(data.getLocale());
        // The bundle locale was set from the data just before this, so every lookup below uses the
        // current language.
        headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
        // With a non-empty change value, the title becomes the change pattern formatted with the
        // plain operator title as argument 0 and the change as argument 1.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"),
                    headerScreen.getTitle().getText(),
                    data.getChange()));
        }
        // buttons
        buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
        // оператор
        DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

        // Paging restarts from the root at page 0 on each call, including every language switch;
        // without service types the service buttons keep their previous state.
        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            MenuHelper.initHotKeys(centerService, hotButtons, addHotToMax, data.getLocale());
            parent = data.getRoot();
            paintLayer(0);
        }
        hotKeysPanel.setVisible(true);
        serviceKeyPanel.setVisible(true);
    }

    private void paintLayer(int screenNo) {
        // Stored first so the paging listener knows the page, and corrected below if the number is
        // out of range.
        currentScreen = screenNo;
        // Every service button starts hidden and both paging buttons start disabled, so a slot
        // with no item stays empty.
        content.setVisible(false);
        current.getButtonPrev().setEnabled(false);
        current.getButtonNext().setEnabled(false);

        for (LabeledClickButton b : serviceButtons) {
            b.setVisible(false);
        }

        ServiceType[] types = parent.getTypes();
        MenuItem[] items = parent.getMenuItems();
        // Types come before menu items in the merged list, and the comparator then sets the final
        // order.
        List<Object> list = new LinkedList<Object>();
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }
        MenuUtils.clearBlockedSchedule(list, false);
        MenuUtils.clearHidden(list, data.getMenuItemStates());

        Collections.sort(list, new ItemComparator());
        // Service types whose name starts with # or that are flagged hidden are removed after
        // sorting, so the page count covers only entries that get a button.
        for (Iterator<Object> iterator = list.iterator(); iterator.hasNext();) {
            Object obj = iterator.next();
            if (obj instanceof ServiceType) {
                ServiceType st = (ServiceType) obj;
                if (st.getName().startsWith("#") || st.getHidden()) {
                    iterator.remove();
                }
            }
        }
        if (list.size() > 0) {
            // The page count is the ceiling of size / 12: 25 entries give 2 + 1 = 3 pages, and 24
            // entries give exactly 2.
            int totalScreens = list.size() / 12 + (list.size() % 12 == 0 ? 0 : 1);
            // Paging buttons show only when there is more than one page; they are then enabled
            // except at the first or last page.
            current.getButtonPrev().setVisible(totalScreens > 1);
            current.getButtonNext().setVisible(totalScreens > 1);
            // Out-of-range screen numbers fall back to the first screen.
            if (screenNo >= totalScreens || screenNo < 0) {
                screenNo = 0;
                currentScreen = screenNo;
            }
            current.getButtonPrev().setEnabled(screenNo != 0);
            current.getButtonNext().setEnabled(screenNo != totalScreens - 1);
            // Each page starts 12 entries further on, so page 2 starts at list index 24.
            int offset = screenNo * 12;

            // delta walks the list from offset while i counts the button slots.
            int delta = 0;
            for (int i = 0; i < 12; i++) {
                // Past the end of the list, the remaining slots stay hidden from the reset above;
                // entries that are neither type nor item use up a slot and leave it hidden.
                if (offset + delta < list.size()) {
                    Object obj = list.get(offset + delta);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        if (st.getName().startsWith("#") || st.getHidden()) {
                            // A hidden item takes no button, so the slot is reused.
                            i--;
                        } else {
                            ButtonHelper.initSmallButton(serviceButtons[i], st, data.getLocale());
                            serviceButtons[i].setVisible(true);
                        }
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        // A menu item's state is looked up in the data's state list before its
                        // button is drawn.
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initSmallButton(serviceButtons[i], mi, mis, data.getLocale());
                        serviceButtons[i].setVisible(true);
                    }
                }
                delta++;
            }
        }
        content.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null listeners are dropped, and the set ignores a listener added twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class LocalAssistanceListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onAssistance();
            }
        }
    }

    private class LocalOfferListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalLangListener implements LangListener {

        @Override
        public void onLang(String lang) {
            // A code such as en_US gives Locale(en, US); a code with no underscore, such as ru,
            // takes the country of baseLocale.
            String[] split = lang.split("_");
            data.setLocale(new Locale(split[0], split.length > 1 ? split[1] : baseLocale.getCountry()));
            // Texts are redone and paging returns to page 0 before the listeners hear of the
            // change.
            localize();
            for (MenuLayerListener l : listeners) {
                l.onLanguage(lang);
            }
        }
    }

    private class NaviListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Any source other than the previous button counts as next; a step past either end is
            // turned into page 0 by paintLayer.
            if (e.getSource() == current.getButtonPrev()) {
                paintLayer(currentScreen - 1);
            } else {
                paintLayer(currentScreen + 1);
            }
        }
    }

    private class LocalExitListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The navigation screen's main button tells each listener to exit.
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }
}
