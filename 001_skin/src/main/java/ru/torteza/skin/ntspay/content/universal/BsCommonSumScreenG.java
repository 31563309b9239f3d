/*
 * Shows the amount screen of a payment. The constructor lays out a background with a banner strip,
 * a content panel of titled sum labels and a navigation bar, then calls postCreate to fill the
 * content grid. init sets the locale, the button texts, the banner and the provider commission,
 * then postInit writes the label titles and clears the values. Each updateSums call recomputes the
 * shown minimum and change from the required sum, the inserted sum and that commission. Next, Prev
 * and Exit actions from the buttons or the keyboard listener go through one SimpleActionNotifier
 * to the listener given by setListener, and a one-second Swing timer refreshes a countdown label.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.point.PointOptions;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuNaviCoffeeSumPanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsCommonSumScreenG implements CommonSumScreen {
    protected JPanel main;

    protected JPanel panel;

    private ButtonActionListener prev;

    private ButtonActionListener exit;

    private ButtonActionListener next;

    @SuppressWarnings("unused")
    private ButtonActionListener cbc;

    /**
     * Shared sink for the three ButtonActionListeners and the keyboard listener; it reports to
     * whatever listener setListener last gave it.
     */
    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    protected boolean disableOnCash;

    private ActionKeyboardListener keyListener;

    private TopCoffeePanel topPanel;
	
	private ImagePanel orangePanel;

    protected MenuNaviCoffeeSumPanel naviPanel;

    private JLabel invitationLabel;

    private JLabel viewLabel;

    private JLabel viewLabelTitle;

    private JLabel minSumTitle;

    private JLabel purchaseTitle;

    private JLabel incomeTitle;

    private JLabel outcomeTitle;

    private JLabel timeoutTitle;

    @SuppressWarnings("unused")
	private JLabel warningLabel;

    private JLabel minSum; 

    private JLabel purchase;

    private JLabel income;

    private JLabel outcome;

    private JLabel timeout;
    
    private JLabel logo;

    /**
     * Fires every 1000 ms into tickerListener; it is first started in postCreate.
     */
    private Timer timeoutTimer;

    private LocalTimeoutTickerListener tickerListener;

    /**
     * Provider commission parsed in init and subtracted in postUpdateSums, so init must run before
     * the first updateSums call, or this is still null.
     */
    private Sum commissionSum;

    /**
     * The fields postCreate uses (panel, orangePanel, timeoutTimer, tickerListener) are all
     * assigned before it is called at the end. A subclass overriding postCreate runs that override
     * before its own field initializers, because Java runs the superclass constructor first.
     */
    public BsCommonSumScreenG() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);
        exit = new ButtonActionListener("Exit", notifier);
        main = new ImagePanel(
                BsImageStore.getInstance().getImage("bg_coffee.png"), true);
        // Three columns with fixed 70-unit margins, and three rows: 233 for the banner strip, the
        // remainder for content and 142 for navigation, each passed through Scaler.
        main.setLayout(new TableLayout(new double[]
                { Scaler.x(70), -1, Scaler.x(70)}, new double[] {Scaler.y(233), -1, Scaler.y(142) }));        
        
        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");
        
        orangePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/important_field.png"), true);
        
        //bg
        panel = new ImagePanel(BsImageStore.getInstance().getImage(
                "/elements/main_content.png"), true);
        panel.setOpaque(false);
        main.add(panel, "1,1");
        
        naviPanel = new MenuNaviCoffeeSumPanel();
        main.add(naviPanel.getPanel(), "1,2");
        naviPanel.getBackButton().addActionListener(prev);
        naviPanel.getHomeButton().addActionListener(exit);
        naviPanel.getNextButton().addActionListener(next);

        // Keyboard input is tied to the Next and Home buttons and reports through the same
        // notifier as clicks.
        keyListener = new ActionKeyboardListener(naviPanel.getNextButton(), naviPanel.getHomeButton());
        keyListener.setActionNotifier(notifier);

        tickerListener = new LocalTimeoutTickerListener();
        timeoutTimer = new Timer(1000, tickerListener);
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);

        postCreate();
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // The locale must be set before any Messages.getString call below and in postInit.
        Messages.setLocale(si.getLocale());

        ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.pay"));
        // Enabled unconditionally here; postUpdateSums later controls only its visibility.
        naviPanel.getNextButton().setEnabled(true);
        ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));

        disableOnCash = si.getService().isDisableExitOnCash();

        List<Integer> bi = new LinkedList<Integer>();
        AdvHelper.getImageBanner(topPanel.getBanner(), si.getService(), "COFFEE_SUM_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), null, null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

        // The raw property keeps only its digits, so "15.00" becomes "1500" and is passed to new
        // Sum as 1500. A null value, or one with no digits, gives a zero commission. A digit run
        // above Integer.MAX_VALUE makes parseInt throw NumberFormatException out of init.
        String commissionString = (String) si.getService().getProperties().get("provider_commission");
        if (commissionString != null) {
            commissionString = commissionString.replaceAll("\\D", "");
        }
        if ((commissionString == null) || (commissionString.isEmpty())) {
            commissionSum = new Sum(0);
        } else {
            commissionSum = new Sum(Integer.parseInt(commissionString));
        }

        postInit(sd, si);

        notifier.init();
    }

    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit,
                           SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
        // The display is computed from these six arguments alone.
        postUpdateSums(sumIncome, sumRequired, result, canPay, canBack, canCBC);
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {

    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    protected void postCreate() {
        // Six columns and seventeen rows. Columns 1 to 4 (504, fill, 0, 539) hold a right-aligned
        // title and a left-aligned value. Rows 6, 8, 10, 12 and 14 are 65-unit value rows
        // separated by 14- or 15-unit gaps. Row 4 takes its content's preferred height (-2), and
        // row 15 absorbs leftover space (-1).
        panel.setLayout(new TableLayout(new double[]
                { Scaler.x(38), Scaler.x(504), -1, Scaler.x(0), Scaler.x(539), Scaler.x(30) },
                new double[] { Scaler.y(36), Scaler.y(60), Scaler.y(35), Scaler.y(24), -2, Scaler.y(31), 
        				Scaler.y(65), Scaler.y(14), Scaler.y(65), Scaler.y(15), Scaler.y(65), Scaler.y(14), Scaler.y(65), Scaler.y(14), Scaler.y(65), -1, Scaler.y(100)}));

        // Spans columns 1–4 and rows 9–13. Its own layout below repeats those column widths and
        // row heights (15, 65, 14, 65, 14), so income and outcome land on the same grid lines as
        // the other sums, at panel rows 10 and 12.
        panel.add(orangePanel, "1,9,4,13");
        orangePanel.setLayout(new TableLayout(new double[] { Scaler.x(504), -1, Scaler.x(0), Scaler.x(539) }, 
        					new double[] { Scaler.y(15),Scaler.y(65),Scaler.y(14),Scaler.y(65),Scaler.y(14) }));
        
        // Заголовок
        invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
        panel.add(invitationLabel, "0,1,5,1,c,c");

        // тень
        panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
                "0,2,4,4,c,t");
        
        // Поле лицевого счета
        viewLabelTitle = BsButtonFactory.createSumViewCoffeeLabel();
        panel.add(viewLabelTitle, "1,4,r,b");
        viewLabel = BsButtonFactory.createInvitationCoffeeLabel();
        panel.add(viewLabel, "4,4,l,t");

        // Минимум для оплаты
        minSumTitle = BsButtonFactory.createSumViewCoffeeLabel();
        panel.add(minSumTitle, "1,6,r,c");
        minSum = BsButtonFactory.createSumView3();
        panel.add(minSum, "4,6,l,c");

        // Сумма к оплате
        purchaseTitle = BsButtonFactory.createSumViewCoffeeLabel();
        panel.add(purchaseTitle, "1,8,r,c");
        purchase = BsButtonFactory.createSumView3();
        panel.add(purchase, "4,8,l,c");

        // Внесено
        incomeTitle = BsButtonFactory.createSumViewCoffeeLabel();
        orangePanel.add(incomeTitle, "0,1,r,c");
        income = BsButtonFactory.createSumView3();
        orangePanel.add(income, "3,1,l,c");


        // Change due, meaning income minus commission, filled by postUpdateSums.
        outcomeTitle = BsButtonFactory.createSumViewCoffeeLabel();
        orangePanel.add(outcomeTitle, "0,3,r,c");
        outcome = BsButtonFactory.createSumView3();
        orangePanel.add(outcome, "3,3,l,c");

        // Время до списания
        timeoutTitle = BsButtonFactory.createSumViewCoffeeLabel();
        panel.add(timeoutTitle, "1,14,r,c");
        timeout = BsButtonFactory.createSumView3();
        panel.add(timeout, "4,14,l,c");

        // Предупреждение
        warningLabel = BsButtonFactory.createSumWarningChange();
        panel.add(warningLabel, "1,16,4,16,c,c");

        // Starting the timer and calling the ticker once by hand fills the timeout label at once
        // rather than a second later; actionPerformed ignores its event, so null is accepted.
        timeoutTimer.start();
        tickerListener.actionPerformed(null);
        
        logo = new JLabel();
        panel.add(logo, "3,1,3,4,r,t");
    }

    protected void postInit(ScreenDescription sd, ScreenInit si) {
        invitationLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.invitation"),
        		si.getService().getName().toUpperCase()));

        // Key into si.getData() for the account field. It is "id1" unless the description is a
        // SumScreenDescription with a non-empty screen title.
        String title = "id1";
        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;
            if ((ssd.getScreenTitle() != null) && !ssd.getScreenTitle().isEmpty()) {
                title = ssd.getScreenTitle();
            }
        }
        
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
        
        viewLabelTitle.setText("");
        viewLabel.setText("");
        // Both view labels stay blank when the data holds no InputElement under that key.
        if (!si.getData().isEmpty()) {
            Object obj = si.getData().get(title);

            if ((obj != null) && (obj instanceof InputElement)) {
                InputElement ie = (InputElement) obj;
                viewLabel.setText(ie.getValueTitle().toUpperCase());
                viewLabelTitle.setText(ie.getKeyTitle().toUpperCase());
            }
        }

        minSumTitle.setText(Messages.getString("Screen.std.sum.min"));
        purchaseTitle.setText(Messages.getString("Screen.std.sum.purchase2"));
        incomeTitle.setText(Messages.getString("Screen.std.sum.income"));
        outcomeTitle.setText(Messages.getString("Screen.std.sum.outcome"));
        timeoutTitle.setText(Messages.getString("Screen.std.sum.transaction.cancel-time"));
        warningLabel.setText(Messages.getString("Screen.std.sum.warning.change"));
        // Value labels are cleared here and filled only by the next updateSums.
        purchase.setText("");
        income.setText("");
        outcome.setText(""); 
        minSum.setText("");
    }

    protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC) {
        // The panel is hidden while its labels change and shown again at the end, so it reappears
        // with all the new values at once.
        panel.setVisible(false);

        Sum req = null;
        // A null required sum is replaced by a fresh Sum. sumIncome and result get no such guard
        // and must not be null.
        req = (sumRequired == null) ? new Sum() : sumRequired;
        // The minimum label shows the required sum less commission, floored at zero: required
        // 10000 with commission 1500 shows 8500, while commission 2000 on required 1000 shows 0.
        Sum purchaseSum = req.sub(commissionSum);
        if (purchaseSum.getBasicSum() < 0) {
            purchaseSum = new Sum(0);
        }        

        minSum.setText(SumFormatter.format(purchaseSum));
        purchase.setText(SumFormatter.format(req));
        income.setText(SumFormatter.format(sumIncome));
        
        // The change shown is the inserted sum less commission, with the same floor at zero; for
        // example, 5000 inserted with 1500 commission shows 3500.
        Sum outcomeSum = sumIncome.sub(commissionSum);
        if (outcomeSum.getBasicSum() < 0) {
        	outcomeSum = new Sum(0);
        }
        outcome.setText(SumFormatter.format(outcomeSum));

        // Next appears only once the result reports some income. Home is always hidden on this
        // screen, and Back follows canBack.
        naviPanel.getNextButton().setVisible(!result.getIncome().isEmpty());

        naviPanel.getBackButton().setVisible(canBack);
        
        naviPanel.getHomeButton().setVisible(false);
        
        panel.setVisible(true);
    }

    private class LocalTimeoutTickerListener implements ActionListener {

        private int TIMEOUT = 120;

        public LocalTimeoutTickerListener() {
            PointOptions po = null;
            try {
                po = ReferenceManager.getInstance().getPointOptions();
            } catch (ReferenceException e) {
            }
            // The countdown is 120 seconds unless point options give a value strictly between 60
            // and 180, so 60 and 180 themselves keep 120. A ReferenceException while reading the
            // options is swallowed and leaves the default.
            if ((po != null) && (po.getGuiProcessTimeout() > 60) && (po.getGuiProcessTimeout() < 180)) {
                TIMEOUT = po.getGuiProcessTimeout();
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Remaining time is TIMEOUT minus UserAction's timeout, both treated as seconds by the
            // m:ss format, and floored at zero: 120 - 45 = 75 shows "1:15", and any overrun shows
            // "0:00".
            int left = TIMEOUT - UserAction.getInstance().getTimeout();
            if (left < 0) {
                left = 0;
            }
            timeout.setText(String.format("%d:%02d", left / 60, left % 60));
        }
    }

}
