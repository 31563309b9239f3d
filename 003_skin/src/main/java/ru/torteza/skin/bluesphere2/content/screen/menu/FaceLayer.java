/*
 * Builds a Swing menu screen from three parts: a header with a title and a search button, a
 * content area, and a footer that is either a three-button bar or a single back button. The
 * content area is split 25/75 between a centered row of seven hot-key buttons and a group panel
 * that subclasses fill through initGroup. The constructor creates every component once. initLayer
 * must then run with LayerData before the screen is shown, to set texts, pick the footer by menu
 * depth and render the hot keys and groups. Clicks reach the shared listeners set, either through
 * a CommonButtonListener given that same set or through the inner listener classes. Listeners
 * added later through addListener therefore still get the events.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

/**
 * Координатное меню
 */
public abstract class FaceLayer implements MenuLayer {
    /**
     * Header
     */
    private final BsHeaderScreen headerScreen;
    /**
     * 3 button on Footer
     */
    private final ButtonMenu3x buttonMenuScreen;
    /**
     * 1 button on Footer
     */
    private final BsButtonMenuScreen2 buttonMenuScreen2;
    /**
     * PANEL for hot keys
     */
    private final JPanel hotKeysPanel;
    /**
     * MAIN PANEL for all Components
     */
    private final JPanel main;
    /**
     * Включить в список пятый уровень (Hot)
     */
    private final boolean addHotToMax;
    /**
     * Кнопки (VIEW) горячих клавиш
     */
    private final LabeledClickButton[] hotButtons;
    /**
     * Panel slots
     */
    protected JPanel content;
    /**
     * Listeners of MenuLayer
     */
    protected Set<MenuLayerListener> listeners;
    /**
     * PANEL for all types
     */
    protected JPanel groupKeyPanel;


    /**
     * Constructor FaceLayer
     *
     * @param addHotToMax addHot key
     */
    public FaceLayer(boolean addHotToMax) {
        this.addHotToMax = addHotToMax;
        // создаём главную панель
        main = new JPanel(new BorderLayout());
        // создаём контентную части
        content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // разбиваем на 2 на HOT KEY и SERVICE TYPES
        content.setLayout(new TableLayout(new double[]{-1}, new double[]{0.25, 0.75}));
        // добавляем в главное панель
        main.add(content);

        // создаём заголовок
        ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
        // Header columns are a scaled 50-px margin, a fill column, a preferred-size column 2
        // holding the title, a fill column 3 where the search button sits right-aligned, and a
        // 50-px margin. In TableLayout, -1 means fill and -2 means preferred size.
        imagePanel.setLayout(new TableLayout(new double[]{Scaler.x(50), -1, -2, -1, Scaler.x(50)}, new double[]{-1}));
        main.add(imagePanel, BorderLayout.PAGE_START);

        // создаём панель для заголовка
        headerScreen = new BsHeaderScreen();
        // добавляем панелик в центр
        imagePanel.add(headerScreen.getPanel(), "2,0,c,c");

        // создаём кнопочку
        final ClickButton searchButton = BsButtonFactory.createSearchButton();
        // вешаем слушалку
        searchButton.addActionListener(new ServiceSearchListener());
        // добавляем в заголовок справа
        imagePanel.add(searchButton, "3,0,r,c");


        // создаём контейнер HOT KEY
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
        // Kept transparent so the background image of content shows through behind the hot keys.
        hotKeysPanel.setOpaque(false);
        // делаем по горизонтали
        hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));

        // добавляем на главый экран контентную часть
        content.add(hotKeysPanel, "0,0");

        // создаем сервис типы
        groupKeyPanel = new JPanel();
        // делаем панель прозрачной
        groupKeyPanel.setOpaque(false);
        // The grid is 7 by 7: fixed 365-wide columns 1, 3, 5 and 135-high rows 1, 3, 5 are
        // separated by fill tracks. This gives a 3x3 set of evenly spread cells at odd indices for
        // subclasses to place group buttons.
        groupKeyPanel.setLayout(new TableLayout(
                new double[]{Scaler.x(50), Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365), Scaler.x(50)},
                new double[]{-1, Scaler.y(135), -1, Scaler.y(135), -1, Scaler.y(135), -1}
        ));
        // Row 1 of content takes the lower 0.75 of its height, under the hot keys in row 0.
        content.add(groupKeyPanel, "0,1");

        // создаем 3 кнопки
        buttonMenuScreen = new ButtonMenu3x();
        // добавляем им слушалки
        buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
        buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
        buttonMenuScreen.getButton3().addActionListener(new LocalSearchListener());

        // создаём 1 кнопку
        buttonMenuScreen2 = new BsButtonMenuScreen2();
        // добавляем ей слушалку
        buttonMenuScreen2.getButton().addActionListener(new LocalBackListener());

        // The same set object is handed to CommonButtonListener and read by the inner listeners.
        // Listeners registered later through addListener are therefore seen by all buttons without
        // rewiring.
        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);

        // There are seven hot-key slots. Glue is added before and after them so the row stays
        // centered within the 1280-wide panel.
        hotButtons = new LabeledClickButton[7];
        hotKeysPanel.add(Box.createHorizontalGlue());
        for (int i = 0; i < 7; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            hotKeysPanel.add(hotButtons[i]);
        }
        hotKeysPanel.add(Box.createHorizontalGlue());
    }

    @Override
    public void initLayer(LayerData data) {
        // MessageBundle holds its locale statically, so it is set first and every following
        // getString in this call uses data's locale.
        MessageBundle.setLocale(data.getLocale());
        headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator")); // оператор
        // With a non-empty change value, the title becomes the change pattern, with {0} set to the
        // plain operator title just set and {1} set to the change text.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            headerScreen.getTitle().setText(
                    MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(), // оператор заменен на {0} [Тек. управляющий: {1}]
                            data.getChange()));
        }
        buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance")); // помощь
        buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));// предложение, жалоба
        buttonMenuScreen.getButton3().setText(MessageBundle.getString("shell.button.paysearch"));// поиск платежа

        // Dealer details go into both footers, because either one may be the one shown.
        DetailRender.setDealer(buttonMenuScreen.getInfo(), data);
        DetailRender.setDealer(buttonMenuScreen2.getInfo1(), data);
        buttonMenuScreen2.getButton().setText(MessageBundle.getString("menu.back"));


        // Both footers are removed before one is added, so repeated calls keep a single footer in
        // main. A depth above 1 (2, 3, …) shows the back button; a depth of 1 or less shows the
        // three-button bar.
        main.remove(buttonMenuScreen.getPanel());
        main.remove(buttonMenuScreen2.getPanel());
        if (data.getDeep() > 1) {
            main.add(buttonMenuScreen2.getPanel(), BorderLayout.PAGE_END);
        } else {
            main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);
        }

        // The panels are hidden while being refilled and shown again afterwards. If the root or
        // its types are null, they reappear with whatever buttons the previous call left.
        hotKeysPanel.setVisible(false);
        groupKeyPanel.setVisible(false);
        // HOT KEY render
        if (data.getRoot() != null && data.getRoot().getTypes() != null) {
            // XTD SYSTEM
            MenuHelper.initHotKeys(hotButtons, addHotToMax, data.getLocale());

            // Button render
            initGroup(data);
        }
        hotKeysPanel.setVisible(true);
        groupKeyPanel.setVisible(true);
    }

    /**
     * Заполнение основного меню услуг.
     *
     * @param data menu data
     */
    protected abstract void initGroup(LayerData data);

    @Override
    public void addListener(MenuLayerListener listener) {
        // Null is ignored, and adding the same listener twice has no effect because listeners is a
        // set.
        if (listener != null) {
            listeners.add(listener);
        }
        Logger.getLogger(FaceLayer.class).debug("FaceLayer listeners count: " + listeners.size());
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
            // Every registered listener is told, in the set's iteration order, not in registration
            // order.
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
     * Обработчик показа таблицы состояния платежа
     */
    private static class LocalSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the payment status provider directly, without telling the menu listeners.
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }

    private static class ServiceSearchListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Used by the header search button; it opens the service search provider and bypasses
            // the listeners.
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }

    private class LocalBackListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The back button is only reachable when initLayer chose the single-button footer, at
            // a depth greater than 1.
            for (MenuLayerListener mll : listeners) {
                mll.onBack();
            }
        }
    }
}
