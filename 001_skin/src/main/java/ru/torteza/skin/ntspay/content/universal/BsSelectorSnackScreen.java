/*
 * Builds a snack-choice screen: a scaled background with a top banner panel, a centre cell holding
 * the snack selector, and a bottom navigation row with back, home and next buttons. The
 * constructor lays out the panels and creates the listeners once. init then fills them for each
 * showing from a description that must hold exactly one selector field. It loads the banner,
 * button texts, credit label and selector items, then starts the one-second timeout timer.
 * setListener hands the single screen listener to all five action sources, so any of them can
 * report to the shell.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SelectorNextListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.content.universal.selector.SnackNumericImageSelector;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

/**
 * Snack choice: one selector field drawn by SnackNumericImageSelector. A product button selects
 * its item at once; a snack number typed on the keypad is sent with Next by the selector's own
 * notifier.
 */
public class BsSelectorSnackScreen implements CommonScreen {

    /**
     * Root panel returned by getPanel. It is hidden while init fills it and shown again at the end
     * of init.
     */
    private JPanel main;

    private JPanel content;

    /**
     * Built with the Next listener and the home and next buttons, so it can report a selection and
     * drive the Next button itself.
     */
    private SnackNumericImageSelector selector;

    /**
     * Holds no field until init calls setSelectorField, so Next should only fire after init has
     * run.
     */
    private SelectorNextListener next;
    private SimpleActionListener prev;
    private SimpleActionListener exit;

    private TopCoffeePanel topPanel;
    private MenuInfoNaviCoffeePanel naviPanel;

    private SimpleRedirectListener redirectListener;

    /**
     * Ticks every 1000 ms into the shared ticker instance. It is started at the end of init, after
     * the ticker has been pointed at this screen's label.
     */
    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;

    public BsSelectorSnackScreen() {
        main = new ImagePanel(BsImageStore.getInstance().
                getImage("bg_coffee.png"),true);

        // TableLayout sizes are columns then rows, and -1 fills the remaining space. That gives
        // fixed scaled side margins of 70 and a top band of 233 and bottom band of 142, with the
        // middle cell stretching. Constraints such as "1,0" are column,row.
        main.setLayout(new TableLayout(
            new double[]{Scaler.x(70),-1,Scaler.x(70)},
            new double[]{Scaler.y(233),-1,Scaler.y(142)}));

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(),"1,0");

        // A single cell that fills the centre area, so the selector panel takes all of it.
        content = new JPanel(new TableLayout(
                new double[]{-1},
                new double[]{-1}));
        content.setOpaque(false);
        main.add(content,"1,1");

        // The Next button follows the typed number, so the panel redraws its row on each change.
        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(),"1,2");

        // The action names "Prev" and "Exit" match the names that init passes to
        // ScreenHelper.initButton for these buttons.
        prev = new SimpleActionListener("Prev");
        naviPanel.getBackButton().addActionListener(prev);

        exit = new SimpleActionListener("Exit");
        naviPanel.getHomeButton().addActionListener(exit);

        next = new SelectorNextListener();

        // The selector wires the Next button to its own notifier.
        selector = new SnackNumericImageSelector(next,
                naviPanel.getHomeButton(),
                naviPanel.getNextButton());
        content.add(selector.getPanel(),"0,0");

        redirectListener = new SimpleRedirectListener();

        // The ticker is a single shared instance, so init must rebind its label, text, sum and
        // timeout on every showing.
        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
    }

    public void init(final ScreenDescription sd,
            final ScreenInit si) throws InitException {

        // A null field list and any count other than one are both rejected before anything on
        // screen changes.
        if(sd.getSequence().getFields()==null||
                sd.getSequence().getFields().size()!=1) {
            throw new InitException("Screen must have one field");
        }

        // Only the first initialized field is type-checked. A non-selector field stops init with
        // the panel still visible.
        Field field = (Field) sd.getSequence().initFields(
                ScreenUtil.toModel(si.getData())).get(0);
        if(field.getType()!=FieldType.Selector) {
            throw new InitException("Field has wrong type");
        }

        // Hidden so the user never sees a half-filled screen. It is made visible again at the end
        // of init.
        main.setVisible(false);
        // Must come before every Messages.getString call below so all texts use the session
        // locale.
        Messages.setLocale(si.getLocale());

        final SelectorField sf = (SelectorField)
            sd.getSequence().getFields().get(0);
        sf.init(ScreenUtil.toModel(si.getData()));

        next.setSelectorField(sf);

        // getImageBanner fills this list with the ids of the banners it shows, and those ids are
        // then reported as one BannerShow event.
        List<Integer> bi = new LinkedList<Integer>();
        AdvHelper.getImageBanner(topPanel.getBanner(),si.getService(),
                "COFFEE_SELECT_TOP",
                topPanel.getBanner().getWidth(),
                topPanel.getBanner().getHeight(), redirectListener,
                null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi,
                AdvStatisticType.BannerShow);

        // Next starts hidden and disabled; the selector shows it once the typed number is valid.
        ScreenHelper.initNext(naviPanel.getNextButton(),
                sd.getButtons(),Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(),
                sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(),
                sd, "Exit", Messages.getString("shell.button.main.cancel"));

        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // With no current keeper the label shows a zero sum instead of failing.
        naviPanel.getRightInfoLabel().setText(
                Session.getInstance().getCurrentKeeper()==null?
                    new Sum(0).toString():
                    Session.getInstance().getCurrentKeeper().getSum().toString());

        // Each selector item becomes a combo item with its value, its title used twice, and the
        // item itself as payload, keeping the field's order. An empty item list gives an empty
        // array.
        ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];
        for(int i=0;i<items.length;i++) {
            SelectorItem item = sf.getItems().get(i);

            ComboBoxItem cbi = new ComboBoxItem(item.getValue(),
                    item.getTitle(), item.getTitle(), item);
            items[i]=cbi;
        }

        selector.init(sd, si, items);

        // The countdown is bound to the left label, the one that was just given the credit title.
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));

        // Null when there is no keeper, matching the zero shown in the right label.
        tickerListener.setChangeSum(Session.getInstance().
                    getCurrentKeeper()==null?
                    null:Session.getInstance().getCurrentKeeper().getSum());
        // If the point options cannot be read, the ticker keeps whatever timeout it held before.
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().
                    getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException ex) {
        }
        // Started only after label, text, sum and timeout are set, so the first tick already uses
        // this screen's values.
        timeoutTimer.start();

        // Called after all three buttons are initialized, so the redraw sees their final
        // visibility.
        naviPanel.redrawButtons();
        main.setVisible(true);
    }

    /**
     * Each of the five sources needs the listener. A source left without it would not report to
     * the shell.
     */
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        redirectListener.setListener(listener);
        selector.setListener(listener);
    }

    /**
     * Returns null because keypad input is handled inside the selector.
     */
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Events are ignored by this screen.
     */
    public void onEvent(Event e) {

    }

    /**
     * Returns null because the selector sends Next through its own notifier.
     */
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
