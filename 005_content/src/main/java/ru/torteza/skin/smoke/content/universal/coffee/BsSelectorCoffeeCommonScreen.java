/*
 * Builds a screen for choosing a coffee item from a single selector field, framed by a top banner
 * panel and a bottom navigation panel. The constructor lays out the background panel and creates
 * the button listeners, three prebuilt selector variants and a once-per-second timeout timer. init
 * checks the screen description and fills the selector field from the session data. It then loads
 * a banner, labels the navigation buttons, picks a selector variant by item count and swaps it
 * into the content area. The redirect listener is only created in init, so setListener relies on
 * init having run first.
 */
package ru.torteza.skin.smoke.content.universal.coffee;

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
import ru.torteza.skin.ntspay.content.universal.selector.CoffeeSelector;
import ru.torteza.skin.ntspay.content.universal.selector.Selector;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsSelectorCoffeeCommonScreen implements CommonScreen {

    private JPanel main = new ImagePanel(BsImageStore.getInstance().getImage("coffee/bg.png"), true);
    private JPanel content;

    /**
     * Maps a layout name to a prebuilt selector. All three share the same next listener, so
     * whichever one is shown reports the choice through it.
     */
    private Map<String, Selector> selectors;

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
        // TableLayout treats -1 as fill. The columns are a scaled 70 margin, a fill column and
        // another 70 margin. The rows are a 233 top band, a fill row and a 142 bottom band. Cell
        // strings such as "1,2" are column then row.
        main.setLayout(new TableLayout(new double[]{Scaler.x(70), -1, Scaler.x(70)}, new double[]{Scaler.y(233), -1, Scaler.y(142)}));

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");

        // Holds a single fill cell, so the selector panel added at "0,0" takes the whole middle
        // area.
        content = new JPanel(
                new TableLayout(
                        new double[]{
                                -1
                        },
                        new double[]{
                                -1
                        }));
        content.setOpaque(false);
        main.add(content, "1,1");

        naviPanel = new MenuInfoNaviCoffeePanel();
        naviPanel.setDynamicNaviPanel(false);
        main.add(naviPanel.getPanel(), "1,2");
        prev = new SimpleActionListener("Prev");
        naviPanel.getBackButton().addActionListener(prev);

        exit = new SimpleActionListener("Exit");
        edit = new SimpleActionListener("Edit");
        naviPanel.getHomeButton().addActionListener(exit);

        next = new SelectorNextListener();

        selectors = new HashMap<String, Selector>();
        // Only the plain variant gets the navigation back and next buttons.
        selectors.put("coffee", new CoffeeSelector(next, naviPanel.getBackButton(), naviPanel.getNextButton()));
        selectors.put("coffee-image", new CoffeeImageSelector(next));
        selectors.put("coffee-16image", new Coffee16ImageSelector(next));

        tickerListener = TimeoutTickerListener.getInstance();

        // Fires the shared ticker every 1000 ms. It is started at the end of init, not here.
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.sd = sd;
        this.si = si;

        // Exactly one field is accepted. A null list or any other count fails init.
        if (sd.getSequence().getFields() == null || (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() != 1)) {
            throw new InitException("Screen must have one field");
        }
        // This initialised copy is used only for the type check. The selector used below is taken
        // from getFields() and initialised again with the same data.
        Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);

        if (field.getType() != FieldType.Selector) {
            throw new InitException("Field has wrong type");
        }

        // Hidden while it is rebuilt and shown again as the last step of init.
        main.setVisible(false);
        Messages.setLocale(si.getLocale());
        SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
        sf.init(ScreenUtil.toModel(si.getData()));
        next.setSelectorField(sf);

        Messages.setLocale(si.getLocale());

        redirectListener=new SimpleRedirectListener();

        // Passed to getImageBanner, then reported as a BannerShow advertising event.
        List<Integer> bi = new LinkedList<Integer>();
        AdvHelper.getImageBanner(
                topPanel.getBanner(),
                si.getService(),
                "COFFEE_SELECT_TOP",
                topPanel.getBanner().getWidth(),
                topPanel.getBanner().getHeight(),
                redirectListener,
                null,
                bi, true
        );

        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

        ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.next"));
        ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // Falls back to a zero Sum when the session has no current keeper.
        naviPanel.getRightInfoLabel().setText(Session.getInstance().getCurrentKeeper() == null ? new Sum(0).toString() : Session.getInstance().getCurrentKeeper().getSum().toString());

        // Hidden after initNext, so the choice is reported through the selector's next listener
        // rather than this button.
        naviPanel.getNextButton().setVisible(false);


        // Each selector item keeps its value, uses its title twice and carries the item itself for
        // later lookup.
        ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];
        for (int i = 0; i < items.length; i++) {
            SelectorItem item = sf.getItems().get(i);
            ComboBoxItem cbi = new ComboBoxItem(item.getValue(),
                    item.getTitle(),
                    item.getTitle(),
                    item
            );
            items[i] = cbi;
        }

        int itemCount = items.length;
        String decor;

        // For example, 12 items use the image grid and 16 use the 16-image grid. Any other count,
        // including zero, uses the plain selector.
        if (itemCount == 12) {
            decor = "coffee-image";
        } else if (itemCount == 16) {
            decor = "coffee-16image";
        } else {
            decor = "coffee";
        }

        Selector selector = selectors.get(decor);
        selector.init(sd, si, items);

        // Clearing before adding stops selectors from stacking when init runs again on the same
        // screen. Hiding around the swap avoids showing a half-built area.
        content.setVisible(false);
        content.removeAll();
        content.add(selector.getPanel(), "0,0");
        content.setVisible(true);

        // The ticker is a shared instance, so it is reconfigured with this screen's label, prefix
        // text and change sum on every init.
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
        tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null ? null : Session.getInstance().getCurrentKeeper().getSum());
        // If the point options can't be read, the timeout already held by the shared ticker stays
        // in force.
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException ignored) {
            // keep the ticker's current timeout
        }
        // Started only after the ticker is configured, so the first tick uses this screen's label
        // and timeout.
        timeoutTimer.start();

        naviPanel.redrawButtons();
        main.setVisible(true);
    }

    /**
     * Forwards the same screen listener to all five action listeners.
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
