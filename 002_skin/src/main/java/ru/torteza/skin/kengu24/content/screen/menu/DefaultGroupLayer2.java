/*
 * Builds a touch-screen menu layer: a background panel holding an info strip, a row of seven
 * hot-key service buttons, a paged 4x3 grid of group buttons, and a row of navigation buttons. The
 * constructor creates every panel, layout and fixed button once. Each initLayer call relabels the
 * buttons for the layer's locale, refills the hot keys, stores the root's service types, menu
 * items and item states, and shows grid page 0. updateRubricGroups rebuilds the grid for one page
 * from that stored data, and next/previous buttons on the grid call it again through NaviListener.
 * Button clicks reach the registered MenuLayerListener set.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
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
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.ButtonHelper;

public class DefaultGroupLayer2 implements MenuLayer {

    private JPanel hotKeysPanel;
    private JPanel groupKeyPanel;
    private JPanel mainPanel;
    private JPanel navigateButtonPanel;
    private JPanel panel;
    private LabeledClickButton checkButton;
    private LabeledClickButton infoButton;
    private LabeledClickButton searchProviderButton;
    private LabeledClickButton statusButton;

    /**
     * Seven buttons made once in the constructor; each initLayer re-initialises them through
     * ButtonHelper.initHotKeys rather than creating new ones.
     */
    private IconifiedClickButton[] hotButtons;

    private CpInfoPanel infoPanel;

    /**
     * Shared by every CommonButtonListener built here and by the offer and exit listeners. As a
     * HashSet it notifies a listener added twice only once.
     */
    private Set<MenuLayerListener> listeners;
    private NaviListener naviListener;
    private Logger log;
    private Locale currentLocal;
    /**
     * These three arrays and menuItemStates are a snapshot taken by the last initLayer that had a
     * root; every page change reads them, so paging keeps using that data until the next such
     * call.
     */
    private ServiceType[] allServiceTypes;
    private MenuItem[] allMenuItems;
    private MenuItemState[] menuItemStates;
    /**
     * Only passed through to ButtonHelper.initHotKeys; defaults to true but the constructor always
     * overwrites it.
     */
    private boolean addHotToMax = true;


    public DefaultGroupLayer2(boolean nAddHotToMax) {
        this.addHotToMax = nAddHotToMax;
        listeners = new HashSet<MenuLayerListener>();


        mainPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Row 0 is PREFERRED and nothing is added to it, so it takes no height; the content panel
        // fills row 1.
        mainPanel.setLayout(new TableLayout(new double[]
                {TableLayout.FILL},
                new double[]{TableLayout.PREFERRED, TableLayout.FILL}));


        int smallButtonW = 163;

        panel = new JPanel();
        panel.setOpaque(false);
        // Rows top to bottom: info strip, hot keys, group grid, a FILL spacer, navigation buttons,
        // and a bottom margin. The add calls below use these row indexes.
        panel.setLayout(new TableLayout(new double[]
                {TableLayout.FILL},
                new double[]{Scaler.y(45), TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, Scaler.y(24)}));

        mainPanel.add(panel, "0,1");


        infoPanel = new CpInfoPanel();
        panel.add(infoPanel.getPanel(), "0,0");

        statusButton = BsButtonFactory.createCheckStatusButton();
        statusButton.addActionListener(new LocalStatusListener());

        searchProviderButton = BsButtonFactory.createSearchProvider();
        searchProviderButton.addActionListener(new LocalSearchProviderListener());

        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener(new LocalOfferListener());


        checkButton = BsButtonFactory.createExit();
        checkButton.addActionListener(new LocalBackListener());


        hotKeysPanel = ComponentUtil.createJPanelBySize(
                Scaler.x(1280),
                Scaler.y(smallButtonW + 26)
        );

        hotKeysPanel.setOpaque(false);
        // Seven 163-wide cells sit at the odd columns 1 to 13, between 30-wide margins and FILL
        // gaps at the even columns. Row 0 has zero height, row 1 holds the buttons and row 2 is a
        // 26-high gap.
        TableLayout tableLayout = new TableLayout(
                new double[]{Scaler.x(30), Scaler.x(smallButtonW), TableLayout.FILL,
                        Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL,
                        Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL,
                        Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), Scaler.x(30)},
                new double[]{0, Scaler.y(smallButtonW), Scaler.y(26)}
        );

        hotKeysPanel.setLayout(tableLayout);
        panel.add(hotKeysPanel, "0,1");

        CommonButtonListener hkcbl = new CommonButtonListener(listeners);
        hotButtons = new IconifiedClickButton[7];
        for (int i = 0; i < 7; i++) {
            hotButtons[i] = BsButtonFactory.createSmallServiceButton();
            hotButtons[i].setSize(
                    new Dimension(Scaler.x(163), Scaler.y(163)));
            hotButtons[i].setPreferredSize(
                    new Dimension(Scaler.x(163), Scaler.y(163)));
            hotButtons[i].addActionListener(hkcbl);
        }


        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);

        // Four 296-wide columns at odd indexes 1, 3, 5 and 7, with three rows, give the 12 cells
        // that updateRubricGroups pages through.
        TableLayout tt = new TableLayout(

                new double[]{Scaler.x(30), Scaler.x(296), TableLayout.FILL,
                        Scaler.x(296), TableLayout.FILL,
                        Scaler.x(296), TableLayout.FILL,
                        Scaler.x(296), Scaler.x(30)},
                new double[]{Scaler.y(207), Scaler.y(207), Scaler.y(207)});

        tt.setVGap(10);

        groupKeyPanel.setLayout(tt);

        panel.add(groupKeyPanel, "0,2");

        navigateButtonPanel = new JPanel();
        navigateButtonPanel.setOpaque(false);
        TableLayout t1 = new TableLayout(
                new double[]{Scaler.x(30), Scaler.x(296), TableLayout.FILL,
                        Scaler.x(296), TableLayout.FILL,
                        Scaler.x(296), TableLayout.FILL,
                        Scaler.x(296), Scaler.x(30)},
                new double[]{TableLayout.PREFERRED});

        navigateButtonPanel.setLayout(t1);

        panel.add(navigateButtonPanel, "0,4");

        log = Logger.getLogger("gui");
        // With additivity off, events logged to the "gui" logger stop at its own appenders and do
        // not also reach the root logger's.
        log.setAdditivity(false);

    }


    @Override
    public void initLayer(LayerData data) {
        // The locale must be set before any Messages.getString call below, or the labels come out in the
        // previous language.
        Messages.setLocale(data.getLocale());

        // The hot-key panel is hidden and emptied while it is refilled, then shown again at the
        // end of the method.
        hotKeysPanel.setVisible(false);
        hotKeysPanel.removeAll();

        navigateButtonPanel.setVisible(false);

        statusButton.getJLabel().setText(Messages.getString("shell.button.paysearch"));
        searchProviderButton.getJLabel().setText(Messages.getString("shell.button.providersearch"));

        infoButton.getJLabel().setText(Messages.getString("shell.button.offer"));
        checkButton.getJLabel().setText(Messages.getString("menu.exit"));

        String title = "";
        // The title stays empty unless the change text is non-empty, and it is written only when
        // deep is above 0; at depth 0 the info line keeps whatever it showed before.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            title = MessageFormat.format(Messages.getString("title.change"), data.getChange());
        }

        if (data.getDeep() > 0) {
            infoPanel.getInfo2().setText(title);
        }

        if (data.getRoot() != null) {
            int serviceCount = 0;
            // Hot keys come from the root first. If that yields none, the overload without a root
            // is tried. The returned count limits how many buttons are placed.
            serviceCount = ButtonHelper.initHotKeys(
                    null, hotButtons, 7, addHotToMax, data.getLocale(), data.getRoot());
            if (serviceCount == 0)
                serviceCount = ButtonHelper.initHotKeys(null, hotButtons, 7, addHotToMax, data.getLocale());

            int idx = 0;
            for (int i = 0; i < serviceCount && i < hotButtons.length; i++) {
                IconifiedClickButton b = hotButtons[i];
                // Button n goes to column n*2+1, i.e. 1, 3, ... 13, and row 1 of the hot-key
                // layout; idx stops the loop at seven buttons.
                hotKeysPanel.add(b, "" + (idx * 2 + 1) + ",1");
                if (++idx == 7) break;
            }

            menuItemStates = data.getMenuItemStates();
            currentLocal = data.getLocale();
            allServiceTypes = data.getRoot().getTypes();
            allMenuItems = data.getRoot().getMenuItems();

            naviListener = new NaviListener();

            // Every init starts at the first grid page. Without a root the grid is not rebuilt and
            // keeps its previous buttons.
            updateRubricGroups(0);

            // Columns 3 and 5 are the second and third 296-wide cells of the navigation row.
            navigateButtonPanel.add(searchProviderButton, "3,0,c,c");
            navigateButtonPanel.add(checkButton, "5,0,c,c");
        }

        hotKeysPanel.setVisible(true);
        navigateButtonPanel.setVisible(true);
    }

    /**
     * Rebuilds the group grid for page screenNo (0-based). Items are merged, filtered and sorted
     * afresh on each call, so the page count follows the stored data.
     */
    private void updateRubricGroups(int screenNo) {
        groupKeyPanel.setVisible(false);
        groupKeyPanel.removeAll();

        CommonButtonListener cbl = new CommonButtonListener(listeners);

        List<Object> list = new LinkedList<Object>();
        if (allServiceTypes != null) {
            list.addAll(Arrays.asList(allServiceTypes));
        }
        if (allMenuItems != null) {
            list.addAll(Arrays.asList(allMenuItems));
        }
        // Service types and menu items share one list. It goes through
        // MenuUtils.clearBlockedSchedule and clearHidden (against the stored states) before
        // sorting, so paging counts only what these leave.
        MenuUtils.clearBlockedSchedule(list, false);
        MenuUtils.clearHidden(list, menuItemStates);
        Collections.sort(list, new ItemComparator());

        Object obj;
        if (list.size() > 0) {
            // The first and last screens give one cell to a navigation button, middle screens give two
            int serviceCellsCount = 12;
            // The first and last pages hold 11 items plus one arrow; middle pages hold 10 plus two
            // arrows. Example: 25 items gives count 14, which is not 11, so 11 go to the last page
            // (count 3, screenNum 2) and ceil(3/10) adds one middle page, 3 in all. 22 items gives
            // count 11, which is exactly two pages.
            int screenNum = 1;
            if (list.size() - serviceCellsCount > 0) {
                int count = list.size() - (serviceCellsCount - 1);

                if (count == serviceCellsCount - 1) {
                    screenNum++;
                } else {
                    if (count - (serviceCellsCount - 1) > 0) {
                        count = count - (serviceCellsCount - 1);
                        screenNum++;
                    }
                    screenNum += count / (serviceCellsCount - 2) + ((count % (serviceCellsCount - 2) == 0) ? 0 : 1);
                }
            }
            if (list.size() > 0) {

                // A single page uses all 12 cells, first and last pages use 11, and middle pages
                // use 10.
                int groupCellCount = serviceCellsCount - 1;
                if (screenNum == 1) {
                    groupCellCount = serviceCellsCount;
                }
                if (screenNo != 0 && screenNo != screenNum - 1) {
                    groupCellCount = serviceCellsCount - 2;
                }

                // Offset of the page's first item: 0 for page 0, 11 for page 1, then 10 more per
                // page. Example: page 2 starts at 11 + 10 = 21, so with 25 items it shows items 21
                // to 24.
                int groupCount = serviceCellsCount - 1;
                if (screenNo == 0) {
                    groupCount = 0;
                } else if (screenNo > 1) {
                    groupCount += ((screenNo - 1) * (serviceCellsCount - 2));
                }

                int xPos = 0;
                int yPos = 0;
                // On later pages of a multi-page list, cell (1,0) belongs to the back button, so
                // filling starts one cell to the right.
                if (screenNo != 0 && screenNum > 1) xPos++;
                for (int i = 0; i < groupCellCount; ++i) {
                    // The last page can hold fewer items than its cell count.
                    if (i + groupCount >= list.size())
                        break;
                    obj = list.get(i + groupCount);
                    if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(i + 1);
                        button.addActionListener(cbl);
                        MenuItemState mis = StateUtil.getState(mi, menuItemStates);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(
                                button, mi,
                                mis,
                                currentLocal,
                                BsImageStore.imagePrefixM
                        );
                        // xPos 0 to 3 maps to columns 1, 3, 5 and 7. After the fourth column
                        // filling moves to the next row.
                        groupKeyPanel.add(button, (xPos * 2 + 1) + ", " + yPos + ",c,c");
                        if (++xPos > 3) {
                            ++yPos;
                            xPos = 0;
                        }
                    } else {
                        ServiceType st = (ServiceType) obj;
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(i + 1);
                        button.addActionListener(cbl);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(
                                button, st,
                                currentLocal,
                                BsImageStore.imagePrefixM
                        );
                        groupKeyPanel.add(button, (xPos * 2 + 1) + ", " + yPos + ",c,c");
                        if (++xPos > 3) {
                            ++yPos;
                            xPos = 0;
                        }
                    }
                }
                // The arrows are made as throwaway ServiceType values so ButtonHelper.initButton
                // can give them an image and a localized name like any group button.
                if (screenNum > 1) {
                    if (screenNo != screenNum - 1) {
                        ServiceType st = new ServiceType();
                        st.setImage("next.png");
                        st.setName(Messages.getString("menu.next"));
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
                        button.addActionListener(naviListener);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(
                                button, st,
                                currentLocal,
                                BsImageStore.imagePrefixM
                        );
                        // NaviListener reads this property to know which page to build, so both
                        // arrows must set it.
                        button.putClientProperty("screen", new Integer(screenNo + 1));
                        // The next arrow takes the bottom-right cell, which the item loop leaves
                        // free because it places at most 11 items.
                        groupKeyPanel.add(button, "7,2,f,f");
                    }
                    if (screenNo != 0) {
                        ServiceType st = new ServiceType();
                        st.setImage("back.png");
                        st.setName(Messages.getString("menu.prev"));
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
                        button.addActionListener(naviListener);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(
                                button, st,
                                currentLocal,
                                BsImageStore.imagePrefixM
                        );
                        button.putClientProperty("screen", new Integer(screenNo - 1));
                        // The back arrow takes the top-left cell that the item loop skipped by
                        // starting xPos at 1.
                        groupKeyPanel.add(button, "1,0,f,f");

                    }
                }
            }
        }
        groupKeyPanel.setVisible(true);
    }


    /**
     * A null listener is ignored.
     */
    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Empties the same set the button listeners hold, so no later click reaches the old listeners.
     */
    public void removeListeners() {
        listeners.clear();
    }

    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * Handles both page arrows: it casts the source to ClickButton and rebuilds the grid for the
     * page stored in its "screen" property.
     */
    private class NaviListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            ClickButton navi = (ClickButton) e.getSource();
            Integer screen = (Integer) navi.getClientProperty("screen");
            updateRubricGroups(screen.intValue());
        }

    }


    /**
     * Calls onOffer on each registered listener.
     */
    private class LocalOfferListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }


    /**
     * Opens the payment status provider through AppEnvironment directly instead of notifying the
     * listeners.
     */
    private class LocalStatusListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }


    /**
     * Opens the service search provider through AppEnvironment, as the status listener does.
     */
    private class LocalSearchProviderListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }


    /**
     * Attached to the button labelled with the exit text; it calls onExit on each registered
     * listener.
     */
    private class LocalBackListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }


}
