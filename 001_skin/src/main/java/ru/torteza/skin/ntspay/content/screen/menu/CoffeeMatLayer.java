/*
 * Builds the coffee menu screen and refills it from LayerData each time it is shown. The
 * constructor builds the Swing tree once: a background with a top banner panel, a content area
 * split by a divider into two service columns, and a bottom strip holding an info button, a label
 * pair and two group buttons. initLayer sorts the root's service types, puts the first two into
 * the columns and the next two into the group buttons, then starts a one-second timer. Button
 * clicks reach the listeners set through CommonButtonListener, and the info button sends each
 * listener a redirect to the info service.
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

public class CoffeeMatLayer implements MenuLayer {

    private JPanel main;

    private JPanel content;

    private JPanel service1Panel, service2Panel;

    private JPanel groupKeysPanel;

    /**
     * One set is handed to the redirect listener, the common button listener and
     * LocalOfferListener, and addListener fills it.
     */
    private Set<MenuLayerListener> listeners;

    private LayerData data;

    /**
     * Fixed pools of two and three buttons, one pool for each column; MenuHelper decides per type
     * which of them are visible.
     */
    private LabeledClickButton[] buttons1, buttons2;

    // credit, время на пополнение
    private JPanel bottomInfoPanel;

    private JLabel bottomInfoTitle;

    private JLabel bottomInfoValue;

    /**
     * Two bottom buttons, used for the third and fourth sorted service types.
     */
    private ClickButton[] groupButtons;

    private TopCoffeePanel topPanel;

    // Navigation
    private MenuNaviPanel naviPanel;

    private ClickButton infoButton;

    /**
     * Given to AdvHelper so that a click on the top banner can redirect the registered listeners.
     */
    private final MenuRedirectListener redirectListener;

    private Timer timeoutTimer;

    private TimeoutTickerListener tickerListener;

    public CoffeeMatLayer() {

        // Background of menu layer
        main = new ImagePanel(BsImageStore.getInstance().getImage(
                "bg_coffee.png"),true);
        // Columns are a 70 margin, a fill column and a 70 margin; rows are 233 for the top panel,
        // fill for content and 142 for the bottom strip, all scaled. A constraint such as "1,0"
        // means column 1, row 0.
        main.setLayout(new TableLayout(new double[] { Scaler.x(70),
                TableLayout.FILL, Scaler.x(70) }, new double[] {
                Scaler.y(233), TableLayout.FILL,
                Scaler.y(142) }));

        // top panel

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");

		/*create content panel */

        content = new ImagePanel(BsImageStore.getInstance().getImage(
                "/elements/main_content_coffee.png"),true);

        content.setOpaque(false);
        // Columns: 18 margin, left service column (1), 7 gap, 10-wide divider column (3), 5 gap,
        // right service column (5), 20 margin.
        content.setLayout(new TableLayout(
                new double[] { Scaler.x(18), TableLayout.FILL, Scaler.x(7), Scaler.x(10), Scaler.x(5),
                        TableLayout.FILL, Scaler.x(20) },
                new double[] { Scaler.y(15), TableLayout.FILL, Scaler.y(20) }));

        main.add(content, "1,1");

        // The divider spans all three rows of column 3, centred.
        content.add(BsButtonFactory.createSplitterLabel(), "3,0,3,2,c,c");

        service1Panel = new JPanel();
        service1Panel.setOpaque(false);
        content.add(service1Panel, "1,1,f,f");

        service2Panel = new JPanel();
        service2Panel.setOpaque(false);
        content.add(service2Panel, "5,1,f,f");

        // keys line

        listeners = new HashSet<>();

        redirectListener = new MenuRedirectListener(listeners);

        // new button listener
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        buttons1 = new LabeledClickButton[2];
        for (int i = 0; i < 2; i++) {
            buttons1[i] = ElementFactory.createBigCoffeeButton();
            buttons1[i].addActionListener(cbl);
        }

        buttons2 = new LabeledClickButton[3];
        for (int i = 0; i < 3; i++) {
            buttons2[i] = ElementFactory.createBigCoffeeButton();
            buttons2[i].addActionListener(cbl);
        }

        // Группа ключей
        groupKeysPanel = new JPanel();
        groupKeysPanel.setOpaque(false);

        // Columns: 10, fill, 250, 130, 250, fill, 6; the second row is an 8-high bottom gap.
        groupKeysPanel
                .setLayout(new TableLayout(new double[]{Scaler.x(10),
                        TableLayout.FILL, Scaler.x(250), Scaler.x(130), Scaler.x(250),
                        TableLayout.FILL, Scaler.x(6)},
                        new double[]{TableLayout.FILL, Scaler.y(8)}));

        main.add(groupKeysPanel, "1,2,f,f");

        // Panel with credit and time to load

        infoButton = BsButtonFactory.createInfoCoffeeButton();
        infoButton.addActionListener(new LocalOfferListener());
        // The info button sits in the 130-wide column 3 and spans both rows.
        groupKeysPanel.add(infoButton, "3,0,3,1,c,c");

        bottomInfoPanel = new ImagePanel(BsImageStore.getInstance()
                .getImage("/elements/coffee_bottom_info.png"),false);

        bottomInfoPanel.setOpaque(false);
        bottomInfoPanel.setLayout(new TableLayout(new double[]{Scaler.x(205), Scaler.x(50), TableLayout.FILL},
                new double[]{TableLayout.FILL}));

        // The credit panel spans columns 1 and 2, left-aligned.
        groupKeysPanel.add(bottomInfoPanel, "1,0,2,0,l,c");

        bottomInfoTitle = BsButtonFactory.createSupportCoffeeTitleLabel();
        bottomInfoPanel.add(bottomInfoTitle, "0,0,c,c");
        bottomInfoValue = BsButtonFactory.createSupportCoffeeTitleLabel();
        bottomInfoPanel.add(bottomInfoValue, "2,0,c,c");

        // bottom key buttons

        groupButtons = new ClickButton[2];

        for (int i = 0; i < 2; i++) {
            groupButtons[i] = ElementFactory.createGroupMainCoffeeButton(i % 2 == 0);
            groupButtons[i].addActionListener(cbl);
            // Button 0 goes to column 4 right-aligned and button 1 to column 5 left-aligned, so
            // the pair meets at the boundary between those columns.
            groupKeysPanel.add(groupButtons[i], "" + (i + 4) + ",0," + ((i % 2 == 0) ? "r" : "l") + ",c");
        }

        tickerListener = TimeoutTickerListener.getInstance();
        // Ticks every 1000 ms; initLayer points the ticker at its label before starting it.
        timeoutTimer = new Timer(1000, tickerListener);
    }

    @Override
    public void initLayer(LayerData data) {
        this.data = data;
        // The locale must be set before any Messages.getString call below, or texts come in the
        // previous locale.
        Messages.setLocale(data.getLocale());

        // The layer is hidden while it is rebuilt and shown again at the end of initLayer.
        main.setVisible(false);

        // инициализация info panel

        bottomInfoTitle.setText(Messages.getString("navipanel.credit"));
        // When there is no change sum, a zero Sum is shown.
        bottomInfoValue.setText(data.getChange() == null ? new Sum(0).toString() : data.getChange().toString());

        // This list is passed to AdvHelper with the banner request and then reported as BannerShow
        // statistics.
        List<Integer> bi = new LinkedList<>();

        // получение банера
        AdvHelper.getImageBanner(topPanel.getBanner(), null, "COFFEE_MENU_TOP", topPanel.getBanner()
                        .getWidth(),
                topPanel.getBanner().getHeight(), redirectListener, null, bi, true);

        // отправка статистики
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

        localize();

        // Cleared so that a repeated initLayer does not add buttons twice.
        service1Panel.removeAll();
        service2Panel.removeAll();

        List<Object> list = new LinkedList<>();

        // A null type array leaves the list empty: both columns stay empty and every group button
        // stays hidden.
        if (data.getRoot().getTypes() != null)
            list.addAll(Arrays.asList(data.getRoot().getTypes()));

        // The sort order decides placement: index 0 goes to the left column, 1 to the right
        // column, 2 and 3 to the group buttons.
        Collections.sort(list, new ItemComparator());

        if (list.size() > 0) {
            MenuHelper.initCoffeeMainButton(buttons1, (ServiceType) list.get(0), data);
            // The layout starts as a 5 row and a FILL row. With two visible buttons it becomes [5,
            // FILL, PREF, 9, PREF, 9]. The last 9 spacer is then removed and a FILL row added, so
            // the buttons sit centred between two FILL rows.
            TableLayout layout = new TableLayout(new double[]{TableLayout.FILL},
                    new double[]{Scaler.y(5), TableLayout.FILL});
            service1Panel.setLayout(layout);
            for (LabeledClickButton lcb : buttons1)
                if (lcb.isVisible()) {
                    layout.insertRow(layout.getNumRow(), TableLayout.PREFERRED);
                    service1Panel.add(lcb, "0," + (layout.getNumRow() - 1) + ",c,c");
                    layout.insertRow(layout.getNumRow(), Scaler.y(9));
                }
            // This removes the spacer after the last button. With no visible button it removes the
            // initial FILL row, and the FILL row added next restores it.
            layout.deleteRow(layout.getNumRow() - 1);
            layout.insertRow(layout.getNumRow(), TableLayout.FILL);
        }

        if (list.size() > 1) {
            // Same layout steps as the left column, using the second sorted type and the
            // three-button pool.
            MenuHelper.initCoffeeMainButton(buttons2, (ServiceType) list.get(1), data);
            TableLayout layout = new TableLayout(new double[]{TableLayout.FILL},
                    new double[]{Scaler.y(5), TableLayout.FILL});
            service2Panel.setLayout(layout);
            for (LabeledClickButton lcb : buttons2)
                if (lcb.isVisible()) {
                    layout.insertRow(layout.getNumRow(), TableLayout.PREFERRED);
                    service2Panel.add(lcb, "0," + (layout.getNumRow() - 1) + ",c,c");
                    layout.insertRow(layout.getNumRow(), Scaler.y(9));
                }
            layout.deleteRow(layout.getNumRow() - 1);
            layout.insertRow(layout.getNumRow(), TableLayout.FILL);
        }

        // Hidden first so that a shorter type list does not leave buttons from an earlier call
        // showing.
        for (ClickButton cb : groupButtons)
            cb.setVisible(false);

        for (int i = 0; i < groupButtons.length; i++) {
            // For example, with three types only groupButtons[0] is filled, from list index 2, and
            // the loop stops.
            if (!(i + 2 < list.size()))
                break;
            Object obj = list.get(i + 2);
            // An entry that is not a ServiceType leaves its button hidden.
            if (obj instanceof ServiceType) {
                ServiceType st = (ServiceType) obj;
                ButtonHelper.initFaceGroupButton(groupButtons[i], st, data.getLocale());
                groupButtons[i].setVisible(true);
            }
        }

        // The ticker writes into the credit title label with the "expira.in" prefix, using the
        // change sum and timeout from data.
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
        // Null is ignored, and the HashSet keeps a repeated listener only once.
        if (listener != null)
            listeners.add(listener);
    }

    private void localize() {

    }

    /**
     * Sends every registered listener a redirect to BsConstants.infoServiceId, on an action event
     * or a mouse release.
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
        return "CoffeeMatLayer";
    }
}
