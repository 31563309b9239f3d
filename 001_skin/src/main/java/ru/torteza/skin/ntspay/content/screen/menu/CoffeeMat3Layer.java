/*
 * Builds and refreshes a coffee-machine menu screen with up to twelve small service buttons in a
 * centred grid of at most three rows of four. A credit display, an info button and two hot keys
 * sit at the bottom. The constructor creates all panels and buttons once. Each initLayer call
 * updates the bottom labels and lets MenuHelper decide which service buttons are visible. It then
 * rebuilds the grid from the visible ones, refreshes the hot keys and restarts the one-second
 * timeout timer. Every button listener is built on the listeners set that addListener fills.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

/**
 * Экран меню кофейного автомата с сеткой услуг до трёх строк <br>
 * 
 */
public class CoffeeMat3Layer implements MenuLayer {
    /** Главная панель */
    private JPanel main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);

    /** Контентная панель */
    private JPanel content;

    /** Область сервисов */
    private JPanel servicePanel;

    /** Нижняя панель с групповыми кнопками и информацией */
    private JPanel groupKeysPanel;

    /** Слушатели слоя */
    private Set<MenuLayerListener> listeners;

    /** Кнопки сервисов */
    private LabeledClickButton[] buttons;

    /** Верхняя информационная панель */
    private TopPanel topPanel;

    /**
     * Spans the full content width in row 1; this class never sets its text, so it shows whatever
     * the factory gave it.
     */
    private JLabel invitationLabel;

    /** Таймер отсчета таймаута слоя */
    private Timer timeoutTimer;

    /** Слушатель таймера */
    private TimeoutTickerListener tickerListener;

    /** Групповые кнопки */
    private ClickButton[] hotButtons;

    /** Информационная кнопка */
    private ClickButton infoButton;

    /** Информационная панель в нижней части экрана */
    private JPanel bottomInfoPanel;

    /** Информационная надпись в нижней части экрана */
    private JLabel bottomInfoTitle;

    /** Информационная надпись в нижней части экрана */
    private JLabel bottomInfoValue;

    /**
     * Конструктор для создания экрана главного меню
     */
    public CoffeeMat3Layer() {
        // Fixed 75-unit side margins around a filling centre column; the rows give 205 units to
        // the top panel, the filling middle to content and 170 units to the bottom keys.
        main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler.y(205), -1, Scaler.y(170) }));

        topPanel = new TopPanel();
        main.add(topPanel.getPanel(), "1,0");

        content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        content.setOpaque(false);
        // Row 1 (74 units) holds the invitation label; rows 2 to 6 are shared by the title shadow
        // and the service panel, and both span columns 0 to 5, so the inner column widths do not
        // limit them.
        content.setLayout(new TableLayout(new double[] { 0, -1, Scaler.x(125), 0, Scaler.x(370), Scaler.x(30) }, new double[] { Scaler.y(15), Scaler.y(74),
                Scaler.y(36), Scaler.y(22), Scaler.y(10), Scaler.y(100), -1, Scaler.y(20) }));
        main.add(content, "1,1");

        invitationLabel = BsButtonFactory.createInvitationLabel();
        content.add(invitationLabel, "0,1,5,1");

        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,5,6,c,t");

        servicePanel = new JPanel();
        servicePanel.setOpaque(false);
        // Occupies the same cells as the shadow image, filling horizontally and centred
        // vertically.
        content.add(servicePanel, "0,2,5,6,f,c");
        listeners = new HashSet<MenuLayerListener>();

        // инициализация кнопок сервисов
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        // Twelve buttons cap the grid at three rows of four; all of them share one
        // CommonButtonListener built on the listeners set.
        buttons = new LabeledClickButton[12];
        for (int i = 0; i < 12; i++) {
            buttons[i] = ElementFactory.createSmallButton();
            buttons[i].addActionListener(cbl);
        }

        // инициализация нижней информационной надписи
        groupKeysPanel = new JPanel();
        groupKeysPanel.setOpaque(false);
        // Same bottom strip as the two-column coffee layer, but with a zero-width trailing column
        // and a zero-height padding row.
        groupKeysPanel.setLayout(new TableLayout(new double[] { Scaler.x(10), -1, Scaler.x(250), Scaler.x(130), Scaler.x(250), -1, Scaler.x(0) }, new double[] {
                -1, Scaler.y(0) }));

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

        // инициализация основных кнопок общего назначения
        hotButtons = new ClickButton[2];
        for (int i = 0; i < 2; i++) {
            hotButtons[i] = ElementFactory.createGroupMainCoffeeButton(i % 2 == 0);
            hotButtons[i].addActionListener(cbl);
            // i=0 gives "4,0,r,c" and i=1 gives "5,0,l,c", so the hot keys sit close to the
            // central info button on both sides.
            groupKeysPanel.add(hotButtons[i], "" + (i + 4) + ",0," + (i % 2 == 0 ? "r" : "l") + ",c");
        }

        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
    }

    @Override
    public void initLayer(LayerData data) {
        Messages.setLocale(data.getLocale());
        main.setVisible(false);

        bottomInfoTitle.setText(Messages.getString("navipanel.credit"));
        // Shows zero through a new Sum(0) when there is no change amount; otherwise it shows the
        // change amount's string.
        bottomInfoValue.setText(data.getChange() == null ? (new Sum(0)).toString() : data.getChange().toString());

        localize();
        // Decides which of the twelve buttons are visible for this showing; the grid below places
        // only the visible ones.
        MenuHelper.initServiceKeys(buttons, 2, data);

        // Drops the line panels from the previous showing; fresh line panels and layouts are built
        // on every call.
        servicePanel.removeAll();

        TableLayout layout = new TableLayout(new double[] { -1 }, new double[] { -1 });
        JPanel line1 = new JPanel();
        line1.setOpaque(false);
        TableLayout tl1 = new TableLayout(new double[] { -1 }, new double[] { -1 });
        line1.setLayout(tl1);
        JPanel line2 = new JPanel();
        line2.setOpaque(false);
        TableLayout tl2 = new TableLayout(new double[] { -1 }, new double[] { -1 });
        line2.setLayout(tl2);
        JPanel line3 = new JPanel();
        line3.setOpaque(false);
        TableLayout tl3 = new TableLayout(new double[] { -1 }, new double[] { -1 });
        line3.setLayout(tl3);
        servicePanel.setLayout(layout);
        int i = 0;
        // i counts visible buttons: the first four go to line1, the next four to line2 and the
        // rest to line3, each adding a 245-unit column. Since every line layout starts with one
        // filling column, the button counted as i lands in column (i % 4) + 1. For example, i = 5
        // gives column 2 of line2, the second 245-unit column added there.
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
            // After twelve visible buttons i is pulled back to 11, which still selects the
            // three-row branch below, just as 12 would.
            if (i == 12) {
                i--;
                break;
            }
        }
        // A trailing fill column matches the leading one, so each line's buttons are centred
        // horizontally.
        tl1.insertColumn(tl1.getNumColumn(), -1);
        tl2.insertColumn(tl2.getNumColumn(), -1);
        tl3.insertColumn(tl3.getNumColumn(), -1);
        // Rows are chosen by count. Up to four buttons give rows [fill, fill, fill] with line1 in
        // the middle third. Five to eight give two 0.5 rows, and nine or more give three 1/3 rows.
        // In those two cases the fractions add up to the whole height and leave no space for the
        // outer fill rows. With no visible button an empty line1 is still added.
        if (i <= 4) {
            layout.insertRow(layout.getNumRow(), -1);
            servicePanel.add(line1, "0,1,f,f");
        } else if (i <= 8) {
            layout.insertRow(layout.getNumRow(), 0.5);
            layout.insertRow(layout.getNumRow(), 0.5);
            servicePanel.add(line1, "0,1,f,f");
            servicePanel.add(line2, "0,2,f,f");
        } else {
            layout.insertRow(layout.getNumRow(), (double) 1 / 3);
            layout.insertRow(layout.getNumRow(), (double) 1 / 3);
            layout.insertRow(layout.getNumRow(), (double) 1 / 3);
            servicePanel.add(line1, "0,1,f,f");
            servicePanel.add(line2, "0,2,f,f");
            servicePanel.add(line3, "0,3,f,f");
        }
        layout.insertRow(layout.getNumRow(), -1);

        // Hidden before each refresh; MenuHelper.initHotKeys is called only when the root and its
        // types exist, otherwise both hot keys stay hidden.
        for (ClickButton cb : hotButtons) {
            cb.setVisible(false);
        }
        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            MenuHelper.initHotKeys(hotButtons, false, data.getLocale());
        }

        // Запуск счетчика времени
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
        // Null listeners are ignored, and equal listeners are stored once in the HashSet.
        if (listener != null)
            listeners.add(listener);
    }

    private void localize() {

    }

    /**
     * Both the info button's action and a mouse release send every registered listener a redirect
     * to BsConstants.infoServiceId; here it is attached only as the info button's action listener.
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
	    return "CoffeeMat3Layer";
    }
}
