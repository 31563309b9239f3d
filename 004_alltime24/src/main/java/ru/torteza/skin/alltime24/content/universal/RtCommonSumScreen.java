/*
 * Builds the payment sum screen: a header, the payer identifier and service info, service limits,
 * a countdown area, the income, outcome and commission sums, a commission description and a pay
 * button bar. Button presses go through ButtonActionListeners named "Next", "Exit", "Cbc" or
 * "Edit" into one SimpleActionNotifier, whose listener is supplied by setListener. init fills
 * every text from the ScreenInit, remembers the disable-exit-on-cash flag, decides whether the
 * edit button appears, prepares the shared TimeoutTickerListener and starts the one-second timer,
 * and initialises the notifier last. updateSums then redraws the three sums through formatSum and
 * switches the pay, exit and cbc buttons from the flags it is given.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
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
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.CommissionPanel;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreenPay;
import ru.torteza.skin.alltime24.content.panel.add.RtServiceInfoPanel;
import ru.torteza.skin.alltime24.content.panel.add.SumsPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.BsCommissionRender;
import ru.torteza.skin.alltime24.utils.TimeoutTickerListener;

public class RtCommonSumScreen implements CommonSumScreen {

    /**
     * Key looked up in the service properties; only the exact string value "true" makes init show
     * the Edit button.
     */
    public static final String SUM_FIX_KEY = "fixsum";
    /**
     * Each listener carries its action name and forwards presses to the shared notifier.
     */
    private ButtonActionListener prev, exit, next, cbc, commission, edit;
    private SimpleActionNotifier notifier = new SimpleActionNotifier();
    private ActionKeyboardListener keyListener;
    private ScreenInit si;
    /**
     * Copied from the service in init; when true, updateSums shows the exit button only if canBack
     * is set.
     */
    private boolean disableOnCash;

    private Timer timeoutTimer;    
    /**
     * Obtained through getInstance, so its label and timeout are set again by every init.
     */
    private TimeoutTickerListener tickerListener;

    //основные сегменты интерфейса экрана
    private JPanel main;
    private JPanel headerPanel;
    private JPanel content;
    //подсегменты
    private JPanel infoPanel;
    private JPanel sumLimitsPanel;
    private JPanel timeoutPanel;
    private JPanel detailPanel;
    //элементы
    private JLabel headerLabel;
    private JLabel id1Label;
    private RtServiceInfoPanel serviceInfoPanel;
    //лейблы для доп. информации
    private JLabel sumLimitsLabel;
    private JLabel invitationLabel;
    //компоненты анимации
    private JLabel timeoutAniPane;
    private JLabel timeoutLabel;
    //компоневнты для вывода Обшей суммы, суммы транзакции и комиссии
    private SumsPanel sumsPanel;
    private CommissionPanel commPanel;
    //сегмент c кнопками
    private NaviButtonScreenPay buttonScreen;

    public RtCommonSumScreen() {
        this.next = new ButtonActionListener("Next", notifier);
        this.prev = new ButtonActionListener("Prev", notifier);
        this.exit = new ButtonActionListener("Exit", notifier);
        this.commission = new ButtonActionListener("Commission", notifier);
        this.edit = new ButtonActionListener("Edit", notifier);
        this.cbc = new ButtonActionListener("Cbc", notifier);
        

        //скрин делится по Y на headerPanel, content и сегмент кнопок,
        //по X на центральный сегмент и 2 боковых
        main = new ImagePanel(ElementFactory.getBackgroud("payment"), true);
        // Rows from top are the 67-high header, the filling content, a 35-high gap, the 105-high
        // button bar and a 37-high bottom strip.
        main.setLayout(new TableLayout(new double[]{Scaler.x(60), TableLayout.FILL, Scaler.x(60)},
                            new double[]{Scaler.y(67), TableLayout.FILL, Scaler.y(35), Scaler.y(105), Scaler.y(37)}));
        //заголовок
        headerPanel = new JPanel();
        headerPanel.setOpaque(false);
        headerPanel.setLayout(new TableLayout(new double[]{Scaler.x(60), Scaler.x(1200), Scaler.x(60)},
                            new double[]{Scaler.y(67)}));
        headerLabel = BsButtonFactory.createInvitationLabel();
        headerPanel.add(headerLabel, "1, 0, l, f");
        // The header panel spans all three columns of the top row, left-aligned and filling
        // vertically.
        main.add(headerPanel, "0, 0, 2, 0, l, f");

        //центральная часть
        content = new JPanel( new TableLayout(new double[]{Scaler.x(0), TableLayout.FILL, Scaler.x(0)},
                                     new double[]{Scaler.y(12), Scaler.y(184), Scaler.y(10), Scaler.y(68), Scaler.y(10), Scaler.y(122), Scaler.y(50), TableLayout.FILL, Scaler.y(0)}));
        // Content rows by index: 1 holds the info panel (184), 3 the limits (68), 5 the countdown
        // (122) and 7 the sums, filling whatever height is left; the other rows are spacing.
        content.setOpaque(false);
        main.add(content, "1, 1, f, f");

        //кнопки
        buttonScreen = new NaviButtonScreenPay();
        main.add(buttonScreen.getPanel(), "0, 3, 2, 3, f, f");

        //сегмент с идентификатором и информацией об услуге
        infoPanel = new JPanel();
        infoPanel.setOpaque(false);
        // The identifier label fills the left part and the service info takes a fixed 571-wide
        // column on the right after a 20 gap.
        infoPanel.setLayout(new TableLayout(new double[]{Scaler.x(20), TableLayout.FILL, Scaler.x(20), Scaler.x(571)},
                                    new double[]{TableLayout.FILL}));

        id1Label = BsButtonFactory.createInfoLabelPayment();
        infoPanel.add(id1Label, "1, 0, l, c");

        serviceInfoPanel = new RtServiceInfoPanel();
        infoPanel.add(serviceInfoPanel.getPanel(), "3, 0, c, c");

        content.add(infoPanel, "1, 1, f, f");

        //сегмент инфы и минимуме и максимуме услуги
        sumLimitsPanel = new JPanel();
        sumLimitsPanel.setOpaque(false);
        sumLimitsPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL},
                                    new double[]{TableLayout.FILL}));
        sumLimitsLabel = BsButtonFactory.createSumLimitsLabelPayment();
        sumLimitsPanel.add(sumLimitsLabel, "0, 0, c, t");
        
        content.add(sumLimitsPanel, "1, 3, f, f");

        //блок anime
        timeoutPanel = new JPanel();
        timeoutPanel.setOpaque(false);
        // The title spans both outer columns in the top row; the animation sits right-aligned in
        // column 0 and the countdown text left-aligned in column 2, 10 apart.
        timeoutPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(10), TableLayout.FILL},
                            new double[]{TableLayout.FILL, TableLayout.FILL, Scaler.y(4)}));
        
        invitationLabel = BsButtonFactory.createTimeoutTitleLabelPayment();
        timeoutPanel.add(invitationLabel, "0, 0, 2, 0, c, b");
        timeoutAniPane = BsButtonFactory.createTimeoutAniPanePayment();
        timeoutPanel.add(timeoutAniPane, "0, 1, r, t");
        timeoutLabel = BsButtonFactory.createTimeoutLabelPayment();
        timeoutPanel.add(timeoutLabel, "2, 1, l, c");

        content.add(timeoutPanel, "1, 5, f, f");

        //часть вывод информации во время введения суммы
        detailPanel = new JPanel();
        detailPanel.setOpaque(false);
        // The sums panel fills the left side and the commission panel gets a fixed 530-wide column
        // on the right.
        detailPanel.setLayout(new TableLayout(new double[]{Scaler.x(2), TableLayout.FILL, Scaler.x(20), Scaler.x(530), Scaler.x(2)},
                                      new double[]{Scaler.y(41), TableLayout.FILL, Scaler.y(42)}));

        sumsPanel = new SumsPanel();
        detailPanel.add(sumsPanel.getPanel(), "1, 1, f, f");
        commPanel = new CommissionPanel();
        detailPanel.add(commPanel.getPanel(), "3, 1, c, c");
        
        content.add(detailPanel, "1, 7, f, f");

        buttonScreen.getExit().addActionListener(exit);
        buttonScreen.getExit().setBorder(new EmptyBorder(0, 10, 0, 10));
        // The left custom button is the "Cbc" button; it stays visible and updateSums only changes
        // whether it is enabled.
        buttonScreen.getCustomLeft().setVisible(true);
        buttonScreen.getCustomLeft().addActionListener(cbc);
        buttonScreen.getPay().addActionListener(next);


        tickerListener=TimeoutTickerListener.getInstance();
                                      
       // The timer ticks once every 1000 ms into the ticker listener. It is started in init and
       // whenever the screen shows again, and stopped when the screen stops showing.
       timeoutTimer=new Timer(1000,tickerListener);
        main.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                // Only changes carrying the SHOWING_CHANGED bit matter; other hierarchy events
                // such as reparenting return early.
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) {
                    return;
                }
                if (main.isShowing()) {
                    timeoutTimer.start();
                } else {
                    timeoutTimer.stop();
                }
            }
        });
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.si = si;

        Messages.setLocale(si.getLocale());

        // The html prefix makes the button caption centred and bold.
        ScreenHelper.initButton(buttonScreen.getExit(), sd, "Exit","<html><p align='center'><b>"+Messages.getString("button.pay.exit"));
        ScreenHelper.initButton(buttonScreen.getCustomLeft(), sd, "Cbc","<html><p align='center'><b>"+Messages.getString("button.pay.cbc"));
        
        ScreenHelper.initNext(buttonScreen.getPay(), sd.getButtons(),Messages.getString("button.pay"));
        // Exit stays hidden until updateSums decides from canBack and disableOnCash.
        buttonScreen.getExit().setVisible(false);

        disableOnCash = si.getService().isDisableExitOnCash();

        // True only when the properties map exists, has the key and its value equals "true"; a
        // missing map or key leaves the button hidden.
        boolean isSumEditable=false;
        if(si.getService().getProperties()!=null&&si.getService().getProperties().get(SUM_FIX_KEY)!=null&&
                "true".equals(si.getService().getProperties().get(SUM_FIX_KEY)))
            isSumEditable=true;
        if(isSumEditable)
        {
            // Removing before adding keeps a single Edit listener when init runs again on the same
            // screen instance, so one press sends one action.
            buttonScreen.getCustomRight().removeActionListener(edit);
            buttonScreen.getCustomRight().addActionListener(edit);
            ScreenHelper.initButton(buttonScreen.getCustomRight(), sd, "Edit","<html><p align='center'><b>"+Messages.getString("button.pay.edit.sum"));
        }

        // Visibility and enabled state follow the same flag, so a hidden edit button is also
        // disabled.
        buttonScreen.getCustomRight().setVisible(isSumEditable);
        buttonScreen.getCustomRight().setEnabled(isSumEditable);


        String title = "id1";

//основной заголовок информации над суммой        
        headerLabel.setText(Messages.getString("Screen.std.sum.header"));		
//надпись значения поля id1
        id1Label.setText("");
        // The identifier text is filled only when data is non-empty and the "id1" entry is an
        // InputElement; otherwise it stays empty after being cleared just above.
        Object obj;
        if(!si.getData().isEmpty() && (obj = si.getData().get(title)) != null && obj instanceof InputElement) {
            InputElement ie = (InputElement) obj;
            id1Label.setText(ie.getValueTitle());
        }

        DetailRender.setServiceIcon(serviceInfoPanel.getIconLabel(), si);
        serviceInfoPanel.getTitleLabel().setText(si.getService().getName());

//информация о лимите транзакции        
        sumLimitsLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.service.limits"),
                si.getService().getMinSum(),
                si.getService().getMaxSum()));

//надпись над анимацией        
        invitationLabel.setText(Messages.getString("Screen.std.sum.invitation"));
//подсегмент с информацией об обшей сумме, о сумме транзакции и комиссии
        sumsPanel.getIncomeTitle().setText(Messages.getString("Screen.std.sum.income"));
        sumsPanel.getOutcomeTitle().setText(Messages.getString("Screen.std.sum.outcome"));
        sumsPanel.getCommissionTitle().setText(Messages.getString("Screen.std.sum.commission"));

//информация о комиссии
        commPanel.getBoundsTitle().setText(Messages.getString("Screen.std.sum.commission.value.title"));

        // The commission description is rendered for the "CASH" case and prefixed with "<html>" so
        // the label interprets its markup.
        commPanel.getContentLabel().setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(),
                    si.getService(), si.getData(), si.getLocale(),
                    si.getMenuItem().isIgnoreMinMaxCommission(),
                    si.getDateOfStartPayment(), null, "CASH"));

        // The ticker writes its countdown into this screen's label.
        tickerListener.setLbl(timeoutLabel);
        // If the point options cannot be read, the ReferenceException is swallowed and the ticker
        // keeps its earlier timeout; the timer still starts.
        try
            {
                tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().
                                                           getGuiProcessTimeout());
            } catch(ReferenceException e)
            {
            }


        // Started here as well as by the hierarchy listener, so counting begins even when the
        // panel is already showing and no showing change fires.
        timeoutTimer.start();
        
        // The notifier is initialised after all buttons and texts are configured.
        notifier.init();
    }

    @Override
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    @Override
    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
        // The labels are changed while the panel is hidden and shown again afterwards, so the
        // three values appear together.
        sumsPanel.getPanel().setVisible(false);

        sumsPanel.getIncome().setText(formatSum(sumIncome));
        // Outcome and commission are taken from result; sumIncome is the only amount argument
        // shown directly.
        sumsPanel.getOutcome().setText(formatSum(result.getOut()));
        sumsPanel.getCommission().setText(formatSum(result.getCommission()));

        buttonScreen.getPay().setEnabled(canPay);
        // With disableOnCash false exit is always visible; with it true exit appears only while
        // canBack is set.
        buttonScreen.getExit().setVisible(canBack || !disableOnCash);
        buttonScreen.getCustomLeft().setEnabled(canCBC);

        sumsPanel.getPanel().setVisible(true);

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
        return notifier;
    }

 private String formatSum(Sum sum)
    {
    // A missing sum is shown as "0".
    if(sum==null) return "0";
        // Basic sums are in hundredths: 12300 becomes "123" through integer division, while 12345
        // becomes "123.45" and 12350 becomes "123.50" because exactly two decimals are forced.
        if(sum.getBasicSum() % 100 != 0)
        {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            // The separator is always '.' and grouping is off whatever the locale, so 1234567
            // prints as "12345.67".
            dfs.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            df.setGroupingUsed(false);
            return df.format((double) sum.getBasicSum() / 100);
        } else
        {
            return Integer.toString(sum.getBasicSum() / 100);
        }

    }


}
