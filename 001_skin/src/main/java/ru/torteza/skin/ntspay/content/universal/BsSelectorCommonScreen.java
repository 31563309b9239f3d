/*
 * Shows a general screen with a single selector field, where the description's decor string picks
 * how the choices are drawn. Around it sit a dealer and point top panel and a navigation panel
 * with back, home and next buttons plus a credit and timeout label. The constructor wires the back
 * and home buttons to command listeners and builds every selector once into a map keyed by decor.
 * init checks for exactly one Selector field, binds it to next, labels the buttons from the
 * description, converts the items and swaps the chosen selector's panel into the content area. It
 * then starts the ticker.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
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
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.content.universal.selector.ButtonMenuSelector;
import ru.torteza.skin.ntspay.content.universal.selector.ButtonSelector;
import ru.torteza.skin.ntspay.content.universal.selector.CurrencySelector;
import ru.torteza.skin.ntspay.content.universal.selector.ListSelector;
import ru.torteza.skin.ntspay.content.universal.selector.Selector;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsSelectorCommonScreen implements CommonScreen {


    private JPanel main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
    private JPanel content;

    /**
     * Keyed "list", "button", "coffee-menu", "currency" and "image". "button" and "image" are
     * separate ButtonSelector instances.
     */
    private Map<String, Selector> selectors;

    private ScreenDescription sd;
    private ScreenInit si;
    private SelectorNextListener next;
    private SimpleActionListener prev;
    private SimpleActionListener exit;
    private SimpleActionListener edit;

    private TopPanel top;

    private MenuInfoNaviCoffeePanel naviPanel;

    //нижняя информация таймаут и кредит
    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;


    public BsSelectorCommonScreen() {

        // Same column plan as the coffee screen, with scaled rows of 205, fill and 170.
        main.setLayout(new TableLayout(new double[]{Scaler.x(75), -1, Scaler.x(75)}, new double[]{Scaler.y(205), -1, Scaler.y(170)}));

        top = new TopPanel();
        main.add(top.getPanel(), "1,0");

        content = new JPanel(new TableLayout(new double[]{-1}, new double[]{-1}));
        content.setOpaque(false);
        main.add(content, "1,1");


        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(), "1,2");

        prev = new SimpleActionListener("Prev");
        // Back sends "Prev" and home sends "Exit". edit is tied to no navigation button and only
        // reaches CurrencySelector.
        naviPanel.getBackButton().addActionListener(prev);
        exit = new SimpleActionListener("Exit");
        edit = new SimpleActionListener("Edit");
        naviPanel.getHomeButton().addActionListener(exit);


        next = new SelectorNextListener();
        selectors = new HashMap<String, Selector>();
        // Each selector is built once and gets next plus the navi next button. All but the list
        // selector also get the back button, so they share these buttons on every init.
        selectors.put("list", new ListSelector(next, naviPanel.getNextButton()));
        selectors.put("button", new ButtonSelector(next, naviPanel.getBackButton(), naviPanel.getNextButton()));
        selectors.put("coffee-menu", new ButtonMenuSelector(next, naviPanel.getBackButton(), naviPanel.getNextButton()));
        selectors.put("currency", new CurrencySelector(next, naviPanel.getBackButton(), naviPanel.getNextButton(), edit));
        selectors.put("image", new ButtonSelector(next, naviPanel.getBackButton(), naviPanel.getNextButton()));

        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);


    }


    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.sd = sd;
        this.si = si;

        // A null field list, or any count other than one, throws "Screen must have one field". A
        // first field that isn't a Selector throws "Field has wrong type".
        if (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() == 1) {
            Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
            if (field.getType() != FieldType.Selector) {
                throw new InitException("Field has wrong type");
            }
            main.setVisible(false);

            Messages.setLocale(si.getLocale());


            // Taken from getFields() and initialised again with the data model before it is bound
            // to next, which carries the user's choice.
            SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
            sf.init(ScreenUtil.toModel(si.getData()));
            next.setSelectorField(sf);


            Messages.setLocale(si.getLocale());

            DetailRender.setTopInfo(top, si.getDealer(), si.getPoint());
            // The next button is set from the description's buttons. Back and home are matched by
            // the names "Prev" and "Exit", the same commands their listeners send.
            ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.next"));
            ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
            ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));


            //кредит
            naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
            // With no current keeper the credit reads as a zero Sum.
            naviPanel.getRightInfoLabel().setText(Session.getInstance().getCurrentKeeper() == null
                                         ? new Sum(0).toString()
                                         : Session.getInstance().getCurrentKeeper().getSum().toString());

            // Each SelectorItem becomes one entry in order, with the value, the title twice and
            // the item.
            ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];
            for (int i = 0; i < items.length; i++) {
                SelectorItem item = sf.getItems().get(i);
                ComboBoxItem cbi = new ComboBoxItem(item.getValue(), item.getTitle(), item.getTitle(), item);
                items[i] = cbi;
            }

            // A null or unknown decor gets null from the HashMap, so the "list" selector is used.
            // For example, decor "grid" falls back to list.
            Selector selector = selectors.get(sd.getDecor());
            if (selector == null) {
                selector = selectors.get("list");
            }

            selector.init(sd, si, items);


            content.setVisible(false);

            // Clears the panel left by an earlier init, whose selector may have been a different
            // one.
            content.removeAll();
            content.add(selector.getPanel(), "0,0");
            content.setVisible(true);


            // The ticker then drives the left info label that was just set to the credit title.
            // Its sum is null when there is no keeper.
            tickerListener.setLbl(naviPanel.getLeftInfoLabel());
            tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
            tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null
                                        ? null
                                        : Session.getInstance().getCurrentKeeper().getSum());
            // When the timeout setting can't be read, the ticker keeps its earlier timeout.
            try {
                tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
            } catch (ReferenceException e) {
                //нет настройки о таймауте
            }
            timeoutTimer.start();

            main.setVisible(true);
        } else {
            throw new InitException("Screen must have one field");
        }

    }

    @Override
    public void setListener(ScreenListener listener) {
        // All four command listeners, including edit used by the currency selector, forward to the
        // same screen listener.
        next.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        edit.setListener(listener);

    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void onEvent(Event e) {

    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
