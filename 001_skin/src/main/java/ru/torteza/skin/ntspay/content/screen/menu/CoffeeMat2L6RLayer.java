/*
 * Builds a coffee-machine main menu layer: a background with a top banner panel, a content area
 * with a left column of two big buttons and a right grid of six small buttons, and a bottom strip
 * with credit info, an info button and two group buttons. initLayer sorts the root's child types
 * and feeds the first to the big buttons, the second to the small buttons and the next two to the
 * group buttons. It then restarts a one-second timer that drives the credit countdown label. Every
 * button shares one CommonButtonListener over the listeners set, so actions reach each listener
 * added through addListener.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuNaviPanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.ButtonHelper;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class CoffeeMat2L6RLayer implements MenuLayer {

    private JPanel                          main;
    private JPanel                          content;
    private JPanel                          service1Panel;
    private JPanel                          service2Panel;
    private JPanel                          groupKeysPanel;

    private Set<MenuLayerListener>          listeners;
    private LayerData                       data;
    private LabeledClickButton[]            buttons1;
    private LabeledClickButton[]            buttons2;
    private JPanel                          bottomInfoPanel;
    private JLabel                          bottomInfoTitle;
    private JLabel                          bottomInfoValue;

    private ClickButton[]                   groupButtons;
    private TopCoffeePanel                  topPanel;
    private MenuNaviPanel                   naviPanel;
    private ClickButton                     infoButton;

    /**
     * Built over the same listeners set, so banner redirects also reach listeners added later.
     */
    private final MenuRedirectListener      redirectListener;
    private Timer                           timeoutTimer;
    private TimeoutTickerListener           tickerListener;

    public CoffeeMat2L6RLayer() {
        main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"), true);
        // Positive sizes are scaled pixels and -1 is TableLayout.FILL; the 3x3 grid puts the top
        // panel at "1,0", content at "1,1" and the group keys strip at "1,2".
        main.setLayout(new TableLayout(new double[] { Scaler.x(70), -1, Scaler.x(70) }, new double[] { Scaler.y(233), -1, Scaler.y(142) }));
        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");

        content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"), true);
        content.setOpaque(false);
        // Columns 1 and 5 fill and hold the two service panels, while column 3 holds the splitter
        // spanning all three rows.
        content.setLayout(new TableLayout(new double[] { Scaler.x(18), -1, Scaler.x(7), Scaler.x(10), Scaler.x(5), -1, Scaler.x(20) }, new double[] {
                Scaler.y(15), -1, Scaler.y(20) }));
        main.add(content, "1,1");
        content.add(BsButtonFactory.createSplitterLabel(), "3,0,3,2,c,c");
        service1Panel = new JPanel();
        service1Panel.setOpaque(false);
        content.add(service1Panel, "1,1,f,f");
        service2Panel = new JPanel();
        service2Panel.setOpaque(false);
        content.add(service2Panel, "5,1,f,f");
        listeners = new HashSet<MenuLayerListener>();
        redirectListener = new MenuRedirectListener(listeners);
        // A single listener instance is shared by all buttons, so a press is forwarded to whatever
        // listeners the set holds at that moment.
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        buttons1 = new LabeledClickButton[2];
        for (int i = 0; i < 2; i++) {
            buttons1[i] = ElementFactory.createBigCoffeeButton();
            buttons1[i].addActionListener(cbl);
        }

        buttons2 = new LabeledClickButton[6];
        for (int i = 0; i < 6; i++) {
            buttons2[i] = ElementFactory.createMainSmallR6Button();
            buttons2[i].addActionListener(cbl);
        }

        groupKeysPanel = new JPanel();
        groupKeysPanel.setOpaque(false);
        // Columns 1 to 2 take the bottom info panel, column 3 the info button, and columns 4 and 5
        // the two group buttons.
        groupKeysPanel.setLayout(new TableLayout(new double[] { Scaler.x(10), -1, Scaler.x(250), Scaler.x(130), Scaler.x(250), -1, Scaler.x(6) }, new double[] {
                -1, Scaler.y(8) }));
        main.add(groupKeysPanel, "1,2,f,f");

        infoButton = BsButtonFactory.createInfoCoffeeButton();
        infoButton.addActionListener(new LocalOfferListener());
        groupKeysPanel.add(infoButton, "3,0,3,1,c,c");

        bottomInfoPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/coffee_bottom_info.png"), false);
        bottomInfoPanel.setOpaque(false);
        bottomInfoPanel.setLayout(new TableLayout(new double[] { Scaler.x(205), Scaler.x(50), -1 }, new double[] { -1 }));
        groupKeysPanel.add(bottomInfoPanel, "1,0,2,0,l,c");

        bottomInfoTitle = BsButtonFactory.createSupportCoffeeTitleLabel();

        bottomInfoPanel.add(bottomInfoTitle, "0,0,c,c");

        bottomInfoValue = BsButtonFactory.createSupportCoffeeTitleLabel();

        bottomInfoPanel.add(bottomInfoValue, "2,0,c,c");

        groupButtons = new ClickButton[2];
        for (int i = 0; i < 2; i++) {
            // Button 0 uses the variant chosen by true and sits right-aligned in column 4; button
            // 1 sits left-aligned in column 5.
            groupButtons[i] = ElementFactory.createGroupMainCoffeeButton(i % 2 == 0);
            groupButtons[i].addActionListener(cbl);
            groupKeysPanel.add(groupButtons[i], "" + (i + 4) + ",0," + (i % 2 == 0 ? "r" : "l") + ",c");
        }

        tickerListener = TimeoutTickerListener.getInstance();
        // Fires tickerListener every 1000 ms once initLayer starts it.
        timeoutTimer = new Timer(1000, tickerListener);
    }

    @Override
    public void initLayer(LayerData data) {
        this.data = data;
        Messages.setLocale(data.getLocale());
        // Hidden while the panels are rebuilt and shown again at the end.
        main.setVisible(false);
        bottomInfoTitle.setText(Messages.getString("navipanel.credit"));
        // With no change amount the credit shows as Sum(0).
        bottomInfoValue.setText((data.getChange() == null ? new Sum(0) : data.getChange()).toString());

        // AdvHelper fills bi with the shown banners, which are then reported as a BannerShow
        // event.
        List<Integer> bi = new LinkedList<Integer>();
        AdvHelper.getImageBanner(topPanel.getBanner(), null, "COFFEE_MENU_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(),
                redirectListener, null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
        localize();

        service1Panel.removeAll();
        service2Panel.removeAll();
        List<Object> list = new LinkedList<Object>();
        if (data.getRoot().getTypes() != null) {
            list.addAll(Arrays.asList(data.getRoot().getTypes()));
        }
        // Sort order decides placement: index 0 goes to the big buttons, index 1 to the small
        // grid, and indexes 2 and 3 to the group buttons.
        Collections.sort(list, new ItemComparator());
        if (list.size() > 0) {
            MenuHelper.initCoffeeMainButton(buttons1, (ServiceType) list.get(0), data);
            // Rows start as a 5px margin plus a fill row, and each visible button appends a
            // preferred row and a 9px gap. With two buttons that gives 5, fill, pref, 9, pref, 9;
            // dropping the last gap and adding fill centres the buttons vertically.
            TableLayout layout = new TableLayout(new double[] { -1 }, new double[] { Scaler.y(5), -1 });
            service1Panel.setLayout(layout);
            for (LabeledClickButton lcb : buttons1) {
                if (lcb.isVisible()) {
                    layout.insertRow(layout.getNumRow(), TableLayout.PREFERRED);
                    // After the insert, the new preferred row is the last one, at index 2 for the
                    // first button and 4 for the second.
                    service1Panel.add(lcb, "0," + (layout.getNumRow() - 1) + ",c,c");
                    layout.insertRow(layout.getNumRow(), Scaler.y(9));
                }
            }
            layout.deleteRow(layout.getNumRow() - 1);
            layout.insertRow(layout.getNumRow(), TableLayout.FILL);
        }

        if (list.size() > 1) {
            MenuHelper.initCoffeeMainButton(buttons2, (ServiceType) list.get(1), data);
            // Two columns of fill with a zero-width middle column hold button pairs: i%2*2 picks
            // column 0 or 2 and 2+(i/2)*2 the row. For example i=0 goes to "0,2", i=1 to "2,2" and
            // i=2 to "0,4". Rows are added only on even i.
            TableLayout layout = new TableLayout(new double[] { -1, Scaler.x(0), -1 }, new double[] { Scaler.y(5), -1 });
            service2Panel.setLayout(layout);
            int i = 0;
            for (LabeledClickButton lcb : buttons2) {
                if (lcb.isVisible()) {
                    if (i % 2 == 0) {
                        layout.insertRow(layout.getNumRow(), TableLayout.PREFERRED);
                    }
                    service2Panel.add(lcb, i % 2 * 2 + "," + (2 + (i / 2) * 2) + ",c,c");
                    if (i % 2 == 0) {
                        layout.insertRow(layout.getNumRow(), Scaler.y(9));
                    }
                    i++;
                }
            }
            // Replaces the trailing 9px gap with a fill row so the grid is vertically centred.
            layout.deleteRow(layout.getNumRow() - 1);
            layout.insertRow(layout.getNumRow(), TableLayout.FILL);
        }

        for (ClickButton cb : groupButtons) {
            cb.setVisible(false);
        }
        // Buttons are hidden first, so with fewer than three sorted types both stay hidden and
        // types after the fourth are not shown.
        for (int i = 0; i < groupButtons.length && i + 2 < list.size(); i++) {
            Object obj = list.get(i + 2);
            if (obj instanceof ServiceType) {
                ServiceType st = (ServiceType) obj;
                ButtonHelper.initFaceGroupButton(groupButtons[i], st, data.getLocale());
                groupButtons[i].setVisible(true);
            }
        }

        // The ticker is a shared instance, so each initLayer points it at this layer's label,
        // prefix text, change sum and timeout.
        tickerListener.setLbl(bottomInfoTitle);
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
        tickerListener.setChangeSum(data.getChange());
        tickerListener.setTimeout(data.getChangeTimeout());
        timeoutTimer.start();

        main.setVisible(true);

    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    private void localize() {
    }

    /**
     * Sends every registered listener a redirect to BsConstants.infoServiceId.
     */
    private class LocalOfferListener extends MouseAdapter implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onRedirect(BsConstants.infoServiceId);
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onRedirect(BsConstants.infoServiceId);
            }
        }
    }

    @Override
    public String toString() {
        // This name appears in BsMenuScreen's log line when the layer is shown.
        return "CoffeeMat2L6RLayer";
    }

}
