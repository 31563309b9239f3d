/*
 * Builds a full-screen main menu on a background image: a block of one large and up to ten small
 * service buttons, a title strip that can swap to a change notice, a paged grid of service-type
 * group buttons, a row of four fixed action buttons and an optional foreground banner. The
 * constructor creates all panels and buttons once with scaled table layouts. initLayer must then
 * be called with layer data to set texts for its locale, place the hot-key buttons, draw the first
 * page of groups and attach the banner. Group pages are rebuilt in place by updateRubricGroups,
 * driven by next/back buttons that carry their target page number. Service and group buttons share
 * a common listener built over the registered menu-layer listeners, while three of the four action
 * buttons open providers directly.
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
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.AdvHelper;
import ru.torteza.skin.kengu24.utils.BannerManager;
import ru.torteza.skin.kengu24.utils.ButtonHelper;

public class MainMenuLayer2 implements MenuLayer {
    /**
     * Inner transparent content panel in the fill row of the background panel; its nine rows hold,
     * top to bottom, the hot-key block, the title or change strip, the group grid and the action
     * row, separated by scaled spacers.
     */
    private JPanel panel;
    private JPanel hotKeysPanel;
    private JPanel groupKeyPanel;
    private JPanel mainPanel;
    private JPanel supportPanel;
    private JPanel changePanel;
    private JPanel navigateButtonPanel;
    /**
     * Banner fetched by the last initLayer call, or null; kept so the next call can remove it from
     * mainPanel before fetching another.
     */
    private JPanel bannedPanel;

    private LabeledClickButton checkButton;
    private LabeledClickButton infoButton;
    private LabeledClickButton statusButton;
    private LabeledClickButton searchProviderButton;

    /**
     * Ten small buttons created and wired once in the constructor; initLayer adds only as many of
     * them as the hot-key helper reports.
     */
    private IconifiedClickButton hotButtons[];
    private IconifiedClickButton bigServiceButton;

    private JLabel viewTitle;
    private JLabel changeLabel;

    /**
     * Set of listeners handed to the service, group and offer buttons; being a set, adding the
     * same listener twice has no effect.
     */
    private Set<MenuLayerListener> listeners;

    /**
     * Service types of the last non-null root, read on every page rebuild; null until initLayer
     * has seen a root.
     */
    private ServiceType allServiceTypes[];

    private NaviListener naviListener;

    private Logger log;
    /**
     * Locale used to label group and navigation buttons on page rebuilds, which also happen
     * outside initLayer when next/back is clicked.
     */
    private Locale currentLocal;
    /**
     * Passed unchanged to ButtonHelper.initHotKeys on every fill.
     */
    private boolean addHotToMax = true;

    /**
     * Nothing here depends on layer data, so texts and the contents of the hot-key, group and
     * navigation panels stay empty until initLayer runs.
     */
    public MainMenuLayer2(boolean nAddHotToMax) {
        addHotToMax = nAddHotToMax;
        listeners = new HashSet<MenuLayerListener>();
        mainPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Row 0 stays empty; the inner content panel is placed in the fill row 1.
        mainPanel.setLayout(
                new TableLayout(
                        new double[]{TableLayout.FILL},
                        new double[]{TableLayout.PREFERRED, TableLayout.FILL}
                )
        );
        // Side of a small square service button in design pixels before scaling; the hot-key panel
        // is two such buttons plus an 11-pixel gap tall, 163 + 11 + 163 = 337.
        int smallButtonW = 163;
        panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(
                new TableLayout(
                        new double[]{TableLayout.FILL},
                        new double[]
                                {
                                        Scaler.y(45),
                                        TableLayout.PREFERRED,
                                        Scaler.y(10),
                                        Scaler.y(45),
                                        Scaler.y(10),
                                        TableLayout.PREFERRED,
                                        TableLayout.FILL,
                                        TableLayout.PREFERRED,
                                        Scaler.y(24)
                                }
                )
        );
        mainPanel.add(panel, "0,1");

        statusButton = BsButtonFactory.createCheckStatusButton();
        statusButton.addActionListener(new MainMenuLayer2.LocalStatusListener());

        searchProviderButton =
                BsButtonFactory.createSearchProvider();
        searchProviderButton.addActionListener(new MainMenuLayer2.LocalSearchProviderListener());

        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener(new MainMenuLayer2.LocalOfferListener());

        checkButton = BsButtonFactory.createPrintCheckButton();
        checkButton.addActionListener(new MainMenuLayer2.LocalCheckCopyListener());

        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(smallButtonW + 11 + smallButtonW));
        hotKeysPanel.setOpaque(false);
        // Seven button-width columns at indexes 1, 3, ..., 13 separated by fill columns, with
        // 30-pixel margins at 0 and 14; rows are an empty row 0, a button row, the 11-pixel gap
        // and a second button row.
        TableLayout tableLayout = new TableLayout(
                new double[]
                        {
                                Scaler.x(30),
                                Scaler.x(smallButtonW),
                                TableLayout.FILL,
                                Scaler.x(smallButtonW),
                                TableLayout.FILL,
                                Scaler.x(smallButtonW),
                                TableLayout.FILL,
                                Scaler.x(smallButtonW),
                                TableLayout.FILL,
                                Scaler.x(smallButtonW),
                                TableLayout.FILL,
                                Scaler.x(smallButtonW),
                                TableLayout.FILL,
                                Scaler.x(smallButtonW),
                                Scaler.x(30)
                        },
                new double[]
                        {
                                0,
                                Scaler.y(smallButtonW),
                                Scaler.y(11),
                                Scaler.y(smallButtonW)
                        }
        );
        hotKeysPanel.setLayout(tableLayout);
        panel.add(hotKeysPanel, "0,1");
        CommonButtonListener hkcbl = new CommonButtonListener(listeners);

        bigServiceButton = BsButtonFactory.createBigServiceButton();
        bigServiceButton.setSize(new Dimension(Scaler.x(163), Scaler.y(163)));
        // The big button spans columns 1 to 3 and rows 1 to 3, so its height is 163 + 11 + 163 =
        // 337, matching this preferred size.
        bigServiceButton.setPreferredSize(new Dimension(Scaler.x(337), Scaler.y(337)));
        bigServiceButton.addActionListener(hkcbl);
        hotKeysPanel.add(bigServiceButton, "1,1,3,3");

        // Buttons are only created here; initLayer clears the hot-key panel and adds the needed
        // ones on each call.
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
        viewTitle.setHorizontalAlignment(SwingConstants.CENTER);
        supportPanel.add(viewTitle, BorderLayout.CENTER);
        // This panel spans rows 2 to 4 (spacer, 45-pixel row, spacer) while the change panel sits
        // in row 3 alone; they overlap, so initLayer keeps exactly one of them visible.
        panel.add(supportPanel, "0,2,0,4");

        changePanel = new JPanel(
                new TableLayout(
                        new double[]{Scaler.x(30), TableLayout.FILL, Scaler.x(30)},
                        new double[]{0, TableLayout.FILL, 0}
                )
        );
        changeLabel = BsButtonFactory.createChangeMainLabel();
        changePanel.add(changeLabel, "1,1");
        changePanel.setOpaque(false);
        // Hidden until initLayer finds a change text to show.
        changePanel.setVisible(false);
        panel.add(changePanel, "0,3");

        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        // Four 296-pixel group columns at indexes 1, 3, 5 and 7 and two 207-pixel rows;
        // updateRubricGroups addresses a cell as column xPos*2+1, row yPos.
        TableLayout groupTableLayout = new TableLayout(
                new double[]{
                        Scaler.x(30),
                        Scaler.x(296),
                        TableLayout.FILL,
                        Scaler.x(296),
                        TableLayout.FILL,
                        Scaler.x(296),
                        TableLayout.FILL,
                        Scaler.x(296),
                        Scaler.x(30)},
                new double[]{Scaler.y(207), Scaler.y(207)}
        );
        // The gap is in raw pixels, unlike the scaled sizes around it.
        groupTableLayout.setVGap(10);
        groupKeyPanel.setLayout(groupTableLayout);
        panel.add(groupKeyPanel, "0,5");

        navigateButtonPanel = new JPanel();
        navigateButtonPanel.setOpaque(false);
        // Same columns as the group grid, so the four action buttons sit centred under the four
        // group columns.
        TableLayout navigateTableLayout = new TableLayout(
                new double[]{
                        Scaler.x(30),
                        Scaler.x(296),
                        TableLayout.FILL,
                        Scaler.x(296),
                        TableLayout.FILL,
                        Scaler.x(296),
                        TableLayout.FILL,
                        Scaler.x(296),
                        Scaler.x(30)},
                new double[]{TableLayout.PREFERRED}
        );
        navigateButtonPanel.setLayout(navigateTableLayout);
        panel.add(navigateButtonPanel, "0,7");
        log = Logger.getLogger("gui");
        log.setAdditivity(false);
    }


    /**
     * Can be called repeatedly, so each dynamic panel is cleared or overwritten before being
     * filled again.
     */
    public void initLayer(LayerData data) {
        // Set first so every message lookup below, and in later page rebuilds, uses the data's
        // locale.
        Messages.setLocale(data.getLocale());
        // Both panels stay hidden while rebuilt and are shown again at the end of this method.
        hotKeysPanel.setVisible(false);
        // This also removes the big button, which is why it is added back below.
        hotKeysPanel.removeAll();
        navigateButtonPanel.setVisible(false);
        statusButton.getJLabel().setText(Messages.getString("shell.button.paysearch"));
        searchProviderButton.getJLabel().setText(Messages.getString("shell.button.providersearch"));
        infoButton.getJLabel().setText(Messages.getString("shell.button.offer"));
        checkButton.getJLabel().setText(Messages.getString("shell.button.chcopy"));
        viewTitle.setText(MessageFormat.format(Messages.getString("shell.top.title"), data.getDealer().getSupport()));
        String title = "";
        // The change notice replaces the title only when the change text is non-empty and deep is
        // above zero; a change text with deep 0, or no change text, shows the title strip and
        // blanks the label.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            title = MessageFormat.format(Messages.getString("title.change"), data.getChange());
            if (data.getDeep() > 0) {
                changeLabel.setText(title);
                changePanel.setVisible(true);
                supportPanel.setVisible(false);
            } else {
                changeLabel.setText("");
                changePanel.setVisible(false);
                supportPanel.setVisible(true);
            }
        } else {
            changeLabel.setText("");
            changePanel.setVisible(false);
            supportPanel.setVisible(true);
        }


        // With a null root the hot-key panel stays empty, and the group grid and action row keep
        // whatever an earlier call put there.
        if (data.getRoot() != null) {
            // Fills the buttons from the root first; if that yields no services, the overload
            // without a root is tried. The returned count says how many small buttons to place.
            int serviceCount = ButtonHelper.initHotKeys(bigServiceButton, hotButtons, 11, addHotToMax, data.getLocale(), data.getRoot());
            if (serviceCount == 0) {
                serviceCount = ButtonHelper.initHotKeys(bigServiceButton, hotButtons, 11, addHotToMax, data.getLocale());
            }

            hotKeysPanel.add(bigServiceButton, "1,1,3,3");
            // idx 1 to 5 maps to columns 5, 7, 9, 11, 13, right of the big button; the sixth
            // button wraps to row 3, e.g. i = 5 lands at column 5, row 3 and i = 6 at column 7,
            // row 3.
            int idx = 1;
            int y = 1;


            // Bounded by the array length too, so at most ten small buttons are placed whatever
            // count is returned.
            for (int i = 0; i < serviceCount && i < hotButtons.length; i++) {
                IconifiedClickButton button = hotButtons[i];
                if (idx == 6) {
                    idx = 1;
                    y = 3;
                }
                hotKeysPanel.add(button, "" + (idx * 2 + 3) + "," + y);
                idx++;
            }


            // Stored before the rebuild because updateRubricGroups reads both fields, and later
            // next/back clicks reuse them.
            currentLocal = data.getLocale();
            allServiceTypes = data.getRoot().getTypes();
            naviListener = new MainMenuLayer2.NaviListener();
            // Every initLayer call starts the group grid at page 0.
            updateRubricGroups(0);
            // Container.add detaches a component from its current parent first, so re-adding these
            // four buttons on each call does not duplicate them.
            navigateButtonPanel.add(statusButton, "1,0,c,c");
            navigateButtonPanel.add(searchProviderButton, "3,0,c,c");
            navigateButtonPanel.add(checkButton, "5,0,c,c");
            navigateButtonPanel.add(infoButton, "7,0,c,c");
        }

        BannerManager.getInstance().reset();


        // Removing the previous banner first keeps at most one banner in mainPanel.
        if (bannedPanel != null) {
            mainPanel.remove(bannedPanel);
            bannedPanel = null;
        }
        bannedPanel = AdvHelper.getImageBanner(null, null, "FOREGROUND", Scaler.x(1280), Scaler.y(1024), null);
        // The banner is attached only when one is returned and the intent type is 0. It goes into
        // the menu's cell at index 0, which Swing paints on top, so it covers the menu until
        // clicked.
        if (bannedPanel != null && data.getIntentType() != null && data.getIntentType().intValue() == 0) {
            bannedPanel.addMouseListener(new MainMenuLayer2.BannedHideListener());
            mainPanel.add(bannedPanel, "0,1,c,c", 0);
        }
        hotKeysPanel.setVisible(true);
        navigateButtonPanel.setVisible(true);
    }


    /**
     * Rebuilds the group grid for the 0-based page screenNo, e.g. 15 visible types give three
     * pages holding indexes 0-6, 7-12 and 13-14.
     */
    private void updateRubricGroups(int screenNo) {
        groupKeyPanel.setVisible(false);
        groupKeyPanel.removeAll();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        ArrayList<ServiceType> visibleSTs = new ArrayList<ServiceType>();
        for (ServiceType st : allServiceTypes) {
            // Types whose name starts with "#" or that are flagged hidden never get a group
            // button.
            if (!st.getName().startsWith("#") && !st.getHidden()) {
                visibleSTs.add(st);
            }
        }
        if (visibleSTs.size() > 0) {
            // first and last screens hold 7 groups plus one navigation button, middle screens 6 plus two
            int serviceCellsCount = 8;
            int screenNum = 1;
            // Up to 8 types fit on one page without navigation. E.g. 14 types: count is 7, giving
            // 2 pages. 15 types: count is 8, minus 7 leaves 1 and adds a page, then 1 needs one
            // more 6-slot page, 3 in total. 10 types: count is 3, 1 + 1 = 2 pages.
            if (visibleSTs.size() - 8 > 0) {
                int count = visibleSTs.size() - 7;
                if (count == 7) {
                    screenNum++;
                } else {
                    if (count - 7 > 0) {
                        count -= 7;
                        screenNum++;
                    }
                    screenNum += count / (serviceCellsCount - 2) + (count % (serviceCellsCount - 2) == 0 ? 0 : 1);
                }
            }
            if (visibleSTs.size() > 0) {
                // Groups per page: 8 on a lone page, 6 on middle pages, otherwise 7.
                int groupCellCount = 7;
                if (screenNum == 1) {
                    groupCellCount = 8;
                }
                if (screenNo != 0 && screenNo != screenNum - 1) {
                    groupCellCount = 6;
                }

                // Offset of the page's first type: 0 for page 0, 7 for page 1, and 7 + (n-1)*6 for
                // page n > 1, e.g. page 2 starts at index 13.
                int groupCount = 7;

                if (screenNo == 0) {
                    groupCount = 0;
                } else if (screenNo > 1) {
                    groupCount += (screenNo - 1) * 6;
                }

                int xPos = 0;
                int yPos = 0;
                // On every page but the first of a multi-page set, cell column 1, row 0 is left
                // for the back button, so groups start at column 3.
                if (screenNo != 0 && screenNum > 1) {
                    xPos++;
                }
                // Also stops at the end of the list, so the last page may be only partly filled.
                for (int i = 0; i < groupCellCount && (i + groupCount) < visibleSTs.size(); i++) {
                    ServiceType st = visibleSTs.get(i + groupCount);
                    // The button number is the 1-based position on the page, not the type's index
                    // in the list.
                    IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(i + 1);
                    button.addActionListener(cbl);
                    button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                    ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
                    groupKeyPanel.add(button, "" + (xPos * 2 + 1) + ", " + yPos + ",c,c");

                    // Wraps after column 7 to row 1. The cell counts above keep groups plus
                    // navigation buttons within the eight cells, e.g. a middle page uses row 0
                    // columns 3 to 7 and row 1 columns 1 to 5, leaving column 7 for next.
                    if (++xPos > 3) {
                        yPos++;
                        xPos = 0;
                    }
                }

                // Next appears on every page but the last, in the bottom-right cell 7,1, and back
                // on every page but the first, in the top-left cell 1,0; each carries its target
                // page in the "screen" client property.
                if (screenNum > 1) {
                    if (screenNo != screenNum - 1) {
                        // A throwaway service type used only to give initButton an image and a
                        // caption.
                        ServiceType st = new ServiceType();
                        st.setImage("next.png");
                        st.setName(Messages.getString("menu.next"));
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
                        button.addActionListener(naviListener);
                        button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
                        ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
                        button.putClientProperty("screen", new Integer(screenNo+1));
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
                        button.putClientProperty("screen", new Integer(screenNo-1));
                        groupKeyPanel.add(button, "1,0,f,f");
                    }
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

    /**
     * Clearing the set affects every button listener built over it in this layer.
     */
    public void removeListeners() {
        listeners.clear();
    }

    /**
     * Returns the outer background panel, which holds the content panel and any attached banner.
     */
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * A click anywhere on the banner calls UserAction.update and hides the banner; it stays in
     * mainPanel until the next initLayer removes it.
     */
    private class BannedHideListener extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            if (bannedPanel != null) {
                UserAction.getInstance().update();
                bannedPanel.setVisible(false);
            }
        }
    }

    /**
     * Reads the target page from the clicked button's "screen" property and rebuilds the grid in
     * place; the property is set on every next and back button.
     */
    private class NaviListener implements ActionListener  {

        public void actionPerformed(ActionEvent e) {

            ClickButton navi = (ClickButton) e.getSource();
            Integer screen = (Integer) navi.getClientProperty("screen");
            updateRubricGroups(screen);
        }
    }

    private class LocalOfferListener implements ActionListener {
        public LocalOfferListener() {
        }

        /**
         * Notifies every registered listener, unlike the other three action buttons.
         */
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    private class LocalStatusListener implements ActionListener {
        public LocalStatusListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // Opens the payment-status provider directly; no menu listener is told.
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }

    private class LocalSearchProviderListener implements ActionListener {
        public LocalSearchProviderListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // Opens the search-service provider directly, bypassing the listeners.
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalCheckCopyListener implements ActionListener {
        public LocalCheckCopyListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // Opens the receipt-copy provider directly, bypassing the listeners.
            AppEnvironment.getInstance().open(ProviderType.ChCopyProvider);
        }
    }
}
