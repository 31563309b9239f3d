/*
 * Confirms a card payment before it goes through: it shows the card image, the amounts paid in,
 * paid out and taken as commission, the commission text or an advertising banner, and buttons for
 * pay, back, cancel and Cbc. The constructor builds the layout once; init fills it from the
 * ScreenDescription and the ScreenInit data each time the screen is shown. All actions go out
 * through SimpleActionListener instances, which get the ScreenListener in setListener. init needs
 * "#outcome" and "#comm" Sum values in the screen data, because it adds them together to get the
 * income.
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
import ru.torteza.gui2.screen.CommonScreen;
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

public class BsCardConfirmSumScreen implements CommonScreen {
    /**
     * next and card both report "Next"; the names passed here are the action names the
     * ScreenListener receives.
     */
    private SimpleActionListener next = new SimpleActionListener("Next");
    private SimpleActionListener card = new SimpleActionListener("Next");
    private SimpleActionListener prev = new SimpleActionListener("Prev");
    private SimpleActionListener exit = new SimpleActionListener("Exit");
    private SimpleActionListener cbc = new SimpleActionListener("Cbc");
    private JPanel sumPanel;

    private BsHeaderScreen headerScreen;
    private ButtonMenu3x buttonScreen;

    private ClickButton nextButton;
    private JPanel main = new JPanel(new BorderLayout());
    private ClickButton cardButton;

    private JLabel sumIncome;
    private JLabel sumIncomeLabel;
    private JLabel sumComission;
    private JLabel sumComissionLabel;
    private JLabel sumOutcome;
    private JLabel sumOutcomeLabel;

    private JPanel commissionPanel;
    private JPanel advPanel;
    private JLabel commissionLabel;
    private JLabel advLabel;


    public BsCardConfirmSumScreen() {
        ImagePanel header = BsButtonFactory.createImagePanel("header", true);
        // A single cell filling the header, so the header screen can be centered in it.
        header.setLayout(new TableLayout(new double[]{-1}, new double[]{-1}));
        main.add(header, BorderLayout.PAGE_START);

        ImagePanel content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Columns: margin, flexible, card image (240), flexible, right panel (400), margin; rows 0
        // to 5 are fixed and row 6 takes the remaining height.
        content.setLayout(new TableLayout(new double[]{Scaler.x(50), -1, Scaler.x(240), -1, Scaler.x(400), Scaler.x(50)},
                new double[]{Scaler.y(10), Scaler.y(60), Scaler.y(100), Scaler.y(30),Scaler.y(30), Scaler.y(10), -1}));
        main.add(content, BorderLayout.CENTER);


        headerScreen = new BsHeaderScreen();
        header.add(headerScreen.getPanel(), "0,0,c,c");

        buttonScreen = new ButtonMenu3x(BsConstants.cbcButtonBig);
        buttonScreen.getButton1().addActionListener(prev);
        buttonScreen.getButton1().setName("Digital.back");
        buttonScreen.getButton2().addActionListener(exit);
        buttonScreen.getButton2().setName("Digital.cancel");
        buttonScreen.getButton3().addActionListener(cbc);
        buttonScreen.getButton3().setName("Digital.cbc");
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        nextButton = BsButtonFactory.createDigitalActionButton();
        nextButton.setName("Digital.next");
        nextButton.addActionListener(next);
        // The pay button sits in the right-hand column, in the 100-unit row 2.
        content.add(nextButton, "4,2");

        cardButton = new ClickButton();
        // The card image spans column 2 across rows 0 to 4, above the sums area.
        content.add(cardButton, "2,0,2,4");

        sumPanel = new JPanel();
        sumPanel.setOpaque(false);
        // Relative column widths 0.3, 0.18, 0.3 and 0.22 add up to the full width; captions go in
        // column 0 and values in column 3.
        sumPanel.setLayout(new TableLayout(new double[]{0.3, 0.18, 0.3, 0.22},
                new double[]{Scaler.y(0), Scaler.y(30), Scaler.y(94), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), -1}));
        // The sums panel spans columns 1 to 3 in the last row, which takes the remaining height.
        content.add(sumPanel, "1,6,3,6,f,f");

        sumIncomeLabel = BsButtonFactory.createCashInSumWarning();
        sumPanel.add(sumIncomeLabel, "0,1,l,c");

        sumIncome = BsButtonFactory.createCashInSumWarning();
        sumPanel.add(sumIncome, "3,1,l,c");

        sumOutcomeLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumOutcomeLabel, "0,2,l,c");

        sumOutcome = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumOutcome, "3,2,l,c");

        sumComissionLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumComissionLabel, "0,3,l,c");

        sumComission = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumComission, "3,3,l,c");

        // Fixed 400 by 465 box in the right column that holds either the commission text or the
        // banner; init chooses which.
        commissionPanel = ComponentUtil.createJPanelBySize(Scaler.x(400), Scaler.y(465));
        commissionPanel.setLayout(new BorderLayout());
        commissionPanel.setBackground(BsConstants.panelColor);
        commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        commissionLabel = new JLabel();
        commissionLabel.setForeground(BsConstants.textColor);
        commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17f));
        commissionLabel.setVerticalAlignment(SwingConstants.TOP);
        commissionPanel.add(commissionLabel);
        // Spans rows 4 to 6 of the right column, below the pay button.
        content.add(commissionPanel, "4,4,4,6");

        advPanel = ComponentUtil.createJPanelBySize(Scaler.x(400), Scaler.y(465));
        advPanel.setBackground(BsConstants.panelColor);
        advPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        advLabel = new JLabel();
        advLabel.setForeground(BsConstants.textColor);
        advLabel.setFont(FontFactory.getInstance().createBoldFont(17f));
        advLabel.setVerticalAlignment(SwingConstants.TOP);
        advPanel.add(advLabel);
        // The extra 20-unit column keeps a gap to the right of the advertising text panel.
        JPanel advSubPanel = new JPanel(new TableLayout(new double[]{-1, Scaler.x(20)}, new double[]{-1}));
        advSubPanel.setOpaque(false);
        advSubPanel.add(advPanel, "0,0,f,f");
        // Spans all four columns from row 6 to the last row, under the three sum lines; init hides
        // it unless a banner is shown.
        sumPanel.add(advSubPanel, "0,6,3,9");

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        MessageBundle.setLocale(si.getLocale());
        // Sets the locale first so every caption looked up below uses the current language.
        ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.pay"));
        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
        ScreenHelper.initButton(buttonScreen.getButton3(), sd, "Cbc", MessageBundle.getString("Screen.std.sum.cbc.button"));
        // The cancel button is made visible on every init.
        buttonScreen.getButton2().setVisible(true);

        DetailRender.setHeader(headerScreen, sd, si,false);

        // The card icon key defaults to "id1" and is replaced by a non-empty screen title when the
        // description is a SumScreenDescription.
        String id = "id1";
        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;
            if (ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
                id = ssd.getScreenTitle();
            }
        }

        // A "#card-cover" object takes priority; its logo file names the card icon.
        if (si.getData().get("#card-cover") != null) {
            CardCover cc = (CardCover) si.getData().get("#card-cover");
            cardButton.setIcon(BsImageStore.getInstance().getIcon("/icon/card/" + cc.getLogo()));
            // The pressed icon has the same name with "_press" before ".png", so "x.png" becomes
            // "x_press.png".
            cardButton.setPressedIcon(BsImageStore.getInstance().getIcon("/icon/card/"
                    + cc.getLogo().replace(".png", "_press.png")));
        } else {

            // The key chosen above is looked up in the screen data; if it holds an InputElement,
            // that element's value becomes the icon name, otherwise the key itself is used as the
            // file name.
            Object data = si.getData().get(id);

            if (data instanceof InputElement) {
                InputElement inputElement = (InputElement) data;
                id = inputElement.getValue();
            }

            cardButton.setIcon(BsImageStore.getInstance().getIcon("/icon/card/" + id));
            cardButton.setPressedIcon(BsImageStore.getInstance().getIcon("/icon/card/"
                    + id.replace(".png", "_press.png")));
        }
        // The banner may not be shown this time, so the advertising panel is hidden and the
        // commission box cleared before deciding; clearing also removes commissionLabel.
        advPanel.setVisible(false);
        commissionPanel.removeAll();
        List<Integer> bi = new LinkedList<>();
        // The banner is requested for slot "SUM-CARD" at the commission box's current size, and
        // the list bi is passed in with it.
        JPanel ip = AdvHelper.getImageBanner(null, si.getService(), "SUM-CARD",
                commissionPanel.getSize().width,
                commissionPanel.getSize().height,
                null,
                null, bi, true);
        // After the banner request, bi is recorded as a BannerShow advertising event.
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
        Integer sum = null;

        Map<String, Object> data = si.getData();
        // sum stays null unless the data holds a TransactionSum under "#sum"; the commission
        // renderer receives it either way.
        if (data != null && !data.isEmpty()) {
            Object obj = data.get("#sum");
            if (obj instanceof TransactionSum) {
                TransactionSum tr = (TransactionSum) obj;
                sum = tr.getSum();
            }
        }
        // When a banner is returned it takes over the commission box without padding, and the
        // commission text moves to the advertising panel under the sums.
        if(ip != null) {
            commissionPanel.setBorder(null);
            commissionPanel.add(ip);
            advPanel.setVisible(true);
            advLabel.setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(), si.getService(),
                    si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(),
                    si.getDateOfStartPayment(), sum, "CASH"));
        }
        else {
            // Without a banner the padding is restored and the commission label goes back into the
            // box it was removed from above.
            commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
            commissionPanel.add(commissionLabel);
        }

        // The label text is set in both branches, including when a banner has replaced the label.
        commissionLabel.setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(), si.getService(),
                si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(),
                si.getDateOfStartPayment(), sum, "CASH"));

        sumIncomeLabel.setText(MessageBundle.getString("Screen.cards.card.wait.sum-income"));
        sumOutcomeLabel.setText(MessageBundle.getString("Screen.std.sum.outcome"));
        sumComissionLabel.setText(MessageBundle.getString("Screen.std.sum.commission"));
        // The sums panel is hidden while its values are replaced and shown again at the end of
        // init.
        sumPanel.setVisible(false);

        // Both values are cast to Sum; the next line calls outcome.add, so "#outcome" must be
        // present and both must be Sum objects.
        Sum outcome = (Sum) si.getData().get("#outcome"), comm = (Sum) si.getData().get("#comm");
        // Income is what goes in: the amount paid out plus the commission, for example 1000 + 30 =
        // 1030.
        Sum income = outcome.add(comm);
        sumIncome.setText(income.toString());
        sumOutcome.setText(outcome.toString());
        sumComission.setText(comm.toString());
        // The pay, back and Cbc buttons are re-enabled each time the screen is shown.
        nextButton.setEnabled(true);
        buttonScreen.getButton1().setEnabled(true);
        buttonScreen.getButton3().setEnabled(true);
        sumPanel.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener listener) {
        // All five listeners forward to the same ScreenListener, each with its own action name.
        next.setListener(listener);
        card.setListener(listener);
        prev.setListener(listener);
        exit.setListener(listener);
        cbc.setListener(listener);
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
    public void onEvent(Event event) {

    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
