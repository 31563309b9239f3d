/*
 * Standalone sum-entry screen that implements CommonSumScreen directly rather than extending the
 * shared base. The constructor builds the whole Swing tree: a header, a content table with the sum
 * labels, a commission panel and a banner area, and a three-button footer. It then calls
 * postCreate. init localises every text, fills the texts from the screen description and the
 * ScreenInit data, and ends by calling notifier.init(). updateSums refreshes the amounts and the
 * enabled state of each button every time it is called. Each button forwards its action name
 * ("Next", "Prev", "Exit" or "Cbc") through a single SimpleActionNotifier, which also backs the
 * keyboard listener and receives the ScreenListener in setListener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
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

public class BsCommonSumScreenE implements CommonSumScreen {
    
    /**
     * Shared by every button listener and by the keyboard listener; setListener points it at the
     * ScreenListener that receives the actions.
     */
    private SimpleActionNotifier notifier = new SimpleActionNotifier();
    
    /**
     * Each listener reports its action name to the shared notifier; the same names are used as
     * button ids when init configures the buttons.
     */
    private ButtonActionListener next = new ButtonActionListener("Next", notifier);
    private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
    private ButtonActionListener exit = new ButtonActionListener("Exit", notifier);
    private ButtonActionListener cbc = new ButtonActionListener("Cbc", notifier);
    
    private JPanel commissionPanel;
    
    private JLabel commissionLabel;
   
    /**
     * Content area laid out as a table; sumPanel, the commission panel and the banner panel are
     * placed in its cells.
     */
    protected JPanel panel;    
    protected JPanel sumPanel;
    private BsHeaderScreen headerScreen;
        
    private ButtonMenu3x buttonScreen;    
    
    /**
     * Root panel returned by getPanel, with the header at the top, the content in the centre and
     * the button menu at the bottom.
     */
    protected JPanel main;
    
    private JLabel invitationLabel;
    private JLabel viewLabel;
    
    private JLabel warningLabel;

    private JLabel sumViewLabel;
    private JLabel sumView;
    
    private JLabel sumPurchaseLabel;
    private JLabel sumPurchase;
    
    private JLabel sumOutcomeLabel;
    private JLabel sumOutcome;
            
    private JLabel sumComissionLabel;
    private JLabel sumComission;
    
    private JLabel sumChangeLabel;
    private JLabel sumChange;    
    
    private JLabel sumMaximumLabel;
    private JLabel sumMaximum;
    
    private ClickButton nextButton;
    
    /**
     * Copied from the service in init; when true, Exit is enabled only while going back is
     * allowed.
     */
    private boolean disableOnCash;         

    /**
     * Built on nextButton and the cancel button, and reports through the shared notifier.
     */
    private ActionKeyboardListener keyListener;
    
    /**
     * Banner area, created in postCreate at 400x465 scaled pixels and filled in postInit.
     */
    private JPanel advPanel;
        
    public BsCommonSumScreenE() {   
        main = new JPanel(new BorderLayout());

        ImagePanel headerPanel = BsButtonFactory.createImagePanel("header", true);
        headerPanel.setLayout(new TableLayout(
                new double[]{-1.0}, new double[]{-1.0}));
        main.add(headerPanel, BorderLayout.PAGE_START);
              
        panel = new ImagePanel(
                BsImageStore.getInstance().getBackGround("content"), true);
        
        // Columns are 50 and 760 scaled pixels, a fill column (-1), then 400 and 50. Rows are zero
        // height, 42, 100, 42, a fill row and 150. The sums go in cell 1,4, the commission in 1,5,
        // and the banner spans column 3 over rows 4 to 5.
        panel.setLayout(new TableLayout(new double[]
                    {Scaler.x(50), Scaler.x(760), -1.0, Scaler.x(400), Scaler.x(50)},
                new double[]{0, Scaler.y(42), Scaler.y(100), Scaler.y(42), -1f, Scaler.y(150)}));
        
    
        main.add(panel, BorderLayout.CENTER);        
               
        headerScreen = new BsHeaderScreen();
        headerPanel.add(headerScreen.getPanel(), "0,0,c,c");
              
        // The footer buttons are wired in order to back, cancel and cbc, and the names set here
        // identify each of them.
        buttonScreen = new ButtonMenu3x(BsConstants.cbcButtonBig);
                
        buttonScreen.getButton1().addActionListener(prev);
        buttonScreen.getButton1().setName("Digital.back");
        
        buttonScreen.getButton2().addActionListener(exit);
        buttonScreen.getButton2().setName("Digital.cancel");
        
        buttonScreen.getButton3().addActionListener(cbc);
        buttonScreen.getButton3().setName("Digital.cbc");
        
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
    
        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "1,1,c,c");
        
        viewLabel = BsButtonFactory.createMobileViewLabel();
        panel.add(viewLabel, "1,2,l,t");
        
        nextButton = BsButtonFactory.createDigitalActionButton();
        nextButton.addActionListener(next);
        nextButton.setName("Digital.next");
        panel.add(nextButton, "3,2");

        keyListener = new ActionKeyboardListener(nextButton, buttonScreen.getButton2());
        keyListener.setActionNotifier(notifier);
        
        sumPanel = new JPanel();
        sumPanel.setOpaque(false);
        
        // Values below 1 are fractions of the width (28, 18, 30 and 24 percent); -2 rows take
        // their preferred height and the final -1 row fills whatever remains. Rows 0 to 5 hold the
        // centred warning, purchase and income lines; rows 7 and 8 hold the outcome, commission,
        // change and maximum pairs.
        sumPanel.setLayout(new TableLayout(
                new double[] { 0.28, 0.18, 0.3, 0.24 },
                new double[] { 
                    Scaler.y(50), -2f, -2f, Scaler.y(5), 
                    -2f, -2f, Scaler.y(40), Scaler.y(40), Scaler.y(40), -1f }));
                    
        panel.add(sumPanel, "1,4");

        warningLabel = BsButtonFactory.createCashInWarning();
        sumPanel.add(warningLabel, "0,0,3,0,c,c");
        
        sumPurchaseLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumPurchaseLabel, "0,1,3,1,c,b");
        
        sumPurchase = BsButtonFactory.createCashInSumWarning2();
        sumPanel.add(sumPurchase, "0,2,3,2,c,c"); 
        
        sumViewLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumViewLabel, "0,4,3,4,c,b");
        
        sumView = BsButtonFactory.createSumView();
        sumPanel.add(sumView, "0,5,3,5,c,c");
        
        sumOutcomeLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumOutcomeLabel, "0,7,l,c");
        
        sumOutcome = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumOutcome, "1,7,l,c");
        
        sumComissionLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumComissionLabel, "2,7,l,c");
        
        sumComission = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumComission, "3,7,l,c");
        
        sumChangeLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumChangeLabel, "0,8,l,c");
        
        sumChange = BsButtonFactory.createSumViewLabel();        
        sumPanel.add(sumChange, "1,8,l,c");
        
        sumMaximumLabel = BsButtonFactory.createSumViewLabel();
        sumPanel.add(sumMaximumLabel, "2,8,l,c");
        
        sumMaximum = BsButtonFactory.createSumViewLabel();        
        sumPanel.add(sumMaximum, "3,8,l,c");
                               
        // Called last, so postCreate can add to panel, which is already laid out. Because
        // postCreate is overridable and called from the constructor, an override runs before the
        // subclass's own field initialisers.
        postCreate();
    }
    
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {

        // Switches the bundle to the session locale first, so every text fetched below is in that
        // language.
        MessageBundle.setLocale(si.getLocale());
        
        // The bundle's pay text is passed as the next button's default label.
        ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.pay"));
        
        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
        ScreenHelper.initButton(buttonScreen.getButton3(), sd, "Cbc", MessageBundle.getString("Screen.std.sum.cbc.button"));
        
        buttonScreen.getButton2().setVisible(true);
             
        disableOnCash = si.getService().isDisableExitOnCash();
        
        // The header is filled from the description and the init data.
        DetailRender.setHeader(headerScreen, sd, si, false);
               
        invitationLabel.setText(MessageBundle.getString("inputscreen.invitation"));
        
        warningLabel.setText(MessageBundle.getString("Screen.std.sum.warning"));
        sumViewLabel.setText(MessageBundle.getString("Screen.std.sum.income"));
        sumPurchaseLabel.setText(MessageBundle.getString("Screen.std.sum.purchase"));        
        sumOutcomeLabel.setText(MessageBundle.getString("Screen.std.sum.outcome"));          
        sumComissionLabel.setText(MessageBundle.getString("Screen.std.sum.commission"));
        sumChangeLabel.setText(MessageBundle.getString("Screen.std.sum.change"));     
        sumMaximumLabel.setText(MessageBundle.getString("Screen.std.sum.maximum"));     
        
        // Key used to look up the entered value: "id1" unless a SumScreenDescription supplies a
        // non-empty screen title.
        String title = "id1";

        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;
            if (ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
                title = ssd.getScreenTitle();
            }
        }
       
        // Cleared first, so a value from an earlier init does not remain when the data has nothing
        // under the key. Only an InputElement stored under that key is shown; any other object, or
        // a missing key, leaves the label empty.
        viewLabel.setText("");
        
        Object obj;
        
        if (!si.getData().isEmpty() && (obj = si.getData().get(title)) != null
                && obj instanceof InputElement) {
            InputElement ie = (InputElement) obj;
            viewLabel.setText(ie.getValueTitle());    
        }
        
        // The maximum is fixed per service, so it is set once here and not in updateSums.
        sumMaximum.setText(String.valueOf(si.getService().getMaxSum()));    
        
        // Loads the banner and the commission text, passing advPanel's current width and height as
        // the banner size.
        postInit(si);
        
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
    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, 
            SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {

        // The panel is hidden while its labels change and shown again at the end, so all the new
        // figures appear together.
        sumPanel.setVisible(false);
        
        sumView.setText(sumIncome.toString());
        
        // The purchase line appears only when a required sum exists; its text is the amount still
        // owed, computed by getMinSumString.
        sumPurchase.setVisible(sumRequired != null);
        sumPurchaseLabel.setVisible(sumRequired != null);
        sumPurchase.setText(getMinSumString(sumIncome, sumRequired));
       
        sumOutcome.setText(result.getOut().toString());
        sumComission.setText(result.getCommission().toString());
        
        sumChange.setText(result.getChange().toString());
        
        // Next follows canPay, Back follows canBack and Cbc follows canCBC.
        nextButton.setEnabled(canPay);
        buttonScreen.getButton1().setEnabled(canBack);
        
        // Exit stays enabled while going back is allowed, or at all times when the service does
        // not disable exit on cash. Example: canBack false with disableOnCash true disables it.
        buttonScreen.getButton2().setEnabled(canBack || !disableOnCash);
        
        buttonScreen.getButton3().setEnabled(canCBC);
        
        sumPanel.setVisible(true);
    }

    public JPanel getPanel() {
        return main;
    } 

    /**
     * Returns the amount still owed. With no required sum it returns null, and with no income it
     * returns the full required sum. Otherwise it returns required minus income, never below the
     * value of ac.a(). Example: required 100 and income 130 give 100 - 130 = -30, which compares
     * below the ac.a() value and is replaced by it.
     */
    private String getMinSumString(Sum sumIncome, Sum sumRequired) {
        if (sumRequired == null) {
            return null;
        }

        if (sumIncome == null) {
            return sumRequired.toString();
        }

        Sum result = sumRequired.sub(sumIncome);
        Sum s0 = ac.a();

        if (result.compareTo(s0) < 0) {
            result = s0;
        }

        return result.toString();
    }
    
    /**
     * Adds the commission panel below the sums in cell 1,5 and the banner panel across the right
     * column. It runs inside the constructor, so it can use only fields the constructor has
     * already set.
     */
    protected void postCreate(){        
       
        commissionPanel = new JPanel(new BorderLayout());
        
        commissionPanel.setBackground(BsConstants.panelColor);
        commissionPanel.setBorder(BorderFactory.createEmptyBorder(
                Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
        
        commissionLabel = new JLabel();        
        commissionLabel.setForeground(BsConstants.textColor);
        commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17f));
        commissionLabel.setVerticalAlignment(JLabel.TOP);
        
        commissionPanel.add(commissionLabel);
        
        panel.add(commissionPanel, "1,5");        
        
        // If the point options cannot be read, the exception is dropped and the panel keeps its
        // default visible state.
        try {
            commissionPanel.setVisible(ReferenceManager.getInstance().
                    getPointOptions().isShowCommission());
        } catch (ReferenceException e) {           
        }        
        
        advPanel = ComponentUtil.createJPanelBySize(
                Scaler.x(400), Scaler.y(465));        
        advPanel.setOpaque(false);
        advPanel.setLayout(new BorderLayout());
        
        panel.add(advPanel, "3,4,3,5");
    }
    
    protected void postInit(ScreenInit si) {      
           
        // Collects the integers AdvHelper adds while placing the "SUM" banner; they are then
        // recorded as a BannerShow event.
        List<Integer> bi = new LinkedList<Integer>();
        
        AdvHelper.getImageBanner(advPanel, si.getService(), "SUM",
                advPanel.getSize().width, advPanel.getSize().height, 
                null, null, bi, true);
        
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);       
               
        // Uses processWithFeeSum with the provider fee, unlike the variant that passes a sum and
        // the menu item's min/max flag.
        commissionLabel.setText("<html>" + BsCommissionRender.getInstance().
                processWithFeeSum(si.getCommission(), si.getService(), 
                        si.getData(), si.getLocale(), si.getDateOfStartPayment(),
                        si.getProviderFee()));          
    }
    
    @Override
    public void onEvent(Event e) {
       //empty
    }
    
    @Override
    public ActionNotifier getActionNotifier() {
        return notifier;
    }
}
