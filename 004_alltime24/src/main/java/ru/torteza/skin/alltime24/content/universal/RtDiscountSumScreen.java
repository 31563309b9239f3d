/*
 * Builds a discount sum-entry screen with a header, a title and a left half holding an invitation
 * text and image. A vertical line divides it from a right half of caption/value rows for the
 * chosen item, the purchase sum, the amount left and the amount inserted. Below sit Prev, Exit and
 * Pay buttons and a support label. init sets button states, localized captions and the item row
 * from the screen data, and keeps the ScreenInit for later. updateSums then refreshes the three
 * amounts and the button states, with every basic sum turned into text by formatSum as hundredths.
 * All button actions report through one shared notifier.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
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
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonSumScreen;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class RtDiscountSumScreen implements CommonSumScreen {

    private JPanel main;

    private ButtonActionListener prev;

    private ButtonActionListener exit;

    private ButtonActionListener next;

    private ButtonActionListener cbc;

    private ButtonActionListener commission;

    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private boolean disableOnCash;

    private ActionKeyboardListener keyListener;

    private HeaderPanel headerPanel;

    /**
     * Stored by init so updateSums can reach the service's minimum sum; before init it is null and
     * that lookup is skipped.
     */
    private ScreenInit si;

    private JPanel content;

    private RtNaviButtonSumScreen buttonScreen;

    private JLabel supportLabel;

    private JPanel sumPanel;

    private JLabel title;

    private JLabel invitation;

    private JLabel viewTitle;
    private JLabel view;
    private JLabel purchaseTitle;
    private JLabel purchase;
    private JLabel leftTitle;
    private JLabel left;
    private JLabel incomeTitle;
    private JLabel income;

    public RtDiscountSumScreen() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);
        exit = new ButtonActionListener("Exit", notifier);
        commission = new ButtonActionListener("Commission", notifier);
        cbc = new ButtonActionListener("Cbc", notifier);

        main = new ImagePanel(ElementFactory.getBackgroud(), true);
        // Fixed side margins of 72 and 75 px around a stretching middle column; rows are a 130 px
        // header, the stretching body and a 50 px footer for the support label.
        main.setLayout(new TableLayout(new double[]{Scaler.x(72), TableLayout.FILL, Scaler.x(75)}, new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(50)}));

        headerPanel = ElementFactory.getHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0");

        // In the content grid, the title sits in row 1, the two-halves panel in the stretching row
        // 2 and the buttons in the 130 px row 5.
        content = new JPanel(new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)}, new double[]{Scaler.y(30),
                Scaler.y(50), TableLayout.FILL, Scaler.y(10), Scaler.y(10), Scaler.y(130), Scaler.y(50)}));
        content.setOpaque(false);
        main.add(content, "1,1");

        title = BsButtonFactory.createSumDiscountHeadTitle();
        content.add(title, "1,1,c,c");

        // The two FILL columns split the width equally around a 40 px column that holds the
        // divider line.
        JPanel center = new JPanel(new TableLayout(new double[]{Scaler.x(0),TableLayout.FILL,
                Scaler.x(40),TableLayout.FILL,Scaler.x(0)}, new double[]{Scaler.y(10),
                TableLayout.FILL, Scaler.y(10)}));
        center.setOpaque(false);
        content.add(center, "1,2,f,f");

        JPanel leftPanel = new JPanel(new TableLayout(new double[]{TableLayout.FILL}, new double[]{Scaler.y(60), Scaler.y(20), TableLayout.FILL}));
        leftPanel.setOpaque(false);
        center.add(leftPanel, "1,1,f,f");
        invitation = BsButtonFactory.createSumDiscountInvitation();
        leftPanel.add(invitation, "0,0,c,t");
        ImagePanel ip = new ImagePanel(BsImageStore.getInstance().getImage("elements/discount_insert_money.png"), false);
        ip.setOpaque(false);
        leftPanel.add(ip, "0,2,c,c");

        JLabel line = new JLabel();
        line.setBorder(new LineBorder(Color.BLACK, 1));
        // An empty label with a one-pixel black border, centred and stretched to full height,
        // draws the vertical divider.
        center.add(line, "2,1,c,f");

        // A preferred-width caption column and a stretching value column. The 60 px rows 1, 3, 5
        // and 7 hold the caption/value pairs, separated by 20 px gaps, and row 8 takes the
        // remaining height.
        JPanel rightPanel = new JPanel(new TableLayout(new double[]{TableLayout.PREFERRED,TableLayout.FILL},
                new double[]{Scaler.y(0),
                Scaler.y(60),Scaler.y(20),Scaler.y(60),Scaler.y(20),Scaler.y(60),
                Scaler.y(20),Scaler.y(60),TableLayout.FILL}));
        rightPanel.setOpaque(false);
        center.add(rightPanel, "3,1,f,f");

        viewTitle = BsButtonFactory.createSumDiscountTitle();
        rightPanel.add(viewTitle, "0,1,l,c");
        view = BsButtonFactory.createSumDiscountView();
        rightPanel.add(view, "1,1,r,c");

        purchaseTitle = BsButtonFactory.createSumDiscountTitle();
        rightPanel.add(purchaseTitle, "0,3,l,c");
        purchase=BsButtonFactory.createSumDiscountView();
        rightPanel.add(purchase, "1,3,r,c");

        leftTitle=BsButtonFactory.createSumDiscountTitle();
        rightPanel.add(leftTitle, "0,5,l,c");
        left=BsButtonFactory.createSumDiscountView();
        rightPanel.add(left, "1,5,r,c");

        incomeTitle = BsButtonFactory.createSumDiscountTitle();
        rightPanel.add(incomeTitle, "0,7,l,c");
        income = BsButtonFactory.createSumDiscountIncome();
        // The inserted amount spans both columns of row 8, under its caption in row 7.
        rightPanel.add(income, "0,8,1,8,c,c");

        buttonScreen = new RtNaviButtonSumScreen();
        prev = new ButtonActionListener("Prev", notifier);
        buttonScreen.getPrev().addActionListener(prev);
        exit = new ButtonActionListener("Exit", notifier);
        buttonScreen.getExit().addActionListener(exit);
        next = new ButtonActionListener("Next", notifier);
        buttonScreen.getPay().addActionListener(next);
        content.add(buttonScreen.getPanel(), "1,5");

        supportLabel = BsButtonFactory.createSupportLabel();
        // The support label spans all three columns of the footer row.
        main.add(supportLabel, "0,2,2,2,c,c");
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.si = si;
        Messages.setLocale(si.getLocale());
        // The Pay button is configured from the description's button list; Prev and Exit are
        // configured by name.
        ScreenHelper.initNext(buttonScreen.getPay(), sd.getButtons(), "");
        ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton(buttonScreen.getExit(), sd, "Exit", "");
        // Exit starts hidden and Prev shown; updateSums later keeps Exit hidden and sets Prev from
        // canBack.
        buttonScreen.getExit().setVisible(false);
        buttonScreen.getPrev().setVisible(true);
        disableOnCash = si.getService().isDisableExitOnCash();
        DetailRender.setSupport(supportLabel, si.getDealer());
        headerPanel.init(si.getDealer(), si.getPoint());
        this.invitation.setText(Messages.getString("Screen.std.sum.discount.invitation"));
        this.title.setText(Messages.getString("Screen.std.sum.discount.title"));

        this.incomeTitle.setText(Messages.getString("Screen.std.sum.discount.income"));
        this.purchaseTitle.setText(Messages.getString("Screen.std.sum.discount.purhase"));
        this.leftTitle.setText(Messages.getString("Screen.std.sum.discount.left"));

        Object obj;
        // The data key for the item row defaults to "id1" and is replaced by the description's
        // screen title when it is a SumScreenDescription with a non-empty title.
        String title = "id1";
        SumScreenDescription ssd;
        if ((sd instanceof SumScreenDescription) && ((ssd = (SumScreenDescription) sd).getScreenTitle() != null) && (!ssd.getScreenTitle().isEmpty())) {
            title = ssd.getScreenTitle();
        }
        // With empty data, view and viewTitle are hidden.
        if (!si.getData().isEmpty()) {
            // A missing key or a value that is not an InputElement hides the row. Otherwise the
            // caption is the key title plus ":" and the value is the value title, both
            // upper-cased.
            if (((obj = si.getData().get(title)) != null) && (obj instanceof InputElement)) {
                InputElement ie = (InputElement) obj;
                this.view.setText(ie.getValueTitle().toUpperCase());
                this.viewTitle.setText((ie.getKeyTitle() + ":").toUpperCase());
                this.view.setVisible(true);
                this.viewTitle.setVisible(true);
            } else {
                this.view.setVisible(false);
                this.viewTitle.setVisible(false);
            }
        } else {
            this.view.setVisible(false);
            this.viewTitle.setVisible(false);
        }
        // Re-arms the shared notifier after the screen has been filled.
        notifier.init();
    }

    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    @Override
    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
        // The required sum is preferred; when it is null and init has supplied a service, the
        // service's minimum sum is used instead.
        Sum minSum = sumRequired;
        if (sumRequired == null && si != null && si.getService() != null) {
            minSum = si.getService().getMinSum();
        }
        // formatSum shows "0" for a null inserted sum.
        this.income.setText(formatSum(sumIncome));
        // A null required sum is replaced by the service minimum, or by the value of ac.a() when
        // that is also missing, so the subtraction below has an operand.
        Sum req = minSum == null ? ac.a() : minSum;
        this.purchase.setText(formatSum(req));
        // The remaining amount is the required basic sum minus the inserted one, clamped at zero.
        // For example, 50000 required and 20000 inserted gives 30000, shown as "300"; 60000
        // inserted gives -10000, which becomes 0.
        int need = req.getBasicSum()-sumIncome.getBasicSum();
        if (need<0) {
            need = 0;
        }
        // The remaining amount takes the currency of the required sum.
        this.left.setText(formatSum(new Sum(need, req.getCurrency())));
        this.buttonScreen.getPay().setEnabled(canPay);
        this.buttonScreen.getPrev().setVisible(canBack);
        this.buttonScreen.getExit().setVisible(false);
    }

    public JPanel getPanel() {
        return main;
    }

    public void onEvent(Event e) {
    }

    public ActionNotifier getActionNotifier() {
        return notifier;
    }

    /**
     * Basic sums are shown as hundredths. A null sum gives "0", and an exact multiple of 100 gives
     * a whole number, for example 150000 gives "1500". Any other value gets exactly two decimals
     * with a '.' separator and no grouping, for example 150050 gives "1500.50" and 5 gives "0.05".
     */
    private String formatSum(Sum sum) {
        if (sum == null) {
            return "0";
        }
        if (sum.getBasicSum()%100 != 0) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            df.setGroupingUsed(false);
            return df.format(sum.getBasicSum()/100.0);
        } else {
            return String.valueOf(sum.getBasicSum()/100);
        }
    }
}
