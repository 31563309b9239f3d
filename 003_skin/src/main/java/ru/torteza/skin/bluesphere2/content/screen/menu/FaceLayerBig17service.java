/*
 * Builds a paged menu screen with a row of seven hot-key buttons, a grid of 17 small service
 * buttons plus one large center button, and a footer with assistance, offer, previous and next
 * buttons. initLayer stores LayerData and calls localize. localize sets the texts and, when the
 * root has types, fills the hot keys and center button and paints page 0 of the root's entries.
 * paintLayer merges the root's service types and menu items, filters and sorts them, and shows up
 * to 17 per page. NaviListener repaints the neighbouring page using currentScreen. Service, center
 * and hot-key clicks go through a CommonButtonListener over the shared listeners set; footer
 * buttons notify the listeners directly.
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
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

/**
 * Крупное 17 сервисное меню.
 */
public class FaceLayerBig17service implements MenuLayer {
    /**
     * Заголовок
     */
    private BsHeaderScreen headerScreen;
    /**
     * (2) Панель кнопок
     */
    private BsNaviButtonScreen2x buttonMenuScreen;
    /**
     * (2) Панель ГорячихКнопок
     */
    private JPanel hotKeysPanel;
    /**
     * (1) Панель КнопокУслуг
     */
    private JPanel serviceKeyPanel;
    /**
     * Root panel returned by getPanel: header at the top, content in the center, footer at the
     * bottom.
     */
    private JPanel main;
    /**
     * Shared with the CommonButtonListener, so later additions reach every button.
     */
    private Set<MenuLayerListener> listeners;
    /*
    Включить в список пятый уровень (Hot)
     */
    private boolean addHotToMax;
    /**
     * Кнопки (VIEW) горячих клавиш
     */
    private LabeledClickButton[] hotButtons;
    /**
     * Кнопка (VIEW) центральной услуги
     */
    private LabeledClickButton centerService;
    /**
     * Кнопки (VIEW) Услуги
     */
    private LabeledClickButton[] serviceButtons;
    /**
     * Данные слоя
     */
    private LayerData data;
    /**
     * Текущая страница экрана
     */
    private int currentScreen;
    /**
     * Данные сервис группы
     */
    private ServiceType parent;
    /**
     * Background panel holding both button areas. paintLayer hides it while changing buttons and
     * shows it again at the end.
     */
    private JPanel content;

    /**
     * Constructor FaceLayerBig17service
     *
     * @param addHotToMax addHot key
     */
    public FaceLayerBig17service(boolean addHotToMax) {
        this.addHotToMax = addHotToMax;
        // создаём основную панель
        main = new JPanel(new BorderLayout());
        // создаём контентную части
        content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // разбиваем на 2 на HOT KEY и SERVICE TYPES
        content.setLayout(new TableLayout(new double[]{-1}, new double[]{0.25, 0.75}));
        // добавляем в главное панель
        main.add(content);

        // создаём заголовок
        ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
        // Unlike the header of FaceLayer, this one has no search button, and its right margin is
        // 60 scaled pixels.
        imagePanel.setLayout(new TableLayout(new double[]{Scaler.x(50), -1, -2, -1, Scaler.x(60)}, new double[]{-1}));
        main.add(imagePanel, BorderLayout.PAGE_START);

        // создаём панель заголовка
        headerScreen = new BsHeaderScreen();
        // добавляем панелик по центру
        imagePanel.add(headerScreen.getPanel(), "2,0,c,c");

        // создаём контент горячки
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
        hotKeysPanel.setOpaque(false);
        hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
        // добавляем на главный экран
        content.add(hotKeysPanel, "0,0");

        // Создаем сервис типы
        serviceKeyPanel = new JPanel();
        // The grid below has 15 columns. Preferred-size columns 1, 3, 5, 7, 9, separated by 1-px
        // gaps, hold five small buttons per row. Columns 11 and 13, 160 wide with a 9-px gap, hold
        // the center button and the last two buttons. Preferred-size rows 1, 3, 5, 7, 9 sit
        // between fill rows.
        serviceKeyPanel.setOpaque(false);
        // Ширина кнопок 160, зазор 9
        serviceKeyPanel.setLayout(new TableLayout(
                // X
                new double[]{Scaler.x(50), -2, Scaler.x(1), -2, Scaler.x(1), -2, Scaler.x(1), -2, Scaler.x(1), -2, Scaler.x(1), Scaler.x(160), Scaler.x(9), Scaler.x(160), Scaler.x(50)},
                // Y
                new double[]{-1, -2, -1, -2, -1, -2, -1, -2, -1, -2, -1}
        ));
        // Fills the lower 0.75 of content, under the hot-key row.
        content.add(serviceKeyPanel, "0,1");

        // Создаем 2 кнопки
        buttonMenuScreen = new BsNaviButtonScreen2x();
        // Подписываем на слушатель
        buttonMenuScreen.getButton().addActionListener(new LocalAssistanceListener());
        // The footer gets its listeners here and is added to main once, unlike the swapped footers
        // in FaceLayer.
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        // Навигатор
        final NaviListener nl = new NaviListener();
        // A single NaviListener serves both arrows by checking the event source. The first footer
        // button also gets this exit listener, so one click on it notifies listeners of both
        // onAssistance and onExit.
        final LocalExitListener lel = new LocalExitListener();
        buttonMenuScreen.getButtonPrev().addActionListener(nl);
        buttonMenuScreen.getButtonNext().addActionListener(nl);
        buttonMenuScreen.getButton().addActionListener(lel);
        // добавляем панель
        main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

        // Создаём на него листенер
        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        // Добавляем кнопки хотки
        hotButtons = new LabeledClickButton[7];
        // добавляем в хотку
        hotKeysPanel.add(Box.createHorizontalGlue());
        // цикл
        for (int i = 0; i < 7; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            hotKeysPanel.add(hotButtons[i]);
        }
        hotKeysPanel.add(Box.createHorizontalGlue());

        // Создаём кнопки
        serviceButtons = new LabeledClickButton[17];
        // For i below 15, button i goes to column (i%5)*2+1 and row (i/5)*2+1. For example, i=7
        // lands at column 5, row 3, and i=14 at column 9, row 5. This makes three rows of five;
        // buttons 15 and 16 take columns 11 and 13 of row 5.
        for (int i = 0; i < 17; i++) {
            // создаём кнопку с намотанной слушалкой
            serviceButtons[i] = ElementFactory.createServiceButton();
            serviceButtons[i].addActionListener(cbl);
            // Две последние кнопки стоят справа под центральной
            if (i == 15) {
                serviceKeyPanel.add(serviceButtons[i], "11,5");

            } else if (i == 16) {
                serviceKeyPanel.add(serviceButtons[i], "13,5");

            } else {
                serviceKeyPanel.add(serviceButtons[i], ((i % 5) << 1) + 1 + ", " + (((i / 5) << 1) + 1));
            }
        }
        // Создаем кнопку центра
        centerService = ElementFactory.createBigServiceButton17Serv();
        centerService.addActionListener(cbl);
        // The center button spans columns 11 to 13 and rows 1 to 4, left-aligned and vertically
        // centered, directly above buttons 15 and 16 in row 5.
        serviceKeyPanel.add(centerService, "11,1,13,4,l,c");
    }

    @Override
    public void initLayer(LayerData data) {
        // Stored because paintLayer reads the locale and item states from it again on every
        // navigation click.
        this.data = data;
        localize();
    }

    /**
     * Локализация и рифоватор для кнопок. <br/>
     */
    private void localize() {
        // Both areas stay hidden while texts, hot keys and service buttons change, and are shown
        // together at the end.
        hotKeysPanel.setVisible(false);
        serviceKeyPanel.setVisible(false);

        MessageBundle.setLocale(data.getLocale());
        headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator")); // оператор
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            headerScreen.getTitle().setText(
                    MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(), // оператор заменен на {0} [Тек. управляющий: {1}]
                            data.getChange()));
        }
        buttonMenuScreen.getButton().setText(MessageBundle.getString("shell.button.assistance")); // помощь
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));// предложение, жалоба
        DetailRender.setDealer(buttonMenuScreen.getInfo(), data);
        // HOT KEY render
        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            // XTD SYSTEM
            MenuHelper.initHotKeys(centerService, hotButtons, addHotToMax, data.getLocale());

            // Paging always restarts from the root at page 0 on each initLayer.
            parent = data.getRoot();
            // render
            paintLayer(0);
        }
        // Shown again even when the root or its types are null, in which case earlier buttons
        // remain.
        hotKeysPanel.setVisible(true);
        serviceKeyPanel.setVisible(true);
    }

    /**
     * Render layer
     *
     * @param screenNo screen no
     */
    private void paintLayer(int screenNo) {
        // Stored before validation; when the list is not empty and the page is out of range, it is
        // reset to 0 further down.
        currentScreen = screenNo;
        content.setVisible(false);
        // Both arrows start disabled, so an empty list leaves them disabled; their visibility
        // stays as set by the last non-empty paint.
        buttonMenuScreen.getButtonPrev().setEnabled(false);
        buttonMenuScreen.getButtonNext().setEnabled(false);

        // Every slot is hidden first; only slots filled on this page are shown again, so leftover
        // buttons from a longer page disappear.
        for (LabeledClickButton button : serviceButtons) {
            button.setVisible(false);
        }
        ServiceType[] types = parent.getTypes();
        MenuItem[] items = parent.getMenuItems();

        // Service types are added before menu items; the sort below then sets the final order.
        List<Object> list = new LinkedList<Object>();
        if (types != null) {
            list.addAll(Arrays.asList(types));
        }
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }
        // The merged list is passed to two MenuUtils helpers, the second together with the layer's
        // menu item states, before sorting.
        MenuUtils.clearBlockedSchedule(list, false);
        MenuUtils.clearHidden(list, data.getMenuItemStates());

        // Sorting
        Collections.sort(list, new ItemComparator());

        // We need to clear screen
        for (Iterator<Object> iterator = list.iterator(); iterator.hasNext(); ) {
            // Removes service types whose name begins with "#" or that are flagged hidden. This
            // way the page count below counts only entries that get a button.
            Object obj = iterator.next();
            if (obj instanceof ServiceType) {
                ServiceType st = (ServiceType) obj;
                if (st.getName().startsWith("#") || st.getHidden()) {
                    iterator.remove();
                }
            }
        }

        if (!list.isEmpty()) {
            // This is ceiling division by 17: 35 entries give 2 + 1 = 3 pages, 34 give 2, 17 give
            // 1.
            int totalScreens = list.size() / 17 + (list.size() % 17 == 0 ? 0 : 1);
            // An out-of-range page, such as -1 from a previous click or a page past the end after
            // the list shrank, falls back to page 0.
            if (screenNo >= totalScreens || screenNo < 0) {
                screenNo = 0;
                currentScreen = screenNo;
            }
            // The arrows show only with more than one page. Previous is enabled except on page 0,
            // and next except on the last page.
            buttonMenuScreen.getButtonPrev().setVisible(totalScreens > 1);
            buttonMenuScreen.getButtonNext().setVisible(totalScreens > 1);
            buttonMenuScreen.getButtonPrev().setEnabled(screenNo != 0);
            buttonMenuScreen.getButtonNext().setEnabled(screenNo != totalScreens - 1);

            // For example, with 35 entries, page 1 fills buttons 0–16 from entries 17–33. Page 2
            // fills button 0 from entry 34 and leaves the rest hidden.
            int startIndex = screenNo * 17;
            // i walks the list and j walks the button slots. When a skipped service type matches,
            // j-- makes the next entry reuse the same slot. Entries that are neither a service
            // type nor a menu item leave their slot hidden.
            for (int i = 0, j = 0; j < 17; i++, j++) {
                if (startIndex + i < list.size()) {
                    Object obj = list.get(startIndex + i);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        if (st.getName().startsWith("#") || st.getHidden()) {
                            j--;
                        } else {
                            ButtonHelper.initSmallButton(serviceButtons[j], st, data.getLocale());
                            serviceButtons[j].setVisible(true);
                        }
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        // The item's state is looked up among the layer's menu item states and
                        // given to the button along with the item.
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initSmallButton(serviceButtons[j], mi, mis, data.getLocale());
                        serviceButtons[j].setVisible(true);
                    }
                }
            }
        }
        // The content is shown again after all slots are set.
        content.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener) {
        // A null listener is ignored; duplicates collapse because listeners is a set.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    /**
     * Класс обработчика кнопки обращения
     */
    private class LocalOfferListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Every registered listener is notified in the set's iteration order.
            for (MenuLayerListener mll : listeners) {
                mll.onOffer();
            }
        }
    }

    /**
     * Класс обработчика кнопки помощи
     */
    private class LocalAssistanceListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (MenuLayerListener mll : listeners) {
                mll.onAssistance();
            }
        }
    }

    /**
     * Обработчик навигации
     */
    private class NaviListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any source other than the previous arrow counts as next. paintLayer resets an
            // out-of-range page to 0.
            if (e.getSource() == buttonMenuScreen.getButtonPrev()) {
                paintLayer(currentScreen - 1);
            } else {
                paintLayer(currentScreen + 1);
            }
        }
    }

    /**
     * Слушалка для выхода. <br>
     */
    private class LocalExitListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Triggered by the first footer button together with the assistance listener.
            for (MenuLayerListener mll : listeners) {
                mll.onExit();
            }
        }

    }
}
