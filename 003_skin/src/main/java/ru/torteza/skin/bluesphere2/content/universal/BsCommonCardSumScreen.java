/*
 * Builds the sum-entry screen for a card payment. It has a header, a card logo button, a pay
 * button, a block of sum figures, a commission or banner area and a back/cancel/Cbc footer. init
 * sets button texts, picks the card logo and fills the commission area, either with a banner plus
 * commission text under the sums or with the commission text alone. It also writes the captions
 * and the service maximum. updateSums then refreshes the amounts and enables or disables the pay,
 * back and Cbc buttons. Every button forwards through a SimpleActionListener that gets its
 * listener from setListener, and both the pay button and the card button send "Next".
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;
import ru.torteza.srv.api.card.CardCover;

public class BsCommonCardSumScreen implements CommonSumScreen {

    private SimpleActionListener next = new SimpleActionListener("Next");
    /**
     * The card logo button sends the same "Next" action as the pay button.
     */
    private SimpleActionListener card = new SimpleActionListener("Next");
    private SimpleActionListener prev = new SimpleActionListener("Prev");
    private SimpleActionListener exit = new SimpleActionListener("Exit");
    private SimpleActionListener cbc = new SimpleActionListener("Cbc");

    private JPanel sumPanel;

    private BsHeaderScreen headerScreen;
    private ButtonMenu3x buttonScreen;


    private ClickButton nextButton;
    private ClickButton cardButton;
    private JLabel sumView;

    private JPanel main = new JPanel(new BorderLayout());
    private JLabel sumViewLabel;
    private JLabel sumPurchase;
    private JLabel sumPurchaseLabel;
    private JLabel sumMaximum;
    private JLabel sumMaximumLabel;
    private JLabel sumComission;
    private JLabel sumComissionLabel;
    private JLabel sumOutcome;
    private JLabel sumOutcomeLabel;
    private JLabel sumChange;
    private JLabel sumChangeLabel;

    private JPanel commissionPanel;
    private JPanel advPanel;
    private JLabel commissionLabel;
    private JLabel advLabel;
    private JLabel warningLabel;

    public BsCommonCardSumScreen()
    {
        ImagePanel headerPanel = BsButtonFactory.createImagePanel("header",true);
        headerPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL},new double[]{TableLayout.FILL}));
        main.add(headerPanel, BorderLayout.PAGE_START);

        ImagePanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"),true);
        // Columns are a 50 margin, FILL, a 240 card column, FILL, a 400 side column and a 50
        // margin. The card button spans column 2, rows 0 to 4. The pay button sits in column 4,
        // row 2. The commission panel takes column 4, rows 4 to 6. The sum block fills columns 1
        // to 3 of the last FILL row.
        panel.setLayout(new TableLayout(
                new double[]{Scaler.x(50),TableLayout.FILL,Scaler.x(240),TableLayout.FILL, Scaler.x(400), Scaler.x(50)},
                new double[]{Scaler.y(10),Scaler.y(60),Scaler.y(100),Scaler.y(30),Scaler.y(30),Scaler.y(10),TableLayout.FILL}));

        main.add(panel, BorderLayout.CENTER);

        headerScreen = new BsHeaderScreen();

        headerPanel.add(headerScreen.getPanel(),"0,0,c,c");

        buttonScreen = new ButtonMenu3x(BsConstants.cbcButtonBig);

        buttonScreen.getButton1().addActionListener(prev);
        buttonScreen.getButton1().setName("Digital.back");
        buttonScreen.getButton2().addActionListener(exit);
        buttonScreen.getButton2().setName("Digital.cancel");
        buttonScreen.getButton3().addActionListener(cbc);
        buttonScreen.getButton3().setName("Digital.cbc");

        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        nextButton = BsButtonFactory.createDigitalActionButton();
        nextButton.addActionListener(next);
        panel.add(nextButton, "4,2");

        cardButton = new ClickButton();
        cardButton.addActionListener(card);
        panel.add(cardButton,"2,0,2,4");

        warningLabel = BsButtonFactory.createCashInWarning();
        panel.add(warningLabel, "1,1,3,4,c,b");

        sumPanel = new JPanel();
        sumPanel.setOpaque(false);
        // Columns are fixed fractions (0.3, 0.18, 0.3, 0.22) of the block width. Row 1 holds the
        // heading and row 2 the large income sum. Rows 3 to 5 hold the purchase line, then
        // outcome/commission, then change/maximum. The banner commission text spans rows 6 to 9.
        sumPanel.setLayout(new TableLayout(
                new double[]{0.3, 0.18, 0.3, 0.22},
                new double[]{Scaler.y(0),Scaler.y(30),Scaler.y(94), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), TableLayout.FILL}));
        panel.add(sumPanel, "1,6,3,6,f,f");

        sumViewLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumViewLabel, "0,1,3,1,c,b");

        sumView = BsButtonFactory.createSumView();
        sumPanel.add(sumView, "0,2,3,2,c,c");

        // The purchase caption and value share the warning style. updateSums shows them only when
        // a required sum is given.
        sumPurchaseLabel = BsButtonFactory.createCashInSumWarning();
        sumPanel.add(sumPurchaseLabel, "0,3,2,3,l,c");

        sumPurchase = BsButtonFactory.createCashInSumWarning();
        sumPanel.add(sumPurchase, "3,3,l,c");

        sumOutcomeLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumOutcomeLabel, "0,4,l,c");
        sumOutcome = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumOutcome, "1,4,l,c");

        sumComissionLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumComissionLabel, "2,4,l,c");
        sumComission = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumComission, "3,4,l,c");

        sumChangeLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumChangeLabel, "0,5,l,c");
        sumChange = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumChange, "1,5,l,c");

        sumMaximumLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumMaximumLabel, "2,5,l,c");
        sumMaximum = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumMaximum, "3,5,l,c");

        // The panel has a fixed scaled size of 400 x 465. init passes its current size to
        // AdvHelper as the banner dimensions.
        commissionPanel = ComponentUtil.createJPanelBySize(Scaler.x(400), Scaler.y(465));
        commissionPanel.setLayout(new BorderLayout());
        commissionPanel.setBackground(BsConstants.panelColor);
        commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        commissionLabel = new JLabel();
        commissionLabel.setForeground(BsConstants.textColor);
        commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17f));
        commissionLabel.setVerticalAlignment(SwingConstants.TOP);
        commissionPanel.add(commissionLabel);
        panel.add(commissionPanel, "4,4,4,6");

        advPanel = ComponentUtil.createJPanelBySize(Scaler.x(400), Scaler.y(465));
        advPanel.setBackground(BsConstants.panelColor);
        advPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        advLabel = new JLabel();
        advLabel.setForeground(BsConstants.textColor);
        advLabel.setFont(FontFactory.getInstance().createBoldFont(17f));
        advLabel.setVerticalAlignment(SwingConstants.TOP);
        advPanel.add(advLabel);
        // The extra 20-wide column keeps the commission text clear of the right edge of the sum
        // block.
        JPanel advSubPanel = new JPanel(new TableLayout(
                new double[]{TableLayout.FILL, Scaler.x(20)},
                new double[]{TableLayout.FILL}));
        advSubPanel.setOpaque(false);
        advSubPanel.add(advPanel, "0,0,f,f");
        sumPanel.add(advSubPanel, "0,6,3,9");

    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        MessageBundle.setLocale(si.getLocale());

        // The pay button is set up from the description's button list, with "button.pay" as its
        // caption.
        ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.pay"));
        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
        ScreenHelper.initButton(buttonScreen.getButton3(), sd, "Cbc", MessageBundle.getString("Screen.std.sum.cbc.button"));

        // The cancel button is made visible again after initButton, whatever initButton set.
        buttonScreen.getButton2().setVisible(true);

        DetailRender.setHeader(headerScreen, sd,si,false);


        // data key of the card logo, used when no card cover was chosen
        String title = "id1";

        // A non-empty screen title of a SumScreenDescription replaces "id1" as the data key for
        // the logo.
        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription)sd;
            if( ssd.getScreenTitle()!=null
                && !ssd.getScreenTitle().isEmpty()    ) {
                title = ssd.getScreenTitle();
            }
        }
        // A cover chosen on an earlier screen takes precedence over the data key.
        if(si.getData().get("#card-cover")!=null) {
            CardCover cc = (CardCover)si.getData().get("#card-cover");
            cardButton.setIcon(BsImageStore.getInstance().getIcon("/icon/card/" + cc.getLogo()));
            cardButton.setPressedIcon(BsImageStore.getInstance().getIcon("/icon/card/" + (cc.getLogo().replace(".png", "_press.png"))));
        }else {
            // If the key holds an InputElement, its value becomes the logo file name. Otherwise
            // the key itself is used as the name. For example, "id1" holding "logo.png" gives
            // "/icon/card/logo.png" and "/icon/card/logo_press.png".
            Object obj = si.getData().get(title);
            if(obj instanceof InputElement) {
                InputElement ie = (InputElement)obj;
                title = ie.getValue();
            }
            cardButton.setIcon(BsImageStore.getInstance().getIcon("/icon/card/" + title));
            cardButton.setPressedIcon(BsImageStore.getInstance().getIcon(("/icon/card/" + title).replace(".png", "_press.png")));
        }

        // The banner-mode text stays hidden until a banner is found. removeAll clears the banner
        // or label left by an earlier init.
        advPanel.setVisible(false);
        commissionPanel.removeAll();
        List<Integer> bi = new LinkedList<Integer>();
        // bi is passed to getImageBanner and then reported as BannerShow events.
        JPanel ip = AdvHelper.getImageBanner(null, si.getService(), "SUM-CARD", commissionPanel.getSize().width, commissionPanel.getSize().height, null, null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
        // sum stays null unless "#sum" holds a TransactionSum. The commission text below is
        // rendered with that possibly null sum.
        Integer sum = null;
        Map<String, Object> data = si.getData();
        Object obj = data.get("#sum");

        if (data !=  null && !data.isEmpty() && obj instanceof TransactionSum) {
            TransactionSum tr = (TransactionSum) obj;
            sum = tr.getSum();
        }
        // With a banner, the banner fills the commission panel without padding and the commission
        // text moves to advLabel under the sums. Without one, the padding and commissionLabel are
        // put back.
        if (ip != null)
        {
            commissionPanel.setBorder(null);
            commissionPanel.add(ip);
            advPanel.setVisible(true);
            // A leading "<html>" makes the JLabel render the commission text as HTML, which also
            // lets it wrap inside the fixed-size panel.
            advLabel.setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(), si.getDateOfStartPayment(), sum, "CASH"));
        }
        else
        {
            commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
            commissionPanel.add(commissionLabel);
        }
        // The text is set in both branches, but commissionLabel is in the panel only when no
        // banner was found.
        commissionLabel.setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(), si.getDateOfStartPayment(), sum, "CASH"));

        warningLabel.setText(MessageBundle.getString("Screen.std.sum.warning"));
        sumViewLabel.setText(MessageBundle.getString("Screen.std.sum.income"));
        sumPurchaseLabel.setText(MessageBundle.getString("Screen.std.sum.purchase"));
        sumOutcomeLabel.setText(MessageBundle.getString("Screen.std.sum.outcome"));
        sumComissionLabel.setText(MessageBundle.getString("Screen.std.sum.commission"));
        sumChangeLabel.setText(MessageBundle.getString("Screen.std.sum.change"));
        sumMaximumLabel.setText(MessageBundle.getString("Screen.std.sum.maximum"));
        sumPurchaseLabel.setText(MessageBundle.getString("Screen.std.sum.purchase"));
        // The maximum comes from the service once per init. updateSums does not change it.
        sumMaximum.setText(String.valueOf( si.getService().getMaxSum() ));
    }

    /**
     * Each of the five action listeners gets the same screen listener, so all footer buttons, the
     * pay button and the card button report to one place.
     */
    public void setListener(ScreenListener listener) {
        next.setListener(listener);
        card.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        cbc.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return null;
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Screen events are ignored; the sums change only through updateSums.
     */
    public void onEvent(Event e) {
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * The block is hidden during the update and shown again at the end, so it never shows a mix of
     * old and new values. sumIncome and result are dereferenced, so both must be non-null. A null
     * sumRequired hides the purchase line and clears its text.
     */
    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC){
        sumPanel.setVisible(false);
        sumView.setText(sumIncome.toString());
        sumPurchase.setVisible(sumRequired != null);
        sumPurchaseLabel.setVisible(sumRequired != null);
        sumPurchase.setText(sumRequired == null ? null : sumRequired.toString());
        sumOutcome.setText(result.getOut().toString());
        sumComission.setText(result.getCommission().toString());
        sumChange.setText(result.getChange().toString());
        // canPay drives only the pay button. The card button, which also sends "Next", stays
        // enabled.
        nextButton.setEnabled(canPay);
        buttonScreen.getButton1().setEnabled(canBack);
        buttonScreen.getButton3().setEnabled(canCBC);
        sumPanel.setVisible(true);
    }


}
