/*
 * Shows a coffee selection screen built around one selector field. The constructor lays out the
 * background, top banner panel, a one-cell content area and the navigation panel, and registers
 * four Selector variants keyed by decor name, all sharing one SelectorNextListener. init checks
 * the field, fills the banner, buttons and balance, and turns the selector items into
 * ComboBoxItems. It then picks a selector by sd.getDecor() and puts its panel in the content cell.
 * setListener uses redirectListener, which only init creates, so init must run before setListener.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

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
import ru.torteza.skin.ntspay.content.universal.selector.Coffee16ImageSelector;
import ru.torteza.skin.ntspay.content.universal.selector.CoffeeImageSelector;
import ru.torteza.skin.ntspay.content.universal.selector.CoffeeNoSumSelector;
import ru.torteza.skin.ntspay.content.universal.selector.CoffeeSelector;
import ru.torteza.skin.ntspay.content.universal.selector.Selector;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsSelectorCoffeeCommonScreen implements CommonScreen {

    private JPanel main;

    private JPanel content;

    /**
     * Selectors are keyed by decor name and reused across init calls; the first two also receive
     * the back and next buttons, the image variants only the next listener.
     */
    private Map<String,Selector> selectors;

    private ScreenDescription sd;
    
    private ScreenInit si;

    private SelectorNextListener next;
    private SimpleActionListener prev;
    private SimpleActionListener exit;
    private SimpleActionListener edit;

    private TopCoffeePanel topPanel;
    private MenuInfoNaviCoffeePanel naviPanel;

    private SimpleRedirectListener redirectListener;
    
    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;

    public BsSelectorCoffeeCommonScreen() {
        main = new ImagePanel(BsImageStore.getInstance().
                getImage("bg_coffee.png"),true);

        main.setLayout(new TableLayout(
            new double[]{Scaler.x(70),-1,Scaler.x(70)},
            new double[]{Scaler.y(233),-1,Scaler.y(142)}));

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(),"1,0");
        
        content = new JPanel(new TableLayout(
                new double[]{-1},
                new double[]{-1}));
        content.setOpaque(false);
        main.add(content,"1,1");

        naviPanel = new MenuInfoNaviCoffeePanel();
        naviPanel.setDynamicNaviPanel(false);
        main.add(naviPanel.getPanel(),"1,2");

        // BOTTOM BLOCK

        prev = new SimpleActionListener("Prev");

        naviPanel.getBackButton().addActionListener(prev);

        exit = new SimpleActionListener("Exit");
        edit = new SimpleActionListener("Edit");

        naviPanel.getHomeButton().addActionListener(exit);

        next = new SelectorNextListener();

        selectors = new HashMap<String, Selector> ();
        selectors.put("coffee", new CoffeeSelector(next, 
                    naviPanel.getBackButton(),
                    naviPanel.getNextButton()));
        selectors.put("coffee-nosum", new CoffeeNoSumSelector(next,
                naviPanel.getBackButton(),
                naviPanel.getNextButton()));
        selectors.put("coffee-image", new CoffeeImageSelector(next));
        selectors.put("coffee-16image", new Coffee16ImageSelector(next));
        
        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
    }

    public void init(final ScreenDescription sd,
            final ScreenInit si) throws InitException {

        this.sd = sd;
        this.si = si;

        // The screen requires exactly one field of Selector type; both checks run before main is
        // hidden.
        if(sd.getSequence().getFields()==null||
                sd.getSequence().getFields().size()!=1) {
            throw new InitException("Screen must have one field");
        }

        Field field = (Field) sd.getSequence().initFields(
                ScreenUtil.toModel(si.getData())).get(0);
        if(field.getType()!=FieldType.Selector) {
            throw new InitException("Field has wrong type");

        }

        main.setVisible(false);
        Messages.setLocale(si.getLocale());

        // The selector field is taken straight from the sequence, initialised with the same
        // converted session data, and bound to the next listener.
        final SelectorField sf = (SelectorField)
            sd.getSequence().getFields().get(0);
        sf.init(ScreenUtil.toModel(si.getData()));

        next.setSelectorField(sf);
        Messages.setLocale(si.getLocale());

        // The list is handed to getImageBanner and then passed to addAdvEvent as BannerShow
        // statistics. A new redirectListener is made on each init, so a listener set earlier does
        // not carry over.
        List<Integer> bi = new LinkedList<Integer>();
        redirectListener = new SimpleRedirectListener();
        AdvHelper.getImageBanner(topPanel.getBanner(),si.getService(),
                "COFFEE_SELECT_TOP",
                topPanel.getBanner().getWidth(),
                topPanel.getBanner().getHeight(), redirectListener,
                null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi,
                AdvStatisticType.BannerShow);

        ScreenHelper.initNext(naviPanel.getNextButton(),
                sd.getButtons(),Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(),
                sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(),
                sd, "Exit", Messages.getString("shell.button.main.cancel"));

        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        naviPanel.getRightInfoLabel().setText(
                Session.getInstance().getCurrentKeeper()==null?
                    new Sum(0).toString():
                    Session.getInstance().getCurrentKeeper().getSum().toString());

        // Next starts hidden on every init.
        naviPanel.getNextButton().setVisible(false);

        // Items keep their order, so items[i] wraps sf.getItems().get(i); the title is used for
        // both text arguments, and an empty item list gives an empty array.
        ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];
        for(int i=0;i<items.length;i++) {
            SelectorItem item = sf.getItems().get(i);

            ComboBoxItem cbi = new ComboBoxItem(item.getValue(),
                    item.getTitle(), item.getTitle(), item);
            items[i]=cbi;
        }

        // A null or unknown decor falls back to the "coffee" selector, for example "coffee-image"
        // picks the image selector and "tea" picks "coffee".
        Selector selector = selectors.get(sd.getDecor());

        if(selector==null) {
            selector = selectors.get("coffee");
        }

        selector.init(sd, si, items);

        // The content cell holds one selector panel at a time; it is cleared and hidden while the
        // new panel goes in.
        content.setVisible(false);
        content.removeAll();
        content.add(selector.getPanel(),"0,0");
        content.setVisible(true);

        // TIMER
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        // The ticker is a shared singleton, so it is pointed again at this screen's left label and
        // the current keeper sum (null without a keeper).
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));

        tickerListener.setChangeSum(Session.getInstance().
                    getCurrentKeeper()==null?
                    null:Session.getInstance().getCurrentKeeper().getSum());
        // A failed options lookup leaves the previous timeout in place; the timer starts
        // regardless.
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().
                    getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException ex) {
        }
        timeoutTimer.start();

        // Buttons are redrawn after their texts and visibility were set above, just before the
        // screen is shown.
        naviPanel.redrawButtons();
        main.setVisible(true);

    }

    /**
     * The four action listeners and the banner redirect all report to the same ScreenListener.
     */
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        edit.setListener(listener);
        redirectListener.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {
        
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }
}
