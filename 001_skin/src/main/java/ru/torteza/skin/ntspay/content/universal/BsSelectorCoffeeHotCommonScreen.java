/*
 * Shows a screen with a single selector field, drawn as a coffee image selector under a top
 * banner, with a bottom bar holding the credit and timeout label, an info button and two hot-key
 * buttons. The constructor builds the layout and its listeners once. init must then run each time
 * the screen is shown: it checks that there is exactly one Selector field, binds it to the next
 * listener, fills the banner and counts that it was shown, turns the items into combo entries for
 * the selector and starts the ticker timer. setListener hands the screen listener to the next and
 * redirect listeners and keeps it for the info and hot-key handlers.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SelectorNextListener;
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
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.content.screen.menu.MenuHelper;
import ru.torteza.skin.ntspay.content.universal.selector.CoffeeImageSelector;
import ru.torteza.skin.ntspay.content.universal.selector.Selector;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsSelectorCoffeeHotCommonScreen implements CommonScreen {

    private JPanel main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"), true);

    private JPanel content;
    private JPanel groupKeysPanel;
    private JPanel bottomInfoPanel;

    private Selector selector;

    private ScreenListener listener;
    private ClickButton infoButton;
    private ClickButton[] hotButtons;

    private SelectorNextListener next;

    private TopCoffeePanel topPanel;

    private SimpleRedirectListener redirectListener;

    //нижняя информация таймаут и кредит
    private Timer timeoutTimer;
    private TimeoutTickerListener tickerListener;
    private JLabel bottomInfoTitle;
    private JLabel bottomInfoValue;


    public BsSelectorCoffeeHotCommonScreen() {

        // Three scaled columns with side margins of 75 and a middle that fills (-1), and rows of
        // 228, fill and 170. The top panel, the content and the key bar all go into column 1.
        main.setLayout(new TableLayout(new double[]{Scaler.x(75), -1, Scaler.x(75)}, new double[]{Scaler.y(228), -1, Scaler.y(170)}));

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");

        content = new JPanel(new TableLayout(new double[]{-1}, new double[]{-1}));
        content.setOpaque(false);
        main.add(content, "1,1");

        next = new SelectorNextListener();
        redirectListener = new SimpleRedirectListener();


        groupKeysPanel = new JPanel();
        groupKeysPanel.setOpaque(false);
        // Key bar columns are 10, fill, 250, 130, 250, fill and 0. The info button spans column 3
        // over both rows, the credit panel spans columns 1 to 2 of row 0, and the hot buttons take
        // columns 4 and 5.
        groupKeysPanel.setLayout(new TableLayout(new double[]{Scaler.x(10), -1, Scaler.x(250), Scaler.x(130), Scaler.x(250), -1, Scaler.x(0)},
                new double[]{-1, Scaler.y(0)}));
        main.add(groupKeysPanel, "1,2,f,f");

        infoButton = BsButtonFactory.createInfoCoffeeButton();
        infoButton.addActionListener(new LocalOfferListener());
        groupKeysPanel.add(infoButton, "3,0,3,1,c,c");

        bottomInfoPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/coffee_bottom_info.png"),
                                         false);
        bottomInfoPanel.setOpaque(false);
        bottomInfoPanel.setLayout(new TableLayout(new double[]{Scaler.x(205), Scaler.x(50), -1},
                new double[]{-1}));
        groupKeysPanel.add(bottomInfoPanel, "1,0,2,0,l,c");
        bottomInfoTitle = BsButtonFactory.createSupportCoffeeTitleLabel();
        bottomInfoPanel.add(bottomInfoTitle, "0,0,c,c");
        bottomInfoValue = BsButtonFactory.createSupportCoffeeTitleLabel();
        bottomInfoPanel.add(bottomInfoValue, "2,0,c,c");

        hotButtons = new ClickButton[2];
        for (int i = 0; i < 2; i++) {
            // The factory gets true for index 0 and false for index 1, so the two buttons are made
            // differently.
            hotButtons[i] = ElementFactory.createGroupMainCoffeeButton(i % 2 == 0);
            hotButtons[i].addActionListener(new LocalHotListener());
            // For i=0 the constraint is "4,0,r,c" and for i=1 it is "5,0,l,c". The first button
            // sits right in column 4 and the second sits left in column 5, so the pair meet at the
            // shared edge.
            groupKeysPanel.add(hotButtons[i], "" + (i + 4) + ',' + 0 + ',' + (i % 2 == 0 ? "r" : "l") + ',' +
                    "c");
        }


        tickerListener = TimeoutTickerListener.getInstance();
        // Fires every 1000 ms into the ticker instance from getInstance, and runWhileShowing ties
        // the timer to main.
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);


        // Built once with the next listener, so a pick in the selector goes through the field
        // bound to next in init.
        selector = new CoffeeImageSelector(next);
    }


    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {

        // A null field list, or any count other than one, goes to the else branch and throws
        // "Screen must have one field".
        if (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() == 1) {
            // The fields are initialised from the screen data and only the first is checked. A
            // type other than Selector is rejected.
            Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
            if (field.getType() != FieldType.Selector) {
                throw new InitException("Field has wrong type");
            }
            // Hidden while it is rebuilt and shown again only at the end of this branch. An
            // exception thrown between here and there leaves main hidden.
            main.setVisible(false);

            Messages.setLocale(si.getLocale());

            //кредит
            bottomInfoTitle.setText(Messages.getString("navipanel.credit"));
            // With no current keeper the credit reads as a zero Sum.
            bottomInfoValue.setText(Session.getInstance().getCurrentKeeper() == null
                                    ? new Sum(0).toString()
                                    : Session.getInstance().getCurrentKeeper().getSum().toString());

            // Taken from getFields() rather than from the list initFields returned, so it is
            // initialised again with the same data model before it is bound to next.
            SelectorField sf = (SelectorField) sd.getSequence().getFields().get(0);
            sf.init(ScreenUtil.toModel(si.getData()));
            next.setSelectorField(sf);


            Messages.setLocale(si.getLocale());


            // Handed to getImageBanner, then reported as a BannerShow event. Whatever the list
            // holds after the banner call is what gets counted.
            List<Integer> bi = new LinkedList<Integer>();

            AdvHelper.getImageBanner(topPanel.getBanner(), si.getService(), "COFFEE_SELECT_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), redirectListener, null, bi, true);

            AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);


            // Each SelectorItem becomes one entry in the same order, with the value, the title
            // twice and the item itself.
            ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];
            for (int i = 0; i < items.length; i++) {
                SelectorItem item = sf.getItems().get(i);
                ComboBoxItem cbi = new ComboBoxItem(item.getValue(), item.getTitle(), item.getTitle(), item);
                items[i] = cbi;
            }

            selector.init(sd, si, items);


            // removeAll drops the selector panel from an earlier init, so repeated calls don't
            // stack panels. The visibility toggle hides the swap.
            content.setVisible(false);
            content.removeAll();
            content.add(selector.getPanel(), "0,0");
            content.setVisible(true);


            // Both hot buttons start hidden. initHotKeys runs only when the service type and its
            // types list are non-null, so otherwise the buttons stay hidden.
            for (ClickButton cb : hotButtons) {
                cb.setVisible(false);
            }
            if (si.getServiceType() != null && si.getServiceType().getTypes() != null) {
                MenuHelper.initHotKeys(hotButtons, false, si.getLocale());
            }


            // The ticker is pointed at the label that just got the credit title, with the expiry
            // prefix and the current sum, which is null when there is no keeper.
            tickerListener.setLbl(bottomInfoTitle);
            tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
            tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null
                                        ? null
                                        : Session.getInstance().getCurrentKeeper().getSum());
            // If the reference lookup fails, the ticker keeps whatever timeout it held before.
            try {
                tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
            } catch (ReferenceException e) {
                //нет настройки о таймауте
            }
            // Started only after the ticker has its label, text, sum and timeout.
            timeoutTimer.start();

            main.setVisible(true);


        } else {
            throw new InitException("Screen must have one field");
        }

    }

    @Override
    public void setListener(ScreenListener listener) {
        // next gets the listener for selections and redirectListener for banner clicks. The field
        // feeds the two inner handlers, which do nothing while it is null.
        next.setListener(listener);
        redirectListener.setListener(listener);
        this.listener = listener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        // The screen has no keyboard handling and no action notifier, and it ignores events.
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


    /**
     * Sends the screen listener to the info service id when the info button is pressed.
     */
    private class LocalOfferListener extends MouseAdapter implements ActionListener {



        @Override
        public void actionPerformed(ActionEvent e) {
            if (listener != null) {
                listener.onRedirect(BsConstants.infoServiceId);
            }
        }

    }


    private class LocalHotListener extends MouseAdapter implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (listener != null) {
                // The pressed button's "item" client property decides the target: a ServiceType or
                // a MenuItem is redirected to, and any other value does nothing.
                JButton b = (JButton) e.getSource();
                Object obj = b.getClientProperty("item");
                if (obj instanceof ServiceType) {
                    ServiceType st = (ServiceType) obj;
                    listener.onRedirect(st);
                } else if (obj instanceof MenuItem) {
                    MenuItem mi = (MenuItem) obj;
                    listener.onRedirect(mi);
                }
            }
        }
    }


}
