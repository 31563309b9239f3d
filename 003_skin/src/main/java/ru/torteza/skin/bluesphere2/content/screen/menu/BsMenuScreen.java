/*
 * Drives the menu screen: a stack of ServiceType levels decides which MenuLayer is painted into
 * menuPanel, and mainPanel swaps between that menu and two HTML text screens (offer and
 * assistance). setMenu must be called before toRootLayer, because painting and localization read
 * the stored MenuParams. toRootLayer resets the stack with a null entry for the root. The layer
 * listener callbacks push a group, pop on back or reset on exit, and each of them then calls
 * paintMenuLayer. Layers are created once per screen-type code and kept in a map, so the same
 * instance is re-initialised on each visit, while chosen menu items and language changes go to the
 * external MenuListener.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.gui.screen.content.menu.MenuListener;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.media.MediaPlayer;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.screen.BsOfferScreen;
import ru.torteza.system.util.PathUtils;

/**
 * Управляет отображением меню.
 */
public class BsMenuScreen implements MenuScreen {

    /** Главная панель, управляющая внутренним содержимым */
    private JPanel mainPanel;
    /** Основная панель меню */
    private JPanel menuPanel;

    private Logger log;

    /** Параметры меню */
    private MenuParams mp;
    /** Стек пройденных экранов */
    private Stack<ServiceType> stack;
    /** Дополнительный экран предложения */
    private BsOfferScreen offerScreen;
    /** Дополнительный экран помощи */
    private BsOfferScreen helpScreen;
    /** Обработчик перехода на основной экран */
    private LocalBackListener backListener;
    /** Обработчик шаблонов */
    private VSTemplateProcessor processor;

    /** Используемые панели */
    private Map<String, MenuLayer> layers;
    /** Заглушка */
    private VoidMenuLayer voidMenuLayer;
    /** Слушатель меню */
    private MenuListener listener;
    /**
     * Passed to MenuLayerFactory together with showStateButton for every layer it creates.
     */
    private boolean addHotToMax;
    private boolean showStateButton;
    /**
     * Screen-type code for the root screen when the menu itself gives none; "main" is used when
     * this is null.
     */
    private String faceType;
    /** Слушатель обработки нажатия отмены */
    private Runnable cancelListener;

    public BsMenuScreen(boolean showStateButton, boolean addHotToMax,
            String faceType) {
        this.showStateButton = showStateButton;
        this.addHotToMax = addHotToMax;
        this.faceType = faceType;
        mainPanel = new JPanel(new BorderLayout());
        menuPanel = new JPanel(new BorderLayout());
        mainPanel.add(menuPanel);
        voidMenuLayer = new VoidMenuLayer();
        // The placeholder layer gets the same kind of listener as factory-made layers, so its
        // events reach the same stack handling.
        voidMenuLayer.addListener(new LocalMenuLayerListener());
        layers = new HashMap<String, MenuLayer>();

        log = Logger.getLogger("gui");
        // With additivity off, log4j does not pass these events on to the appenders of parent
        // loggers.
        log.setAdditivity(false);

        backListener = new LocalBackListener();
        offerScreen = new BsOfferScreen();
        // Both extra screens share backListener, so their back buttons put menuPanel back into
        // mainPanel.
        offerScreen.getButtonMenuScreen().getButton()
                .addActionListener(backListener);
        helpScreen = new BsOfferScreen();
        helpScreen.getButtonMenuScreen().getButton()
                .addActionListener(backListener);

        // A failure here is only logged; processor stays null and getContent then returns null for
        // every page.
        try {
            processor = new VSTemplateProcessor(PathUtils.getAppHome());
        } catch (Throwable e) {
            log.error("Template processor is not available", e);
        }

        // paintMenuLayer peeks at this stack, so it needs at least one entry; toRootLayer provides
        // it.
        stack = new Stack<ServiceType>();
    }

    /**
     * Устанавливает параметры и вызывает отрисовку.
     * 
     * @param mp
     *            параметры: структура, точка, локаль, дилер и т.п.
     */
    public void setMenu(MenuParams mp) {
        // The reference is kept as given; paintMenuLayer and onLanguage later change intent type
        // and locale on this same object.
        this.mp = mp;
        localize();
    }

    /**
     * Локализация страницы.
     */
    private void localize() {
        // The bundle locale is switched first so that every string fetched below comes from the
        // new locale.
        MessageBundle.setLocale(mp.getLocale());
        offerScreen.getButtonMenuScreen().getButton()
                .setText(MessageBundle.getString("shell.button.main.back"));
        offerScreen.setTitle(MessageBundle.getString("shell.button.offer"));
        helpScreen.getButtonMenuScreen().getButton()
                .setText(MessageBundle.getString("shell.button.main.back"));
        helpScreen.setTitle(MessageBundle.getString("shell.button.assistance"));

        StringBuilder sb = new StringBuilder();
        if (mp.getDealer() != null) {
            sb.append(MessageBundle.getString("inn")).append(" ")
                    .append(mp.getDealer().getInn()).append(", ")
                    .append(mp.getDealer().getName()).append(", ")
                    .append(mp.getDealer().getAddress());
        }
        // The support line is set only when a dealer is present; otherwise both screens keep their
        // previous text.
        if (mp.getDealer() != null) {
            offerScreen.getButtonMenuScreen()
                    .getInfo1()
                    .setText(MessageFormat
                            .format(MessageBundle.getString("support.help-offer"),
                                    mp.getDealer().getSupport(),
                                    mp.getPoint().getId()));
            helpScreen.getButtonMenuScreen()
                    .getInfo1()
                    .setText(MessageFormat
                            .format(MessageBundle.getString("support.help-offer"),
                                    mp.getDealer().getSupport(),
                                    mp.getPoint().getId()));
        }
    }

    /**
     * Переходит в корневое меню: перерисовывает само меню и возвращает на
     * основную панель.
     */
    public void toRootLayer() {
        // Called directly with a null event; it only queues the panel swap on the event thread, so
        // the menu comes back after the events already queued.
        backListener.actionPerformed(null);
        stack.clear();
        // A null top of stack means the root; after this the stack size is 1, or 2 once a start
        // group is pushed.
        stack.push(null);
        if (mp.getStartGroup() != null) {
            // The start group sits above the root entry, so Back from it returns to the root
            // screen.
            toServiceType(mp.getStartGroup());
        } else {
            paintMenuLayer();
        }
    }

    public void toServiceType(ServiceType st) {
        log.info("Переход к группе: " + st);
        stack.push(st);
        paintMenuLayer();
    }

    /**
     * Устанавливает собственный слушатель.
     * 
     * @param listener
     */
    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * Возвращает основную панель.
     */
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * Рисует текущий уровень.
     */
    private void paintMenuLayer() {
        // Chooses one of three cases from the top of the stack: null gives the root screen, a
        // group with children or items gives a typed layer, and any other group gives the empty
        // placeholder.
        log.info("Stack: " + stack);
        MenuLayer ml;
        ServiceType parent;
        if ((parent = stack.peek()) == null) {
            // главный экран
            ServiceType st = new ServiceType();

            // A root menu with exactly one top type shows that type directly; otherwise a new
            // ServiceType wraps all top types and the menu's screen type. Without a menu the empty
            // ServiceType is shown.
            if (mp.getMenu() != null) {
                log.debug("root.size=" + (mp.getMenu().getTypes() != null
                        ? mp.getMenu().getTypes().length : null));
                if (mp.getMenu().getTypes() != null
                        && mp.getMenu().getTypes().length == 1) {
                    st = mp.getMenu().getTypes()[0];
                } else {
                    st.setTypes(mp.getMenu().getTypes());
                    st.setScreenType(mp.getMenu().getScreenType());
                }
            }

            // The stack size and the flag "size > 2" go to the layer; at the root alone that is 1
            // and false, with two groups pushed it is 3 and true.
            LayerData ld = new LayerData(st, new MenuParams(mp), getLangs(),
                    stack.size(), stack.size() > 2);
            // The root goes through getMainMenuLayer so that a missing screen type falls back to
            // faceType or "main".
            ml = getMainMenuLayer(st.getScreenType());
            ml.initLayer(ld);
        } else if ((parent.getMenuItems() != null && parent.getMenuItems().length > 0)
                || (parent.getTypes() != null && parent.getTypes().length > 0)) {

            // The operator sound plays on each entry into a non-empty group, but not at the root.
            MediaPlayer.getInstance().play("operator.mp3");
            ml = getMenuLayer(parent.getScreenType());
            // The intent type is cleared on the shared params before they are copied, so the copy
            // and later screens carry none; the root case keeps it.
            mp.setIntentType(null);
            ml.initLayer(new LayerData(parent, new MenuParams(mp), getLangs(),
                    stack.size(), (stack.size() > 2)));

            log.info("Переходим на экран: " + ml);
        } else {
            log.info("Выводим пустую панель");
            mp.setIntentType(null);
            LayerData ld = new LayerData(parent, new MenuParams(mp), getLangs(),
                    stack.size(), stack.size() > 2);
            voidMenuLayer.initLayer(ld);
            ml = voidMenuLayer;
        }
        // The panel is hidden while its only child is replaced and shown again afterwards, so the
        // new layer appears in one step.
        menuPanel.setVisible(false);
        menuPanel.removeAll();
        menuPanel.add(ml.getPanel());
        menuPanel.setVisible(true);
    }

    /**
     * Возвращает панель для типа экрана.
     * 
     * @param screenType
     *            тип экрана
     * @return панель
     */
    private MenuLayer getMenuLayer(ScreenType screenType) {
        // Looks up by screen-type code, or by "default" when type or code is missing. A cached
        // layer is returned at once; otherwise the factory is asked, and a new layer gets a
        // listener and is cached under its code.
        log.debug("Требуется панель для: " + screenType);
        String type;
        if (screenType != null && screenType.getCode() != null) {
            type = screenType.getCode();
        } else {
            // пока весь недоставший экран отображается по умолчанию
            type = "default";
        }
        MenuLayer ml;
        if ((ml = layers.get(type)) != null) {
            return ml;
        }

        if ((ml = MenuLayerFactory.createLayer(type, showStateButton,
                addHotToMax)) != null) {
            ml.addListener(new LocalMenuLayerListener());
            layers.put(type, ml);
            return ml;
        } else {
            // When the factory gives nothing for a code, the shared "default" layer is used; it is
            // created and cached the first time. The unknown code is not cached, so the factory is
            // asked again on the next visit.
            if ((ml = layers.get("default")) == null) {
                ml = MenuLayerFactory.createLayer("default", showStateButton,
                        addHotToMax);
                ml.addListener(new LocalMenuLayerListener());
                layers.put("default", ml);
            }
        }

        return ml;
    }

    /**
     * Возвращает панель, соответствующую отображаемому экрану, в зависимости от
     * его типа.
     * 
     * @param screenType
     *            тип экрана
     * @return панель для отображения экрана
     */
    private MenuLayer getMainMenuLayer(ScreenType screenType) {
        if (screenType == null) {
            // A fallback ScreenType is built just to carry the faceType or "main" code into
            // getMenuLayer.
            screenType = new ScreenType((faceType == null ? "main" : faceType),
                    (short) 0, null, null);
        }
        log.info("Тип главного экрана: " + screenType);
        return getMenuLayer(screenType);
    }

    @Override
    public void afterShow() {
        // do nothing
    }

    @Override
    public void afterHide() {
        // do nothing
    }

    @Override
    public void restore() {
        // Runs the Runnable that the last onMenuItem handed over, if there was one.
        if (cancelListener != null) {
            cancelListener.run();
        }
    }

    /**
     * Прослушиватель созданной панели.
     */
    private class LocalMenuLayerListener implements MenuLayerListener {

        public void onMenuItem(MenuItem mi, Runnable r) {
            // Keeps the layer's Runnable for restore() before the item is forwarded.
            cancelListener = r;
            if (listener != null) {
                listener.onUserAction(mi, null);
            }
        }

        public void onGroup(int id) {
            // do nothing
        }

        public void onServiceSearch() {
            // do nothing
        }

        public void onGroup(ServiceType st) {
            log.info("Выбрана группа: " + st);
            // Same as toServiceType: the chosen group becomes the top of the stack and is painted.
            stack.push(st);
            paintMenuLayer();
        }

        public void onExit() {
            log.info("Выход в главное меню");
            toRootLayer();
        }

        public void onBack() {
            log.info("Выход на уровень вверх");
            // Back drops the top group, so the level below is painted again.
            stack.pop();
            paintMenuLayer();
        }

        public void onLanguage(String lang) {
            // "en_GB" gives language "en" and country "GB"; a bare "en" keeps the country of the
            // current locale. localize then refreshes the extra screens, and the raw string is
            // passed to the listener.
            String[] split = lang.split("_");
            mp.setLocale(
                    new Locale(
                            split[0],
                            (split.length > 1 ? split[1] : mp.getLocale()
                                    .getCountry())));
            localize();
            if (listener != null) {
                listener.onLangSelection(lang);
            }
        }

        public void onOffer() {
            // The swap runs on the event thread. A locale with language "en" asks the processor
            // for offer_en.html first and falls back to offer.html when that gives null.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    mainPanel.setVisible(false);
                    mainPanel.removeAll();
                    offerScreen
                            .setText(getContent("offer"
                                    + (mp.getLocale() != null ? "_"
                                            + mp.getLocale().getLanguage()
                                            : "") + ".html", "offer.html"));
                    mainPanel.add(offerScreen.getPanel());
                    mainPanel.setVisible(true);
                }
            });
        }

        public void onAssistance() {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    mainPanel.setVisible(false);
                    mainPanel.removeAll();
                    // Same scheme as the offer: assistance_<language>.html first, then
                    // assistance.html.
                    helpScreen.setText(getContent(
                            "assistance"
                                    + (mp.getLocale() != null ? "_"
                                            + mp.getLocale().getLanguage() : "")
                                    + ".html", "assistance.html"));
                    mainPanel.add(helpScreen.getPanel());
                    mainPanel.setVisible(true);
                }
            });
        }

        public void onStateRequest() {
            if (listener != null) {

                // The state button has no screen of its own here; it asks the listener to open the
                // payment status provider.
                listener.onProvider(ProviderType.PaymentStatusProvider);
            }
        }

        public void onRedirect(int serviceId) {
            if (listener != null) {
                MenuByServiceIdVisitor miv;
                // The visitor goes through the menu looking for the item with this service id;
                // when none is found nothing is forwarded.
                MenuUtils.processMenu(miv = new MenuByServiceIdVisitor(
                        serviceId));
                if (miv.getMenuItem() != null) {
                    listener.onUserAction(miv.getMenuItem(), null);
                }
            }
        }
    }

    /**
     * Вывод на основную панель.
     */
    private class LocalBackListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    // Whatever mainPanel holds, the offer or help screen, is replaced by
                    // menuPanel.
                    mainPanel.setVisible(false);
                    mainPanel.removeAll();
                    mainPanel.add(menuPanel);
                    mainPanel.setVisible(true);
                }
            });
        }
    }

    /**
     * Puts the point's default language in front of its language list and splits on ";" or ",".
     * For default "ru" and list "en,kk" that gives "ru;en,kk", then {"ru","en","kk"}. The result
     * is null when there is no list.
     */
    private String[] getLangs() {
        if (mp.getPointOptions() != null
                && mp.getPointOptions().getLanguages() != null
                && !mp.getPointOptions().getLanguages().isEmpty()) {
            String languages = mp.getPointOptions().getLanguages();
            String defaultLang = mp.getPointOptions().getLanguage();
            languages = (defaultLang.endsWith(";") ? defaultLang : defaultLang
                    + ";")
                    + languages;
            return languages.split(";|,");
        }
        return null;
    }

    /**
     * Tries the specific template first and the generic one second; the result is null when there
     * is no processor or both give null.
     */
    private String getContent(String name1, String name2) {
        String result;
        if (processor == null) {
            return null;
        }
        if ((result = processor.process(name1, null)) != null) {
            return result;
        } else {
            return processor.process(name2, null);
        }
    }
}
