/*
 * Builds and refreshes a coffee-machine menu screen. The first two sorted service types appear as
 * stacks of big buttons in two side-by-side columns, and up to two further types appear as group
 * buttons along the bottom. The constructor creates every panel and button once. Each initLayer
 * call clears and re-lays out the service columns, refreshes the banner and labels, and restarts
 * the one-second timeout timer. Button listeners are built on the single listeners set that
 * addListener fills, and the info button sends every registered listener a redirect to the info
 * service.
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
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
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

/**
 * Экран меню кофейного автомата с двумя панелями услуг <br>
 * 
 */
public class CoffeeMat2Layer implements MenuLayer {
    /** Главная панель */
    private JPanel main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"), true);

    /** Контентная панель */
    private JPanel content;

    /** Панель кнопок первого типа услуг */
    private JPanel service1Panel;

    /** Панель кнопок сервисов второго типа */
    private JPanel service2Panel;

    /** Нижняя панель с групповыми кнопками и информацией */
    private JPanel groupKeysPanel;

    /** Слушатели слоя */
    private Set<MenuLayerListener> listeners;

    /** Данные */
    private LayerData data;

    /** Кнопки сервисов первого типа */
    private LabeledClickButton[] buttons1;

    /** Кнопки сервисов второго типа */
    private LabeledClickButton[] buttons2;

    /** Информационная панель в нижней части экрана */
    private JPanel bottomInfoPanel;

    /** Информационная надпись в нижней части экрана */
    private JLabel bottomInfoTitle;

    /** Информационная надпись в нижней части экрана */
    private JLabel bottomInfoValue;

    /** Групповые кнопки */
    private ClickButton[] groupButtons;

    /** Верхняя информационная панель */
    private TopCoffeePanel topPanel;

    /** Навигационно-статусная панель */
    private MenuNaviPanel naviPanel;

    /** Информационная кнопка */
    private ClickButton infoButton;

    /** Слушатель кликов на баннере */
    private final MenuRedirectListener redirectListener;

    /** Таймер отсчета таймаута слоя */
    private Timer timeoutTimer;

    /** Слушатель таймера */
    private TimeoutTickerListener tickerListener;

    /**
     * Конструктор для создания экрана главного меню
     */
    public CoffeeMat2Layer() {
        // Three columns (fixed scaled margins around a filling centre) and three rows: the
        // 233-unit top for the banner panel, the filling content row and the 142-unit bottom for
        // group keys; cells are addressed as "column,row".
        main.setLayout(new TableLayout(new double[] { Scaler.x(70), -1, Scaler.x(70) },
                new double[] { Scaler.y(233), -1, Scaler.y(142) }));

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");

        content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"), true);
        content.setOpaque(false);
        // Seven columns: the filling columns 1 and 5 hold the service panels, and the narrow
        // columns 2 to 4 around the splitter give 7+10+5 scaled units between them; rows 0 and 2
        // are fixed paddings.
        content.setLayout(new TableLayout(new double[] { Scaler.x(18), -1, Scaler.x(7), Scaler.x(10), Scaler.x(5), -1,
                Scaler.x(20) }, new double[] { Scaler.y(15), -1, Scaler.y(20) }));

        main.add(content, "1,1");
        // The splitter spans column 3 from row 0 through row 2, centred both ways.
        content.add(BsButtonFactory.createSplitterLabel(), "3,0,3,2,c,c");

        service1Panel = new JPanel();
        service1Panel.setOpaque(false);
        // The first sorted service type lands here in column 5, on the right, while the second
        // goes into service2Panel in column 1, on the left.
        content.add(service1Panel, "5,1,f,f");

        service2Panel = new JPanel();
        service2Panel.setOpaque(false);
        content.add(service2Panel, "1,1,f,f");

        // Created before the listener objects below so that this same set instance is handed to
        // both the redirect listener and the common button listener; addListener adds into this
        // set.
        listeners = new HashSet<MenuLayerListener>();
        redirectListener = new MenuRedirectListener(listeners);

        // Инициализация слушателей и кнопок
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        // Two buttons for the first type and three for the second; visibility is decided on each
        // showing in initLayer, and only visible buttons are placed.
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
        // инициализация нижней информационной надписи
        groupKeysPanel = new JPanel();
        groupKeysPanel.setOpaque(false);
        // Columns 2 to 4 (250, 130, 250) form the centre strip: the info button sits in column 3,
        // the info panel covers columns 1 and 2, and the two group buttons sit in columns 4 and 5,
        // while column 6 and row 1 are small trailing paddings.
        groupKeysPanel.setLayout(new TableLayout(new double[] { Scaler.x(10), -1, Scaler.x(250), Scaler.x(130),
                Scaler.x(250), -1, Scaler.x(6) }, new double[] { -1, Scaler.y(8) }));

        main.add(groupKeysPanel, "1,2,f,f");

        infoButton = BsButtonFactory.createInfoCoffeeButton();
        infoButton.addActionListener(new LocalOfferListener());

        // Spans rows 0 and 1 of column 3, so it also covers the bottom padding row.
        groupKeysPanel.add(infoButton, "3,0,3,1,c,c");

        bottomInfoPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/coffee_bottom_info.png"), false);
        bottomInfoPanel.setOpaque(false);
        // Title goes in the 205-unit column 0, value in the filling column 2, with a 50-unit gap
        // between them.
        bottomInfoPanel.setLayout(new TableLayout(new double[] { Scaler.x(205), Scaler.x(50), -1 }, new double[] { -1 }));
        groupKeysPanel.add(bottomInfoPanel, "1,0,2,0,l,c");

        bottomInfoTitle = BsButtonFactory.createSupportCoffeeTitleLabel();
        bottomInfoPanel.add(bottomInfoTitle, "0,0,c,c");

        bottomInfoValue = BsButtonFactory.createSupportCoffeeTitleLabel();
        bottomInfoPanel.add(bottomInfoValue, "2,0,c,c");

        // инициализация основных кнопок общего назначения
        groupButtons = new ClickButton[2];
        for (int i = 0; i < 2; i++) {
            // The flag is true for the first button and false for the second; the placement
            // strings come out as "4,0,r,c" for i=0 and "5,0,l,c" for i=1, so both buttons are
            // pushed toward the central info button.
            groupButtons[i] = ElementFactory.createGroupMainCoffeeButton(i % 2 == 0);
            groupButtons[i].addActionListener(cbl);
            groupKeysPanel.add(groupButtons[i], "" + (i + 4) + ",0," + (i % 2 == 0 ? "r" : "l") + ",c");
        }

        tickerListener = TimeoutTickerListener.getInstance();
        // Fires the ticker every 1000 ms once started in initLayer.
        timeoutTimer = new Timer(1000, tickerListener);
    }

    @Override
    public void initLayer(LayerData data) {
        this.data = data;
        Messages.setLocale(data.getLocale());
        // The panel stays hidden while its children are removed and re-added, and is shown again
        // only at the end of this method.
        main.setVisible(false);
        // устанавливаем надписи нижней информационной панели
        bottomInfoTitle.setText(Messages.getString("shell.button.main.support"));
        if (data != null && data.getDealer() != null) {
            // Without a dealer the value label is not touched, so it keeps whatever text a
            // previous call or the factory left in it.
            bottomInfoValue.setText(Messages.getString("shell.button.main.support.phones"));
        }

        // инициализация баннера
        List<Integer> bi = new LinkedList<Integer>();
        // The banner is requested for the "COFFEE_MENU_TOP" slot, sized to the current banner
        // component, with clicks going to redirectListener. The same list bi is then reported to
        // addAdvEvent as a BannerShow event, so that report must follow this call.
        AdvHelper.getImageBanner(topPanel.getBanner(), null, "COFFEE_MENU_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(),
            redirectListener, null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

        localize();

        // Removes buttons placed on a previous showing before the layouts are rebuilt.
        service1Panel.removeAll();
        service2Panel.removeAll();

        // сортируем типы услуг: первые два идут в панели услуг, следующие - в групповые кнопки
        List<Object> list = new LinkedList<Object>();
        if (data.getRoot().getTypes() != null) {
            list.addAll(Arrays.asList(data.getRoot().getTypes()));
        }
        // Types are ordered by ItemComparator: index 0 feeds the right column, index 1 the left
        // column, and indexes 2 and 3 the group buttons.
        Collections.sort(list, new ItemComparator());

        if (list.size() > 0) {
            // The first two sorted entries are cast to ServiceType directly. MenuHelper sets up
            // the buttons for that type, and the loop below then goes by each button's visibility.
            MenuHelper.initCoffeeMainButton(buttons1, (ServiceType) list.get(0), data);

            // Starts with a 5-unit top padding and a filling row; each visible button then adds a
            // preferred-height row followed by a 9-unit gap row.
            TableLayout layout = new TableLayout(new double[] { -1 }, new double[] { Scaler.y(5), -1 });
            service1Panel.setLayout(layout);

            for (LabeledClickButton lcb : buttons1) {
                if (lcb.isVisible()) {
                    layout.insertRow(layout.getNumRow(), -2);
                    service1Panel.add(lcb, "0," + (layout.getNumRow() - 1) + ",c,c");
                    layout.insertRow(layout.getNumRow(), Scaler.y(9));
                }
            }
            // удаляем последний отступ
            layout.deleteRow(layout.getNumRow() - 1);
            // добавляем -1
            layout.insertRow(layout.getNumRow(), -1);
        }

        if (list.size() > 1) {
            // Same stacking as the right column, for up to three buttons of the second type in the
            // left column.
            MenuHelper.initCoffeeMainButton(buttons2, (ServiceType) list.get(1), data);

            TableLayout layout = new TableLayout(new double[] { -1 }, new double[] { Scaler.y(5), -1 });
            service2Panel.setLayout(layout);

            for (LabeledClickButton lcb : buttons2) {
                if (lcb.isVisible()) {
                    layout.insertRow(layout.getNumRow(), -2);
                    service2Panel.add(lcb, "0," + (layout.getNumRow() - 1) + ",c,c");
                    layout.insertRow(layout.getNumRow(), Scaler.y(9));
                }
            }

            // удаляем последний отступ
            layout.deleteRow(layout.getNumRow() - 1);
            // добавляем -1
            layout.insertRow(layout.getNumRow(), -1);
        }

        // инициализация основных кнопок общего назначения
        for (ClickButton cb : groupButtons) {
            // Hidden first so that a group button shown on a previous call stays hidden when the
            // new list has fewer types.
            cb.setVisible(false);
        }
        // Only sorted entries 2 and 3 can be shown; with three types just groupButtons[0] appears,
        // and entries past index 3 get no button. An entry that is not a ServiceType leaves its
        // button hidden.
        for (int i = 0; i < groupButtons.length && i + 2 < list.size(); i++) {
            Object obj = list.get(i + 2);
            if (obj instanceof ServiceType) {
                ServiceType st = (ServiceType) obj;
                ButtonHelper.initFaceGroupButton(groupButtons[i], st, data.getLocale());
                groupButtons[i].setVisible(true);
            }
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
        // Null listeners are ignored, and a listener equal to one already present is stored once,
        // since the set is a HashSet.
        if (listener != null)
            listeners.add(listener);
    }

    private void localize() {

    }

    private class LocalExitListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }
    }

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

    /**
     * Both a button action and a mouse release send every registered listener a redirect to
     * BsConstants.infoServiceId; in this class it is attached only as the info button's action
     * listener.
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
