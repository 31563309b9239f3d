/*
 * Builds a general service-group menu screen and refills it from LayerData each time it is shown.
 * The constructor builds a background with a top panel, a content area with an invitation label
 * and a service panel, and a bottom navigation panel with back, home and credit labels. It also
 * creates a pool of 100 small buttons wired to a CommonButtonListener over the listeners set.
 * initLayer fills the texts, lets MenuHelper.initServiceKeys set up the buttons and lays out the
 * first twelve visible ones in up to three rows of four. It then starts a one-second timer that
 * drives the navigation panel's left label. Back and home clicks are forwarded to listeners as
 * onBack and onExit.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class DefaultGroupLayer implements MenuLayer {

    private JPanel main;

    private JPanel content;

    private JPanel servicePanel;

    private Set<MenuLayerListener> listeners;

    private LayerData data;

    /**
     * 100 buttons are created, but only the first twelve visible ones are placed on screen.
     */
    private LabeledClickButton[] buttons;

    private TopPanel topPanel;

    // Navigation
    private MenuInfoNaviCoffeePanel naviPanel;

    private JLabel invitationLabel;

    private Timer timeoutTimer;

    private TimeoutTickerListener tickerListener;

    public DefaultGroupLayer() {

        // Background of menu layer

        main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Columns are 75 / fill / 75 and rows are 205 top panel / fill content / 170 navigation,
        // all scaled.
        main.setLayout(new TableLayout(new double[]{Scaler.x(75), TableLayout.FILL, Scaler.x(75)}, new double[]{
                Scaler.y(205), TableLayout.FILL, Scaler.y(170)}));

        // top panel

        topPanel = new TopPanel();
        main.add(topPanel.getPanel(), "1,0");

        // create content panel

        content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        content.setOpaque(false);

        // Columns are 0, fill, 125, 0, 370, 30. Rows are 15, 74 for the invitation (row 1), 36,
        // 22, 10, 100, fill and a 20 bottom margin; rows 2 to 6 hold the service area.
        content.setLayout(new TableLayout(new double[]{0, TableLayout.FILL, Scaler.x(125), 0, Scaler.x(370),
                Scaler.x(30)}, new double[]{Scaler.y(15), Scaler.y(74), Scaler.y(36), Scaler.y(22), Scaler.y(10),
                Scaler.y(100), TableLayout.FILL, Scaler.y(20)}));

        main.add(content, "1,1");

        invitationLabel = BsButtonFactory.createInvitationLabel();
        content.add(invitationLabel, "0,1,5,1");

        // Swing paints earlier-added children over later ones, so this shadow lies above the
        // service panel and the one added after it lies below.
        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
                "0,2,5,6,c,t");

        // Add ServicePanel
        servicePanel = new JPanel();
        servicePanel.setOpaque(false);
        // The service panel fills the width of rows 2 to 6 and is centred vertically.
        content.add(servicePanel, "0,2,5,6,f,c");

        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
                "0,2,5,6,c,t");

        // Navi Panel

        naviPanel = new MenuInfoNaviCoffeePanel();
        naviPanel.setDynamicNaviPanel(false);

        main.add(naviPanel.getPanel(), "1," + 2);

        naviPanel.getBackButton().addActionListener(new LocalBackListener());

        naviPanel.getHomeButton().addActionListener(new LocalExitListener());

        // This layer has only a back and a home action, so the next button stays hidden.
        naviPanel.getNextButton().setVisible(false);

        // keys line

        listeners = new HashSet<>();

        // new button listener
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        buttons = new LabeledClickButton[100];
        for (int i = 0; i < 100; i++) {
            buttons[i] = ElementFactory.createSmallButton();
            buttons[i].addActionListener(cbl);
        }

        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);

    }

    @Override
    public void initLayer(LayerData data) {
        this.data = data;
        Messages.setLocale(data.getLocale());

        main.setVisible(false);

        // Back is offered only when the layer data allows it.
        naviPanel.getBackButton().setVisible(data.isCanBack());

        DetailRender.setDealer(topPanel.getSupportLabel(), data);

        // инициализация info panel
        invitationLabel.setText(data.getRoot().getInvitation());

        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // When there is no change sum, a zero Sum is shown.
        naviPanel.getRightInfoLabel().setText(data.getChange() == null ? new Sum(0).toString() : data.getChange().toString());

        localize();

        MenuHelper.initServiceKeys(buttons, 2, data);

        // Cleared so that a repeated initLayer does not add the line panels twice.
        servicePanel.removeAll();

        // The outer layout starts with one FILL row 0, so the line panels go into rows 1 to 3.
        // Each line layout starts with a FILL column 0, so the first button goes into column 1;
        // hence the "(i % 4) + 1".
        TableLayout layout = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});

        JPanel line1 = new JPanel();
        line1.setOpaque(false);
        TableLayout tl1 = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});
        line1.setLayout(tl1);
        JPanel line2 = new JPanel();
        line2.setOpaque(false);
        TableLayout tl2 = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});
        line2.setLayout(tl2);
        JPanel line3 = new JPanel();
        line3.setOpaque(false);
        TableLayout tl3 = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});
        line3.setLayout(tl3);

        servicePanel.setLayout(layout);

        int i = 0;
        // i counts the visible buttons placed so far, and each one adds a 245-wide column to its
        // line. Example: with 6 visible buttons, line1 gets four columns and line2 gets two.
        for (LabeledClickButton lcb : buttons) {
            if (lcb.isVisible()) {
                if (i < 4) {
                    tl1.insertColumn(tl1.getNumColumn(), Scaler.x(245));
                    line1.add(lcb, "" + ((i % 4) + 1) + ", 0,c,c");
                } else if (i < 8) {
                    tl2.insertColumn(tl2.getNumColumn(), Scaler.x(245));
                    line2.add(lcb, "" + ((i % 4) + 1) + ", 0,c,c");
                } else {
                    tl3.insertColumn(tl3.getNumColumn(), Scaler.x(245));
                    line3.add(lcb, "" + ((i % 4) + 1) + ", 0,c,c");
                }
                i++;
            }
            // at most three lines of four buttons are shown
            if (i == 12) {
                // The decrement leaves i at 11, which still selects the three-row branch below.
                i--;
                break;
            }
        }
        // A trailing FILL column balances the leading one, so each line's buttons are centred
        // horizontally.
        tl1.insertColumn(tl1.getNumColumn(), TableLayout.FILL);
        tl2.insertColumn(tl2.getNumColumn(), TableLayout.FILL);
        tl3.insertColumn(tl3.getNumColumn(), TableLayout.FILL);
        // Rows are chosen by button count. With 0..4 buttons, three FILL rows share the height and
        // the single line takes the middle third. With 5..8, two 0.5 rows take the whole height
        // and the FILL rows get none. With 9 or more, three one-third rows do the same.
        if (i <= 4) {
            layout.insertRow(layout.getNumRow(), TableLayout.FILL);
            servicePanel.add(line1, "0,1,f,f");
        } else if (i <= 8) {
            layout.insertRow(layout.getNumRow(), 0.5);
            layout.insertRow(layout.getNumRow(), 0.5);
            servicePanel.add(line1, "0,1,f,f");
            servicePanel.add(line2, "0,2,f,f");
        } else {
            layout.insertRow(layout.getNumRow(), 0.3333333333333333);
            layout.insertRow(layout.getNumRow(), 0.3333333333333333);
            layout.insertRow(layout.getNumRow(), 0.3333333333333333);
            servicePanel.add(line1, "0,1,f,f");
            servicePanel.add(line2, "0,2,f,f");
            servicePanel.add(line3, "0,3,f,f");
        }
        layout.insertRow(layout.getNumRow(), TableLayout.FILL);

        // The ticker takes over the left label, replacing the credit text set above, with the
        // "expira.in" prefix, the change sum and the timeout from data.
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
        tickerListener.setChangeSum(data.getChange());
        tickerListener.setTimeout(data.getChangeTimeout());
        timeoutTimer.start();

        naviPanel.redrawButtons();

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
        // Button texts come from the locale set at the start of initLayer.
        naviPanel.getBackButton().getJLabel().setText(Messages.getString("shell.button.main.back"));
        naviPanel.getHomeButton().getJLabel().setText(Messages.getString("shell.button.main.cancel"));
    }

    /**
     * Calls onExit on every registered listener.
     */
    private class LocalExitListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }

    }

    /**
     * Calls onBack on every registered listener.
     */
    private class LocalBackListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }

    }

    private class LocalSearchListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                AppEnvironment.getInstance().open(ProviderType.SearchService);
            }
        }

    }


    @Override
    public String toString() {
        return "DefaultGroupLayer";
    }

}
