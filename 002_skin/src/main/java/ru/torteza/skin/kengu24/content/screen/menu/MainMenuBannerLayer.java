/*
 * Builds and refreshes a Swing main-menu screen. It shows a block of ten small hot-service buttons
 * beside an optional square banner, a support or change title line, a paged grid of service-group
 * buttons, and a row of four navigation buttons. The constructor lays out all panels once with
 * TableLayout and scaled sizes. initLayer must then be called with LayerData to fill the texts,
 * place the hot buttons, build the first group page and insert the banners, and it may be called
 * again to refresh. Group buttons, hot buttons and banner redirects report to the shared set of
 * MenuLayerListener objects, while Next and Back buttons rebuild the group grid for another page.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.AdvHelper;
import ru.torteza.skin.kengu24.utils.BannerManager;
import ru.torteza.skin.kengu24.utils.ButtonHelper;

public class MainMenuBannerLayer implements MenuLayer {

    /**
     * Transparent inner column placed in row 1 of mainPanel. Its rows from the top are a 45 gap,
     * the hot-keys block, the support/change band (rows 2 to 4), the group grid in row 5, a
     * filling gap, the navigation row in row 7 and a bottom margin of 24, all scaled.
     */
    private JPanel panel;
    private JPanel hotKeysPanel;
    private JPanel groupKeyPanel;
    private JPanel mainPanel;
    private JPanel supportPanel;
    private JPanel changePanel;
    private JPanel navigateButtonPanel;
    private JPanel bannerPanel;
    /**
     * Full-screen banner laid over mainPanel; kept in a field so the next initLayer can remove it
     * and BannedHideListener can hide it.
     */
    private JPanel foregroundBannerPanel;
    private LabeledClickButton checkButton;
    private LabeledClickButton infoButton;
    private LabeledClickButton statusButton;
    private LabeledClickButton searchProviderButton;
    /**
     * Created once in the constructor and refilled by ButtonHelper.initHotKeys on each initLayer
     * that carries a menu root.
     */
    private IconifiedClickButton hotButtons[];
    private JLabel viewTitle;
    private JLabel changeLabel;
    /**
     * Shared by reference with each CommonButtonListener built here, so listeners added or cleared
     * later still affect buttons built earlier; being a HashSet, a listener added twice is
     * notified once.
     */
    private Set<MenuLayerListener> listeners;
    /**
     * Set from the menu root in initLayer and read by every updateRubricGroups call; it stays null
     * until a LayerData with a root has been applied.
     */
    private ServiceType[] allServiceTypes;
    private NaviListener naviListener;
    private Logger log;
    private Locale currentLocal;
    /**
     * Passed unchanged to ButtonHelper.initHotKeys; the initializer value is always overwritten by
     * the constructor argument.
     */
    private boolean addHotToMax = true;

    /**
     * Info button handler: tells every registered listener that the offer was requested.
     */
    private class LocalOfferListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    /**
     * The status, provider-search and receipt-copy buttons do not go through the menu listeners;
     * each asks AppEnvironment to open its own provider type directly.
     */
    private class LocalStatusListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }

    private class LocalSearchProviderListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalCheckCopyListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            AppEnvironment.getInstance().open(ProviderType.ChCopyProvider);
        }
    }

    /**
     * Shared by the Next and Back buttons. Each button carries its target page in the screen
     * client property, set when updateRubricGroups builds it, and a click rebuilds the grid for
     * that page.
     */
    private class NaviListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            ClickButton navi = (ClickButton) e.getSource();
            Integer screen = (Integer) navi.getClientProperty("screen");

            updateRubricGroups(screen);
        }
    }

    /**
     * Only builds the empty layout and the fixed buttons; nothing is filled with data until
     * initLayer runs.
     */
    public MainMenuBannerLayer(boolean addHotToMax) {

        this.addHotToMax = addHotToMax;

        listeners = new HashSet<MenuLayerListener>();

        // Row 0 is preferred-size and left empty here; row 1 fills the rest and holds panel and,
        // when shown, the foreground banner on top of it.
        mainPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        mainPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.PREFERRED, TableLayout.FILL}));

        // Side of a square hot button before scaling; two of them plus the 11 gap give 163 + 11 +
        // 163 = 337, the hot-keys block height and also the size requested for the main banner.
        int smallButtonW = 163;

        panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{
            Scaler.y(45), TableLayout.PREFERRED, Scaler.y(10),
            Scaler.y(45), Scaler.y(10), TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, Scaler.y(24)}));
        mainPanel.add(panel, "0,1");


        statusButton = BsButtonFactory.createCheckStatusButton();
        statusButton.addActionListener(new LocalStatusListener());

        searchProviderButton = BsButtonFactory.createSearchProvider();
        searchProviderButton.addActionListener(new LocalSearchProviderListener());

        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener(new LocalOfferListener());

        checkButton = BsButtonFactory.createPrintCheckButton();
        checkButton.addActionListener(new LocalCheckCopyListener());

        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(smallButtonW + 11 + smallButtonW));
        hotKeysPanel.setOpaque(false);

        // Fifteen columns: a 30 margin at each end and seven 163 button columns with fill gaps
        // between them, so only odd columns 1 to 13 hold content. Rows are an empty row 0, two 163
        // button rows (1 and 3) and an 11 gap in row 2.
        TableLayout tableLayout = new TableLayout(new double[]{
            Scaler.x(30),
            Scaler.x(smallButtonW), TableLayout.FILL,
            Scaler.x(smallButtonW), TableLayout.FILL,
            Scaler.x(smallButtonW), TableLayout.FILL,
            Scaler.x(smallButtonW), TableLayout.FILL,
            Scaler.x(smallButtonW), TableLayout.FILL,
            Scaler.x(smallButtonW), TableLayout.FILL,
            Scaler.x(smallButtonW), Scaler.x(30)},
                new double[]{0,
                    Scaler.y(smallButtonW),
                    Scaler.y(11),
                    Scaler.y(smallButtonW)
                });

        hotKeysPanel.setLayout(tableLayout);
        panel.add(hotKeysPanel, "0,1");

        // One listener for all ten hot buttons, bound to the live listener set.
        CommonButtonListener hkcbl = new CommonButtonListener(listeners);

        // Ten buttons fill five columns in each of the two rows, which leaves the two leftmost
        // button columns free for the banner.
        hotButtons = new IconifiedClickButton[10];
        for (int i = 0; i < 10; i++) {
            hotButtons[i] = BsButtonFactory.createSmallServiceButton();
            hotButtons[i].setSize(new Dimension(Scaler.x(163), Scaler.y(163)));
            hotButtons[i].setPreferredSize(new Dimension(Scaler.x(163), Scaler.y(163)));
            hotButtons[i].addActionListener(hkcbl);
        }

        supportPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(65));
        supportPanel.setLayout(new BorderLayout());
        supportPanel.setOpaque(false);

        viewTitle = BsButtonFactory.createTitleLabel();
        viewTitle.setHorizontalAlignment(JLabel.CENTER);

        supportPanel.add(viewTitle, BorderLayout.CENTER);
        // The support title spans rows 2 to 4 and so covers row 3 where changePanel sits, which is
        // why initLayer shows only one of the two at a time.
        panel.add(supportPanel, "0,2,0,4");

        changePanel = new JPanel(new TableLayout(new double[]{Scaler.x(30), TableLayout.FILL, Scaler.x(30)}, new double[]{0, TableLayout.FILL, 0}));
        changeLabel = BsButtonFactory.createChangeMainLabel();
        changePanel.add(changeLabel, "1,1");
        changePanel.setOpaque(false);
        // Hidden until initLayer finds change text and a depth above zero.
        changePanel.setVisible(false);

        panel.add(changePanel, "0,3");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        //(The cell width is: (Available Width) - (Sum of Gaps) - (Sum of Margins) / (Number of Columns)
        TableLayout groupTableLayout = new TableLayout(new double[]{Scaler.x(30),
            Scaler.x(296), TableLayout.FILL,
            Scaler.x(296), TableLayout.FILL,
            Scaler.x(296), TableLayout.FILL,
            Scaler.x(296), Scaler.x(30)}, new double[]{Scaler.y(207), Scaler.y(207)});
        // Adds 10 unscaled pixels between the two 207 rows.
        groupTableLayout.setVGap(10);
        groupKeyPanel.setLayout(groupTableLayout);

        // Two rows of four 296 by 207 cells in columns 1, 3, 5 and 7; updateRubricGroups fills
        // them one page at a time.
        panel.add(groupKeyPanel, "0,5");

        navigateButtonPanel = new JPanel();
        navigateButtonPanel.setOpaque(false);
        //(The cell width is: (Available Width) - (Sum of Gaps) - (Sum of Margins) / (Number of Columns)
        TableLayout navigateTableLayout = new TableLayout(new double[]{Scaler.x(30),
            Scaler.x(296), TableLayout.FILL,
            Scaler.x(296), TableLayout.FILL,
            Scaler.x(296), TableLayout.FILL,
            Scaler.x(296), Scaler.x(30)}, new double[]{TableLayout.PREFERRED});
        // Uses the same four content columns as the group grid, so the navigation buttons line up
        // under the group columns.
        navigateButtonPanel.setLayout(navigateTableLayout);

        panel.add(navigateButtonPanel, "0,7");

        log = Logger.getLogger("gui");
        log.setAdditivity(false);
    }

    /**
     * Sets the message locale first so every Messages lookup below uses it. It then refreshes
     * texts, the change/support band, and, only when a menu root is given, the hot keys, first
     * group page and navigation row, and finally both banners. Panels are hidden while rebuilt and
     * shown at the end.
     */
    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());

        hotKeysPanel.setVisible(false);
        // removeAll drops the old hot buttons and banner, so a repeated call does not add them
        // twice.
        hotKeysPanel.removeAll();
        navigateButtonPanel.setVisible(false);

        statusButton.getJLabel().setText(Messages.getString("shell.button.paysearch"));
        searchProviderButton.getJLabel().setText(Messages.getString("shell.button.providersearch"));
        infoButton.getJLabel().setText(Messages.getString("shell.button.offer"));
        checkButton.getJLabel().setText(Messages.getString("shell.button.chcopy"));


        // The dealer's support value fills the placeholder of the title pattern.
        viewTitle.setText(MessageFormat.format(Messages.getString("shell.top.title"), data.getDealer().getSupport()));
        String title = "";

        if (data.getChange() != null && !data.getChange().isEmpty()) {
            title = MessageFormat.format(Messages.getString("title.change"), data.getChange());
            // The change line replaces the support line only for depth > 0.
            if (data.getDeep() > 0) {
                changeLabel.setText(title);
                changePanel.setVisible(true);
                //и убираем строку поддержи
                supportPanel.setVisible(false);
            } else {
                changeLabel.setText("");
                changePanel.setVisible(false);
                supportPanel.setVisible(true);
            }

        } else {
            // Without change text the support line is the one shown, whatever the depth.
            changeLabel.setText("");
            changePanel.setVisible(false);
            //и включаем строку поддержи
            supportPanel.setVisible(true);
        }

        //навигатор
        if (data.getRoot() != null) {

            // Without a root, the hot keys, group grid and navigation row are not rebuilt, and
            // allServiceTypes, currentLocal and naviListener keep their earlier values.
            ButtonHelper.initHotKeys(null, hotButtons, 11, addHotToMax, data.getLocale(), data.getRoot());
            // idx runs 1 to 5 and maps to column idx*2+3, giving 5, 7, 9, 11, 13. On reaching 6 it
            // restarts at 1 on row 3, so buttons 0 to 4 fill the top row and 5 to 9 the bottom
            // row.
            int idx = 1;
            int y = 1;
            for (int i = 0; i < hotButtons.length; i++) {
                IconifiedClickButton button = hotButtons[i];
                if (idx == 6) {
                    idx = 1;
                    y = 3;
                }
                hotKeysPanel.add(button, "" + (idx * 2 + 3) + "," + y);
                idx++;
            }
            // Kept for later page changes, which run from NaviListener without any LayerData.
            currentLocal = data.getLocale();
            allServiceTypes = data.getRoot().getTypes();
            // Must exist before updateRubricGroups runs, because that method attaches it to the
            // Next and Back buttons.
            naviListener = new NaviListener();

            updateRubricGroups(0);
            //nаvigation
            navigateButtonPanel.add(statusButton, "1,0,c,c");
            navigateButtonPanel.add(searchProviderButton, "3,0,c,c");
            navigateButtonPanel.add(checkButton, "5,0,c,c");
            navigateButtonPanel.add(infoButton, "7,0,c,c");

        }
        //BANNER
        //сначала сбросим менеджер баннеров
        BannerManager.getInstance().reset();
        // The previous banner is detached and forgotten before AdvHelper is asked for a new MAIN
        // banner; if none comes back, the field stays null and that area stays empty.
        if (bannerPanel != null) {
            hotKeysPanel.remove(bannerPanel);
            bannerPanel = null;
        }
        // Banner clicks reach the menu listeners through LocalRedirectListener.
        bannerPanel = AdvHelper.getImageBanner(null, null, "MAIN", Scaler.x(337), Scaler.y(337), new LocalRedirectListener());
        if (bannerPanel != null) {
            // Spans columns 1 to 3 and rows 1 to 3, the 337 square left free by the hot buttons.
            hotKeysPanel.add(bannerPanel, "1,1,3,3");
        }

        //add new FOREGROUND PANEL
        if (foregroundBannerPanel != null) {
            mainPanel.remove(foregroundBannerPanel);
            foregroundBannerPanel = null;
        }
        // Requested at full-screen size with no redirect listener, so its only reaction is the
        // hide click.
        foregroundBannerPanel = AdvHelper.getImageBanner(null, null, "FOREGROUND", Scaler.x(1280), Scaler.y(1024), null);
        // Shown only when the intent type is 0. Index 0 makes Swing paint it above the other
        // children of mainPanel, centered in row 1.
        if (foregroundBannerPanel != null && data.getIntentType() != null && data.getIntentType() == 0) {
            foregroundBannerPanel.addMouseListener(new BannedHideListener());
            mainPanel.add(foregroundBannerPanel, "0,1,c,c", 0);
        }


        hotKeysPanel.setVisible(true);

        navigateButtonPanel.setVisible(true);
    }

    /**
     * A click anywhere on the foreground banner records user activity through UserAction and hides
     * it; the panel stays in mainPanel until the next initLayer removes it.
     */
    private class BannedHideListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            if (foregroundBannerPanel != null) {
                UserAction.getInstance().update();
                foregroundBannerPanel.setVisible(false);
            }
        }
    }

    /**
     * Rebuilds the group grid for page screenNo, counted from 0. With one page it holds 8 groups.
     * Otherwise the first page holds 7 plus Next, middle pages 6 plus Back and Next, and the last
     * page 7 plus Back.
     */
    private void updateRubricGroups(int screenNo) {
        groupKeyPanel.setVisible(false);
        groupKeyPanel.removeAll();

        // A fresh listener per rebuild, bound to the live listener set.
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        //получим нужные группы
        ArrayList<ServiceType> visibleSTs = new ArrayList<ServiceType>();
        // Types whose name starts with # and hidden types never get a group button.
        for (ServiceType st : allServiceTypes) {
            if (!st.getName().startsWith("#") && !st.getHidden()) {
                visibleSTs.add(st);
            }
        }

        if (visibleSTs.size() > 0) {

            //считаем макс количество экранов
            int serviceCellsCount = 8;
            // Up to 8 groups fit one page. Otherwise count is what is left after the first page's
            // 7, and exactly 7 left means one more page (n = 14 gives 2). If more than 7 are left,
            // 7 are set aside for a last page and the rest fill pages of 6, rounded up. For
            // example, n = 20 gives count 13, minus 7 is 6, so 2 + 1 = 3 pages (7 + 6 + 7), while
            // n = 11 gives 1 + 1 = 2.
            int screenNum = 1;
            if (visibleSTs.size() - serviceCellsCount > 0) {

                int count = (visibleSTs.size() - (serviceCellsCount - 1));
                if (count == (serviceCellsCount - 1)) {
                    screenNum++;
                } else {
                    if (count - (serviceCellsCount - 1) > 0) {
                        count = count - (serviceCellsCount - 1);
                        screenNum++;
                    }
                    screenNum += (count / (serviceCellsCount - 2)) + ((count % (serviceCellsCount - 2)) == 0 ? 0 : 1);
                }
            }

            if (visibleSTs != null && visibleSTs.size() > 0) {

                //Сколько элементов на экране с учетом навигейшн кнопок
                int groupCellCount = 7;
                // Number of cells on this page given to groups; the remaining cells hold Next or
                // Back.
                if (screenNum == 1) {
                    groupCellCount = 8;
                }
                if ((screenNo != 0) && (screenNo != screenNum - 1)) {
                    groupCellCount = 6;
                }

                // Index of the first group on this page: 0 for page 0, 7 for page 1, then 6 more
                // per further page, so page 3 starts at 7 + 2 * 6 = 19.
                int groupCount = 7;

                if (screenNo == 0) {
                    groupCount = 0;
                } else if (screenNo > 1) {
                    groupCount += (screenNo - 1) * 6;
                }

                int xPos = 0;
                int yPos = 0;
                // On later pages of a multi-page menu the top-left cell is kept for Back, so
                // groups start in the second column.
                if ((screenNo != 0) && (screenNum > 1)) {
                    xPos++;
                }

                // Cells fill left to right across columns 1, 3, 5 and 7, wrapping to row 1 after
                // four. Indexes past the end of the list are skipped, so a short last page leaves
                // cells empty.
                for (int i = 0; i < groupCellCount; i++) {
                    if (i + groupCount < visibleSTs.size()) {
                        ServiceType st = visibleSTs.get(i + groupCount);
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(i + 1);
                        button.addActionListener(cbl);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
                        groupKeyPanel.add(button, "" + ((xPos * 2) + 1) + ", " + yPos + ",c,c");
                        xPos++;
                        if (xPos > 3) {
                            yPos++;
                            xPos = 0;
                        }
                    }
                }
                // Next takes the bottom-right cell, which the group counts leave free on every
                // page but the last; Back takes the top-left cell on every page but the first.
                if (screenNum > 1) {
                    if (screenNo != screenNum - 1) {
                        ServiceType st = new ServiceType();
                        st.setImage("next.png");
                        st.setName(Messages.getString("menu.next"));
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
                        button.addActionListener(naviListener);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
                        // The target page travels in the button's screen client property, where
                        // NaviListener reads it.
                        button.putClientProperty("screen", new Integer(screenNo + 1));
                        groupKeyPanel.add(button, "7,1,f,f");
                    }
                    if (screenNo != 0) {
                        ServiceType st = new ServiceType();
                        st.setImage("back.png");
                        st.setName(Messages.getString("menu.prev"));
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
                        button.addActionListener(naviListener);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
                        button.putClientProperty("screen", new Integer(screenNo - 1));
                        groupKeyPanel.add(button, "1,0,f,f");
                    }
                }
            }
        }
        groupKeyPanel.setVisible(true);
    }

    /**
     * Null is ignored; because the set is shared, a listener added later still hears buttons built
     * earlier.
     */
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Empties the shared set, so the buttons and banners built so far notify no one until
     * listeners are added again.
     */
    public void removeListeners() {
        listeners.clear();
    }

    /**
     * Returns the outer background panel, which holds every other part of the screen.
     */
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * Receives redirects from the main banner and turns them into menu events for the registered
     * listeners.
     */
    private class LocalRedirectListener implements RedirectListener {

        /**
         * Looks the service id up across the whole menu with a visitor, then passes the item it
         * yields, with null as the second argument, to each listener.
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
         * Listeners are told only when a group with that label is found; otherwise the redirect
         * does nothing.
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
