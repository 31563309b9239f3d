/*
 * Shows one menu level as a grid of 7 by 4 buttons, paging through the current parent's sub-groups
 * and menu items 28 at a time. initLayer picks the navigation bar (exit alone, or back plus exit
 * when depth is above 1), sets the localized header title and paints page 0. paintLayer merges the
 * child types and menu items, filters and sorts them, and fills the buttons for the requested
 * page. Service button clicks go to the registered MenuLayerListeners through a shared
 * CommonButtonListener, and the back and exit buttons notify them through the inner listeners
 * here.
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

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.reference.service.ServiceTypeLang;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen2x;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.shell.BsShell;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

/**
 * Компонент, отображающий меню с группами услуг и кнопками со стрелками для
 * перехода назад и выхода из меню. Количество услуг на экране 28 (7 x 4).
 */
public class DefaultGroupLayer implements MenuLayer {

    /** Главная панель, включающая строку навигации */
    private JPanel main;
    /** Содержимое */
    private JPanel content;
    /** Панель заголовка */
    private BsHeaderScreen headerScreen;
    /** Навигационная панель со стрелками */
    private BsNaviButtonScreen2x buttonScreen2x;
    /**
     * This same set is handed to the service buttons' CommonButtonListener; addListener skips
     * null, and the set ignores duplicates.
     */
    private Set<MenuLayerListener> listeners;
    /**
     * Считанная структура: список услуг младшего уровня, текущий родитель для
     * них и стек пройденных пунктов вверх
     */
    private LayerData data;
    /** Кнопки переходов */
    private LabeledClickButton[] buttons;
    /** Текущий экран отображения */
    private int currentScreen;
    /** Родитель текущего слоя */
    private ServiceType parent;
    private BsNaviButtonScreen buttonScreen;
    /**
     * The bar installed now; initLayer removes it before adding the next one, and NaviListener
     * compares the event source with its prev button.
     */
    private BsNaviButtonScreen current;

    /**
     * Основной конструктор.
     */
    public DefaultGroupLayer() {
        main = new JPanel(new BorderLayout());
        content = new ImagePanel(
                BsImageStore.getInstance().getBackGround("content"), true);
        // In TableLayout, fractions share the space left after fixed sizes: a scaled 50-pixel
        // margin on each side, seven equal columns between them, and four quarter-height rows
        // between two zero-height rows.
        content.setLayout(new TableLayout(new double[] { Scaler.x(50), 1.0 / 7, 1.0 / 7, 1.0 / 7, 1.0 / 7, 1.0 / 7, 1.0 / 7, 1.0 / 7, Scaler.x(50), },
                new double[] {
                        0.0,
                        0.25,
                        0.25,
                        0.25,
                        0.25,
                        0.0, }));

        main.add(content);

        ImagePanel image = BsButtonFactory.createImagePanel("header", true);
        image.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));
        // "First" and "Last" are the BorderLayout values for the top and bottom edges.
        main.add(image, "First");
        headerScreen = new BsHeaderScreen();
        image.add(headerScreen.getPanel(), "0,0,c,c");

        // One listener of each kind is shared by both bars, so switching bars needs no rewiring.
        NaviListener nl = new NaviListener();
        LocalExitListener ll = new LocalExitListener();
        LocalBackListener l = new LocalBackListener();
        buttonScreen = new BsNaviButtonScreen();
        buttonScreen.getButtonPrev().addActionListener(nl);
        buttonScreen.getButtonNext().addActionListener(nl);
        buttonScreen.getButton().addActionListener(ll);
        current = buttonScreen;
        buttonScreen2x = new BsNaviButtonScreen2x();
        buttonScreen2x.getButton().addActionListener(l);
        buttonScreen2x.getButton2().addActionListener(ll);
        buttonScreen2x.getButtonPrev().addActionListener(nl);
        buttonScreen2x.getButtonNext().addActionListener(nl);

        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cl = new CommonButtonListener(listeners);

        buttons = new LabeledClickButton[28];
        for (int i = 0; i < 28; i++) {
            buttons[i] = ElementFactory.createServiceButton();
            buttons[i].addActionListener(cl);
            // Fills rows left to right: button 9 goes to column 9 % 7 + 1 = 3, row 9 / 7 + 1 = 2,
            // which leaves column 0 and row 0 as margins.
            content.add(buttons[i], ((i % 7) + 1) + ", " + (i / 7 + 1));
        }
    }

    /**
     * Устанавливает данные слоя и перерисовывает экран.
     */
    public void initLayer(LayerData data) {
        this.data = data;
        MessageBundle.setLocale(data.getLocale());
        main.setVisible(false);
        // On the first call current is buttonScreen, which is not yet in main; Container.remove
        // does nothing for a component that is not its child.
        main.remove(current.getPanel());
        if (data.getDeep() > 1) {
            buttonScreen2x.getButton().setText(MessageBundle.getString("menu.back"));
            buttonScreen2x.getButton2().setText(MessageBundle.getString("menu.exit"));
            main.add(buttonScreen2x.getPanel(), "Last");
            current = buttonScreen2x;
        } else {
            buttonScreen.getButton().setText(MessageBundle.getString("menu.exit"));
            main.add(buttonScreen.getPanel(), "Last");
            current = buttonScreen;
        }

        // The title is taken from the root's text for the full locale key (for example "ru_RU"),
        // then for the language alone, then from the root's own invitation, and last from the
        // bundle. Texts from the root are upper-cased.
        if (data.getRoot().getLangs() != null
                && data.getLocale() != null
                && data.getRoot().getLangs().get(
                        data.getLocale().getLanguage() + "_"
                                + data.getLocale().getCountry()) != null) {
            String inv = ((ServiceTypeLang) data.getRoot()
                    .getLangs()
                    .get(data.getLocale().getLanguage() + "_"
                            + data.getLocale().getCountry())).getInvitation();
            headerScreen.getTitle().setText(
                    inv != null ? inv.toUpperCase() : "");
        } else if (data.getRoot().getLangs() != null
                && data.getLocale() != null
                && data.getRoot().getLangs().get(data.getLocale().getLanguage()) != null) {
            String inv = ((ServiceTypeLang) data.getRoot().getLangs()
                    .get(data.getLocale().getLanguage())).getInvitation();
            headerScreen.getTitle().setText(
                    inv != null ? inv.toUpperCase() : "");
        } else if (data.getRoot().getInvitation() != null
                && !data.getRoot().getInvitation().isEmpty()) {
            headerScreen.getTitle().setText(
                    data.getRoot().getInvitation().toUpperCase());
        } else {
            headerScreen.getTitle().setText(
                    MessageBundle.getString("shell.header.operator"));
        }
        // A non-empty change text is merged with the title through the "shell.header.change"
        // pattern, with the current title as argument 0 and the change as argument 1.
        if (data.getChange() != null && !data.getChange().isEmpty()) {
            headerScreen.getTitle().setText(
                    MessageFormat.format(MessageBundle.getString("shell.header.change"),
                            headerScreen.getTitle().getText(), data.getChange()));
        }
        parent = data.getRoot();
        paintLayer(0);
        // The shell flag is true only for intent type 0 and false for null or any other value.
        BsShell.setFlagUse(data.getIntentType() != null
                && data.getIntentType() == 0);
        main.setVisible(true);
    }

    /**
     * Отображение меню
     * 
     * @param screenNo
     *            номер текущей "страницы" отрисовки
     */
    private void paintLayer(int screenNo) {
        // Everything is disabled and hidden first, so an empty list leaves no live buttons; prev
        // and next keep their last visibility in that case.
        currentScreen = screenNo;
        content.setVisible(false);
        current.getButtonPrev().setEnabled(false);
        current.getButtonNext().setEnabled(false);
        for (LabeledClickButton b : buttons) {
            b.setVisible(false);
        }
        ServiceType[] elements = parent.getTypes();
        MenuItem[] menuItems = parent.getMenuItems();
        List<Object> list = new LinkedList<Object>();
        if (elements != null) {
            list.addAll(Arrays.asList(elements));
        }
        if (menuItems != null) {
            list.addAll(Arrays.asList(menuItems));
        }

        // Both calls are given the list and their results are unused; they run before sorting and
        // paging, so the page count uses whatever they leave.
        MenuUtils.clearBlockedSchedule(list, false);
        MenuUtils.clearHidden(list, data.getMenuItemStates());

        Collections.sort(list, new ItemComparator());
        if (list.size() > 0) {
            // Ceiling division: 28 entries give 1 page, 29 give 28/28 + 1 = 2.
            int maxScreen = list.size() / 28
                    + (list.size() % 28 == 0 ? 0 : 1);
            // A page outside the range is reset to the first page.
            if (screenNo >= maxScreen || screenNo < 0) {
                screenNo = 0;
                currentScreen = screenNo;
            }
            current.getButtonPrev().setVisible(maxScreen > 1);
            current.getButtonNext().setVisible(maxScreen > 1);
            current.getButtonPrev().setEnabled(screenNo != 0);
            // With 2 pages, page 0 enables only next and page 1 enables only prev.
            current.getButtonNext().setEnabled(screenNo != maxScreen - 1);
            int idx = 0;
            // Page 1 starts at entry 28; slots past the end of the list stay hidden.
            int shift = screenNo * 28;
            for (int i = 0; i < 28; i++, idx++) {
                if (shift + idx < list.size()) {
                    Object item = list.get(shift + idx);
                    // Entries that are neither groups nor menu items leave their slot hidden.
                    if (item instanceof ServiceType) {
                        ServiceType st = (ServiceType) item;
                        ButtonHelper.initSmallButton(buttons[i],
                                st, data.getLocale());
                        buttons[i].setVisible(true);
                    } else if (item instanceof MenuItem) {
                        MenuItem mi = (MenuItem) item;
                        MenuItemState mis = StateUtil.getState(mi,
                                data.getMenuItemStates());
                        ButtonHelper.initSmallButton(buttons[i],
                                mi, mis, data.getLocale());
                        buttons[i].setVisible(true);
                    }
                }
            }
        }
        content.setVisible(true);
    }

    /**
     * Возвращает главную панель.
     * 
     * @see MenuLayer#getPanel()
     */
    public JPanel getPanel() {
        return main;
    }

    /**
     * Добавляет слушателя событий слоя.
     * 
     * @see MenuLayer#addListener(MenuLayerListener)
     */
    public void addListener(MenuLayerListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    /**
     * Навигация по экранам.
     */
    private class NaviListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Any source other than the current prev button counts as next.
            if (e.getSource() == current.getButtonPrev()) {
                paintLayer(currentScreen - 1);
            } else {
                paintLayer(currentScreen + 1);
            }
        }
    }

    /**
     * Прерывание меню.
     */
    private class LocalExitListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Each registered listener is told to exit, and the screen reacts by returning to the
            // root.
            Iterator<MenuLayerListener> iter = listeners.iterator();
            while (iter.hasNext()) {
                MenuLayerListener l = iter.next();
                l.onExit();
            }
        }
    }

    /**
     * Переход на уровень вверх.
     */
    private class LocalBackListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Each registered listener gets onBack, which makes the screen pop one level and
            // repaint.
            Iterator<MenuLayerListener> iter = listeners.iterator();
            while (iter.hasNext()) {
                MenuLayerListener l = iter.next();
                l.onBack();
            }
        }
    }

    @Override
    public String toString() {
        return "DefaultGroupLayer";
    }
}
