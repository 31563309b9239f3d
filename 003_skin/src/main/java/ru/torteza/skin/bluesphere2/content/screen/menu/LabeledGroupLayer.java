/*
 * Paged menu screen with a header showing the title and a point label, a grid of 12 labeled
 * buttons in 3 columns by 4 rows, and a bottom navigation bar. initLayer picks either the
 * one-button bar (exit) or the two-button bar (back and exit) based on menu depth. It then sets
 * the header and paints page 0. The prev and next buttons repaint with currentScreen minus or plus
 * one. Each paint rebuilds the filtered, sorted list from the root. Exit and back presses, like
 * grid clicks, are passed to the listeners in the shared set.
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
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.reference.service.ServiceTypeLang;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen2x;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class LabeledGroupLayer implements MenuLayer {

    private JPanel main = new JPanel(new BorderLayout());
    private JPanel content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
    private JLabel infoPointLabel;
    private BsHeaderScreen headerScreen;
    private BsNaviButtonScreen buttonScreen;
    /**
     * Points at whichever bar is installed. NaviListener compares the event source with this bar's
     * prev button, so both bars can share one listener.
     */
    private BsNaviButtonScreen current;
    private BsNaviButtonScreen2x buttonScreen2x;
    private Set<MenuLayerListener> listeners;
    private LayerData data;
    private LabeledClickButton[] buttons;
    /**
     * The page last painted, after any clamping in paintLayer.
     */
    private int currentScreen;

    private ServiceType parent;

    public LabeledGroupLayer() {
        // The three button columns of Scaler.x(365) are separated by fill (-1) gaps inside 50-unit
        // margins. The four Scaler.y(135) rows sit between fill gaps.
        content.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365), Scaler.x(50)},
                                          new double[]{-1, Scaler.y(135) , -1, Scaler.y(135), -1, Scaler.y(135), -1, Scaler.y(135), -1}));

        main.add(content);

        ImagePanel header = BsButtonFactory.createImagePanel("header",true);
        header.setLayout(new TableLayout(new double[]{Scaler.x(50), -1, Scaler.x(50)}, new double[]{-1}));
        main.add(header, BorderLayout.PAGE_START);

        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "1,0,c,c");

        infoPointLabel = new JLabel();
        infoPointLabel.setFont(FontFactory.getInstance().createBoldFont(18f));
        infoPointLabel.setForeground(headerScreen.getTitle().getForeground());
        // Shares the header screen's cell but is aligned left, while the header screen is centred.
        header.add(infoPointLabel, "1,0,l,c");

        buttonScreen = new BsNaviButtonScreen();

        // One instance of each listener is wired to both bars.
        NaviListener nl = new NaviListener();
                LocalBackListener lbl = new LocalBackListener();
                LocalExitListener lel = new LocalExitListener();
        buttonScreen.getButtonPrev().addActionListener(nl);
        buttonScreen.getButtonNext().addActionListener(nl);
        buttonScreen.getButton().addActionListener(lel);

        current = buttonScreen;

        buttonScreen2x = new BsNaviButtonScreen2x();
        buttonScreen2x.getButton().addActionListener(lbl);
        buttonScreen2x.getButton2().addActionListener(lel);
        buttonScreen2x.getButtonPrev().addActionListener(nl);
        buttonScreen2x.getButtonNext().addActionListener(nl);

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        buttons = new LabeledClickButton[12];
        for(int i = 0; i < 12; i++){
            buttons[i] = ElementFactory.createLabGroupButton();
            buttons[i].addActionListener(cbl);
            // Button i goes to column (i%3)*2+1 and row (i/3)*2+1, so the rows used are 1, 3, 5
            // and 7; i=7 goes to "3, 5".
            content.add(buttons[i], ((i % 3) << 1) + 1 + ", " + (((i / 3) << 1) + 1));
        }
    }

    public void initLayer(LayerData data) {
        this.data = data;

        MessageBundle.setLocale(data.getLocale());
        this.main.setVisible(false);

        // The installed bar is removed before one is added, so only one bar sits at PAGE_END.
        main.remove(current.getPanel());
        // When the depth is above 1, the bar with back and exit is installed.
        if (data.getDeep() > 1) {
            buttonScreen2x.getButton().setText(MessageBundle.getString("menu.back"));
            buttonScreen2x.getButton2().setText(MessageBundle.getString("menu.exit"));
            main.add(buttonScreen2x.getPanel(), BorderLayout.PAGE_END);
            current = buttonScreen2x;
        } else {
            buttonScreen.getButton().setText(MessageBundle.getString("menu.exit"));
            main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
            current = buttonScreen;
        }

        // The title comes from the first of these that exists: the root's lang entry keyed
        // "language_COUNTRY", the entry keyed by the language alone, the root's non-empty
        // invitation, or "shell.header.operator".
        if (data.getRoot().getLangs() != null
                && data.getLocale() != null
                && data.getRoot().getLangs().get(data.getLocale().getLanguage() + "_" +
                    data.getLocale().getCountry()) != null) {
            headerScreen.getTitle().setText(((ServiceTypeLang) data.getRoot().getLangs().get(data.getLocale().getLanguage() + "_" +
                data.getLocale().getCountry())).getInvitation().toUpperCase());
        } else {
            if (data.getRoot().getLangs() != null
                    && data.getLocale() != null
                    && data.getRoot().getLangs().get(data.getLocale().getLanguage()) != null) {
                headerScreen.getTitle()
                        .setText(((ServiceTypeLang) data.getRoot().getLangs().get(data.getLocale().getLanguage())).getInvitation().toUpperCase());
            } else {
                if (data.getRoot().getInvitation() != null && !data.getRoot().getInvitation().isEmpty()) {
                    headerScreen.getTitle().setText(data.getRoot().getInvitation().toUpperCase());
                } else {
                    headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
                }
            }
        }

        // The title and the change value are the two arguments of the "shell.header.change"
        // pattern.
        if (data.getChange() != null && !data.getChange().isEmpty()){
            headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"),
                    headerScreen.getTitle().getText() , data.getChange()));
        }

        // The label is set only when a point is present.
        if (data.getPoint() != null){
            infoPointLabel.setText(MessageBundle.getString("point.info.id") + Integer.toString(data.getPoint().getId()));
        }

        // parent must be set before paintLayer, which reads it.
        parent = data.getRoot();
        paintLayer(0);
        this.main.setVisible(true);
    }

    /**
     * Rebuilds the page from scratch: it hides every button, builds the filtered and sorted list,
     * clamps screenNo, and fills up to 12 slots starting at 12*screenNo.
     */
    private void paintLayer(int screenNo) {
        currentScreen = screenNo;
        this.content.setVisible(false);
        // Both navigation buttons start disabled. If the list is empty, they stay disabled and the
        // grid stays empty.
        current.getButtonPrev().setEnabled(false);
        current.getButtonNext().setEnabled(false);
        for (LabeledClickButton button: buttons){
            button.setVisible(false);
        }
        ServiceType[] types = parent.getTypes();
        MenuItem[] items = parent.getMenuItems();
        List<Object> list = new LinkedList<Object>();
        if (types != null) list.addAll(Arrays.asList(types));
        if (items != null) list.addAll(Arrays.asList(items));
        MenuUtils.clearBlockedSchedule(list, false);
        MenuUtils.clearHidden(list, data.getMenuItemStates());
        // Sorting makes the page split stable across repaints.
        Collections.sort(list, new ItemComparator());
        if (list.size() > 0) {
            // This rounds up: 25 items give 2+1=3 pages, and 24 give 2.
            int totalScreens = list.size() / 12 + ((list.size() % 12 == 0) ? 0 : 1);
            current.getButtonPrev().setVisible(totalScreens > 1);
            current.getButtonNext().setVisible(totalScreens > 1);
            // A page out of range falls back to 0; for example, prev from page 0 asks for -1 and
            // gets page 0.
            if (screenNo >= totalScreens || screenNo < 0) screenNo = 0;
            currentScreen = screenNo;
            current.getButtonPrev().setEnabled(screenNo != 0);
            // Prev is disabled on the first page and next on the last.
            current.getButtonNext().setEnabled(screenNo != (totalScreens - 1));

            // Page 2 starts at list index 24.
            int startIndex = 12 * screenNo;

            int index = 0;
            for(int i = 0; i < 12; i++){
                // On the last page only the remaining entries fill slots; with 25 items, page 2
                // shows only slot 0.
                if (startIndex + index < list.size()){
                    Object obj = list.get(startIndex + index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        ButtonHelper.initCustomButton(buttons[i], data.getRoot().getScreenType(), st, data.getLocale());
                        buttons[i].setVisible(true);
                    } else if (obj instanceof MenuItem){
                        MenuItem mi = (MenuItem) obj;
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initCustomButton(buttons[i], data.getRoot().getScreenType(), mi, mis, data.getLocale());
                        buttons[i].setVisible(true);
                    }
                }
                index++;
            }
        }
        this.content.setVisible(true);
    }

    public JPanel getPanel() {
        return main;
    }

    private class LocalExitListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) mll.onExit();
        }
    }

    private class LocalBackListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) mll.onBack();
        }
    }

    private class NaviListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Any source other than the installed prev button moves forward one page.
            if (e.getSource() == current.getButtonPrev()) {
                paintLayer(currentScreen - 1);
            } else {
                paintLayer(currentScreen + 1);
            }
        }
    }

    public void addListener(MenuLayerListener listener) {
        // A null listener is ignored, and because listeners is a Set a duplicate is not added
        // twice.
        if (listener != null) listeners.add(listener);
    }

    @Override
    public String toString() {
        return "LabeledGroupLayer";
    }
}
