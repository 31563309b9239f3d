/*
 * Shows an informational step of the coffee payment flow. The constructor lays out the banner
 * strip, a content panel with a title, an info text label and a large Next button, and a
 * navigation bar. init requires an InfoScreenDescription; it fills the title, banner, button texts
 * and credit display, loads the info text (optionally from a file) and points the shared countdown
 * ticker at the left navigation label. Both Next buttons, Back and Home report through one
 * SimpleActionNotifier, banner clicks go through a SimpleRedirectListener, and setListener gives
 * both the same ScreenListener.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;
import ru.torteza.system.util.FileUtil;
import ru.torteza.system.util.FileUtilException;
import ru.torteza.system.util.PathUtils;

public class BsInfoCoffeeCommonScreen implements CommonScreen {
    private JPanel main;

    private ScreenListener listener;

    private ClickButton nextButton;

    private InfoScreenDescription isd;

    private JLabel infoLabel;

    private TopCoffeePanel topPanel;

    private JPanel content;

    private MenuInfoNaviCoffeePanel naviPanel;

    private JLabel invitationLabel;

    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private Timer timeoutTimer;

    private TimeoutTickerListener tickerListener;

    private final SimpleRedirectListener redirectListener;

    public BsInfoCoffeeCommonScreen() {
        main = new ImagePanel(
                BsImageStore.getInstance().getImage("bg_coffee.png"), true);
        main.setLayout(new TableLayout(new double[]
                { Scaler.x(70), -1, Scaler.x(70) }, new double[] { Scaler.y(233), -1, Scaler.y(142) }));

        topPanel = new TopCoffeePanel();
        main.add(topPanel.getPanel(), "1,0");

        content = new ImagePanel(BsImageStore.getInstance().getImage(
                "/elements/main_content_coffee.png"), true);
        // Content grid with 10-unit side margins: the title is at row 1, the shadow spans rows
        // 2–3, the info text fills row 3 (-1), and the Next button sits in row 5 at its preferred
        // height (-2).
        content.setLayout(new TableLayout(new double[]
                { Scaler.x(10), -1, Scaler.x(10)},
                new double[] { Scaler.y(36), Scaler.y(60), Scaler.y(35), -1, Scaler.y(0),  -2, Scaler.y(85)}));
        content.setOpaque(false);
        main.add(content, "1,1");

        // Заголовок
        invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
        content.add(invitationLabel, "1,1,c,c");

        // тень
        content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
                "1,2,1,3,c,t");

        naviPanel = new MenuInfoNaviCoffeePanel();
        main.add(naviPanel.getPanel(), "1,2");
        naviPanel.getBackButton().addActionListener(new ButtonActionListener("Prev", notifier));
        naviPanel.getHomeButton().addActionListener(new ButtonActionListener("Exit", notifier));

        infoLabel = new JLabel();
        infoLabel.setFont(FontFactory.getInstance().createGothamFont(34));
        infoLabel.setVerticalAlignment(SwingConstants.TOP);
        infoLabel.setForeground(BsConstants.textColorOrangeDark);
        infoLabel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), 0, Scaler.y(5), 0));
        content.add(infoLabel, "1,3,c,c");
        
        // One listener instance serves this content button and the navigation Next button, so both
        // send the same "Next" action.
        nextButton = BsButtonFactory.createNextInfoCoffeeBonusButton();
        ButtonActionListener nextListener = new ButtonActionListener("Next", notifier);
        nextButton.addActionListener(nextListener);  
        naviPanel.getNextButton().addActionListener(nextListener);                  
        content.add(nextButton, "1,5,c,c");
        
        // Handles banner clicks set up in init and gets its ScreenListener from setListener.
        redirectListener = new SimpleRedirectListener();

        tickerListener = TimeoutTickerListener.getInstance();
        timeoutTimer = new Timer(1000, tickerListener);
        // The ticker is shared, so the countdown runs only while this screen is showing.
        TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
    	// The panel stays hidden until init finishes, so partly updated texts are not displayed. A
    	// wrong description type throws before any other change and leaves the panel hidden.
    	main.setVisible(false);
        if (!(sd instanceof InfoScreenDescription)) {
            throw new InitException("Need's to use InfoScreenDescription");
        }
        isd = (InfoScreenDescription) sd;

        DetailRender.setTitle(invitationLabel, sd, si);
        
        List<Integer> bi = new LinkedList<Integer>();
        AdvHelper.getImageBanner(topPanel.getBanner(), si.getService(), "COFFEE_INFO_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), redirectListener, null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

        notifier.init();
        // Must come before the Messages.getString calls below.
        Messages.setLocale(si.getLocale());
        ScreenHelper.initButton(nextButton, sd, "Next", Messages.getString("shell.button.main.bonus-agree"));
        ScreenHelper.initButton(naviPanel.getNextButton(), sd, "Next", Messages.getString("button.next"));                
        ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
        ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
        
        naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
        // Shows the current keeper's sum, or a zero Sum when the session has no keeper.
        naviPanel.getRightInfoLabel().setText(Session.getInstance().getCurrentKeeper()==null ? new Sum(0).toString() : Session.getInstance().getCurrentKeeper().getSum().toString());                
        String info = isd.getInfo()==null ? "" : isd.getInfo();

        if(info.startsWith("file://"))
        {
            try {
            	info = FileUtil.readFile(new File( PathUtils.getAppHome() + "/resources/info/" + info.substring(7)), "UTF-8");
            	info = FieldUtil.getHelp(StoreHelper.processHelpTemplate(info, si.getData()));
        	} catch (FileUtilException ex) {
            	ex.printStackTrace();
            	info = "";
        	}
        }
        infoLabel.setText(info);
        
        // The shared ticker is re-pointed on every init: it gets the left info label, a prefix
        // text and the keeper's sum, which is null without a keeper.
        tickerListener.setLbl(naviPanel.getLeftInfoLabel());
        tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
        tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper()==null ?  null : Session.getInstance().getCurrentKeeper().getSum());
        // The point option is passed on without the 61–179 range check the sum screen applies. If
        // reading it throws ReferenceException, the ticker keeps whatever timeout it already
        // holds.
        try {
            tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
        } catch (ReferenceException e) {    }

        timeoutTimer.start();	

    	main.setVisible(true);
    }

    /**
     * The same listener goes to the notifier for button actions and to the redirect listener for
     * banner clicks.
     */
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
        this.listener = listener;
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
