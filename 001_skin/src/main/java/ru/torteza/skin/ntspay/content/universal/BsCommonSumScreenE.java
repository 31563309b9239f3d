/*
 * Builds a kiosk payment screen that shows the required amount, the money inserted, the amount
 * still needed, the change and a countdown. It sits on a background image, with a top banner panel
 * and a bottom navigation panel. The constructor wires the navigation buttons to one shared
 * SimpleActionNotifier, creates the one-second countdown timer and then calls postCreate to lay
 * out the content panel. init sets the locale, the button texts and the banner, then postInit
 * fills the labels for the current service. Each updateSums call goes to postUpdateSums, which
 * rewrites the amount labels and button visibility; subclasses can replace the three protected
 * post hooks.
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
import ru.torteza.media.MediaPlayer;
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

public class BsCommonSumScreenE implements CommonSumScreen {
	protected JPanel main;
	protected JPanel panel;
	
	private ButtonActionListener prev;
	private ButtonActionListener exit;
	private ButtonActionListener next;
	private ButtonActionListener cbc;
	
	/**
	 * One notifier is shared by the button listeners and the keyboard listener; setListener
	 * attaches the screen listener to it, and init initializes it as its last step.
	 */
	private SimpleActionNotifier notifier = new SimpleActionNotifier();

	/**
	 * Refreshed from the service's isDisableExitOnCash flag on every init call.
	 */
	protected boolean disableOnCash;	

	private ActionKeyboardListener keyListener;
	
	private TopCoffeePanel topPanel;
	protected MenuNaviCoffeeSumPanel naviPanel;
	
	private JLabel invitationLabel;
	private JLabel viewLabel;
	private JLabel viewLabelTitle;
	
    private JLabel requiredTitle; 
    private JLabel incomeTitle;
    private JLabel substantialTitle;  
    private JLabel changeTitle;
    private JLabel timeoutTitle;     
    
    private JLabel warningLabel;   
    
    private JLabel requiredOne;
    private JLabel income;	
    private JLabel substantial;
    private JLabel change;
    private JLabel timeout;
    
    private ScreenInit si;
    private JLabel logo;
    
    /**
     * Ticks once a second to refresh the timeout label; it is created in the constructor before
     * postCreate starts it.
     */
    private Timer timeoutTimer;
    private LocalTimeoutTickerListener tickerListener;
	
	public BsCommonSumScreenE() {
    	
    	// Each listener forwards presses to the notifier under the action name Next, Prev or Exit,
    	// the same names init passes to ScreenHelper for the Back and Home buttons.
    	next = new ButtonActionListener("Next",notifier);
        prev = new ButtonActionListener("Prev",notifier);
        exit = new ButtonActionListener("Exit",notifier);
        
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"),true);
	        
		// Three columns, a scaled 70 px margin on each side of a fill column, and three rows: a
		// 233 px top area for the banner panel, a fill row for the content panel and a 142 px
		// bottom row for navigation. TableLayout treats -1 as filling the remaining space.
		main.setLayout(new TableLayout(new double[]{
				Scaler.x(70), -1,  Scaler.x(70) }, 
				new double[]{
	        	Scaler.y(233),
	        	-1,
				Scaler.y(142)        	
	        }));              
			            
        topPanel = new TopCoffeePanel();		        
        
        // Cell constraints read "column,row", so all three panels go in the centre column.
        main.add(topPanel.getPanel(),"1,0");

        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"),true);
        panel.setOpaque(false);
        
		main.add(panel,"1,1");
		
		naviPanel = new MenuNaviCoffeeSumPanel();
		main.add(naviPanel.getPanel(),"1,2");
		
		naviPanel.getBackButton().addActionListener(prev);	
		naviPanel.getHomeButton().addActionListener(exit);	
		naviPanel.getNextButton().addActionListener(next);
				
		// The keyboard listener gets the Next and Home buttons and reports through the same
		// notifier as the mouse listeners.
		keyListener = new ActionKeyboardListener(
    			naviPanel.getNextButton(),      			
    			naviPanel.getHomeButton());       
    	
    	keyListener.setActionNotifier(notifier);
    	
    	// The timer and the ticker must exist before postCreate runs, because postCreate starts
    	// the timer and calls the ticker directly.
    	tickerListener = new LocalTimeoutTickerListener();
		timeoutTimer = new Timer(1000,tickerListener);
		TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
    	
    	// Called last, so the hook sees the finished main panel, navigation panel and timer.
    	postCreate();
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si) throws InitException {
		
		// The locale must be set before any Messages.getString call below, or the texts come out in the
		// previous language.
		Messages.setLocale(si.getLocale());
		
		// Next is set up from the description's buttons with the pay text, then enabled explicitly
		// after that setup.
		ScreenHelper.initNext(naviPanel.getNextButton(),sd.getButtons(),Messages.getString("button.pay"));
		naviPanel.getNextButton().setEnabled(true);
		ScreenHelper.initButton(naviPanel.getBackButton(),sd,"Prev",Messages.getString("shell.button.main.back"));
		ScreenHelper.initButton(naviPanel.getHomeButton(),sd,"Exit",Messages.getString("shell.button.main.cancel"));
		
		disableOnCash = si.getService().isDisableExitOnCash();
						
		// bi is filled by the AdvHelper call and then passed to addAdvEvent as a BannerShow
		// statistics event.
		List<Integer> bi = new LinkedList<Integer>();
		AdvHelper.getImageBanner(topPanel.getBanner(), 
				si.getService(), "COFFEE_SUM_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), 
				null, null, bi, true);
		AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
    	
		// postInit runs after the locale and buttons are set and before notifier.init, so its
		// Messages lookups use the new locale.
		postInit(sd, si);
		    		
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
	public void updateSums(Sum sumIncome, Sum sumInfo, Sum sumReq, Sum minLimit, Sum maxLimit, SumResult result,
			Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {		
		
		// Only the income, the required sum, the result and the three flags reach the hook;
		// sumInfo, the limits and fullComm are not passed on.
		postUpdateSums(sumIncome, sumReq, result, canPay, canBack, canCBC);		
	}
	
    public JPanel getPanel() {
    	return main;
    }

	@Override
	public void onEvent(Event e) {		
	}

	@Override
	public ActionNotifier getActionNotifier() {
		// Returns null; actions reach the screen listener through the internal notifier that
		// setListener configures.
		return null;
	}
	
	protected void postCreate() {		    	      
	
        // Six columns: left margin, 504 px title column, fill gap, zero-width logo column, 539 px
        // value column and right margin. TableLayout reads -2 as preferred size, so row 4 fits the
        // selected-value labels, and row 15 takes the leftover height.
        panel.setLayout(new TableLayout( new double[] { 
        	  Scaler.x(38), Scaler.x(504), -1,  Scaler.x(0),   Scaler.x(539),  Scaler.x(30)  }, 
        		new double[]{              
        	  Scaler.y(36),    //0
        	  Scaler.y(60),    //1 invitation, logo
        	  Scaler.y(35),    //2
              Scaler.y(24),    //3
              -2,              //4 sum view  
              Scaler.y(31),    //5        
              Scaler.y(65),    //6 sum view required 
              Scaler.y(14),    //7
              Scaler.y(65),    //8 sum view income
              Scaler.y(15),    //9
              Scaler.y(65),   //10 sum view substantial
              Scaler.y(14),   //11
              Scaler.y(65),   //12 sum view change
              Scaler.y(14),   //13
              Scaler.y(65),   //14 sum view timeout
              -1,             //15
              Scaler.y(100),  //16
              
        }));
		
        invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
        // The constraint 0,1,5,1,c,c spans columns 0 to 5 on row 1 and centres the label.
        panel.add(invitationLabel, "0,1,5,1,c,c");     
        
    	panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"),true),"0,2,4,4,c,t");
        
    	viewLabelTitle = BsButtonFactory.createSumViewCoffeeLabel();    	       	
		// Titles are right-aligned in column 1 and values left-aligned in column 4, so each pair
		// meets across the gap column.
		panel.add(viewLabelTitle,"1,4,r,c");
    	
    	viewLabel = BsButtonFactory.createSumViewCoffeeLabelBig();
		panel.add(viewLabel,"4,4,l,c");
    	    	
    	requiredTitle = BsButtonFactory.createSumViewCoffeeLabel();    	       	
		panel.add(requiredTitle,"1,6,r,c");
    	
		requiredOne = BsButtonFactory.createSumViewCoffee3();
    	panel.add(requiredOne,"4,6,l,c");
    	
    	incomeTitle = BsButtonFactory.createSumViewCoffeeLabel();
    	panel.add(incomeTitle,"1,8,r,c");
    	
    	income = BsButtonFactory.createSumViewCoffee3();
    	panel.add(income,"4,8,l,c");    	
    	
    	substantialTitle = BsButtonFactory.createSumViewCoffeeLabel();
    	panel.add(substantialTitle,"1,10,r,c");
    	
    	substantial = BsButtonFactory.createSumViewCoffee3();
    	panel.add(substantial,"4,10,l,c");
    	
    	changeTitle = BsButtonFactory.createSumViewCoffeeLabel();
    	panel.add(changeTitle,"1,12,r,c");
    	
    	change = BsButtonFactory.createSumViewCoffee3();
    	panel.add(change,"4,12,l,c");
    	    	
    	timeoutTitle = BsButtonFactory.createSumViewCoffeeLabel();
    	panel.add(timeoutTitle,"1,14,r,c");
    	
    	timeout = BsButtonFactory.createSumViewCoffee3();
    	panel.add(timeout,"4,14,l,c");
        
        warningLabel = BsButtonFactory.createSumWarningChange();        
             
		// Starts the countdown and calls the ticker once with a null event, so the label shows the
		// remaining time at once instead of after the first second.
		timeoutTimer.start();
		tickerListener.actionPerformed(null);
		panel.add(warningLabel, "1,16,4,16,c,c");
		
		logo = new JLabel();
		// The logo sits in the zero-width column 3 across rows 1 to 4, aligned right and top.
		panel.add(logo, "3,1,3,4,r,t");
	}		

	protected void postInit(ScreenDescription sd, ScreenInit si) {	
		
		this.si = si;
		
		invitationLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.invitation"),si.getService().getName().toUpperCase()));
		
		// Data key for the element shown in the top value line. It is "id1" unless the description
		// is a SumScreenDescription with a non-empty screen title, in which case that title is the
		// key.
		String title = "id1";
        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;            
            if (ssd.getScreenTitle()!=null   && !ssd.getScreenTitle().isEmpty()) {
            	title = ssd.getScreenTitle();
            }	
        }
                
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/"+si.getService().getImage()));
        
        // Both value labels are cleared first, so they stay empty when the data is empty or the
        // key does not map to an InputElement, instead of keeping an earlier service's text.
        viewLabelTitle.setText("");
        viewLabel.setText("");
        
		if (!si.getData().isEmpty()) {
    		Object obj = si.getData().get(title);            
    		if (obj!=null && obj instanceof InputElement) {         			
    			InputElement ie = (InputElement) obj;
    			viewLabel.setText(ie.getValueTitle().toUpperCase());
    			viewLabelTitle.setText(ie.getKeyTitle().toUpperCase());    			   			
    		}    		      		
    	}		  
		        
        requiredTitle.setText(Messages.getString("Screen.std.sum.purchase"));
        incomeTitle.setText(Messages.getString("Screen.std.sum.income"));
        substantialTitle.setText(Messages.getString("Screen.std.sum.substantial"));
        changeTitle.setText(Messages.getString("Screen.std.sum.change"));
        timeoutTitle.setText(Messages.getString("Screen.std.sum.timeout"));
        
        warningLabel.setText(Messages.getString("Screen.std.sum.warning.change"));
        
        // The amount labels stay blank until the first updateSums call fills them.
        income.setText("");		
        substantial.setText("");
        change.setText("");
        requiredOne.setText("");
	}

	protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC) {	
		
		// The sound plays on every update whose income is null or empty, not just once per screen.
		if (sumIncome==null || sumIncome.isEmpty()) {
			MediaPlayer.getInstance().play("insert_2lei.mp3");
		}
		
		// The panel is hidden while its labels change and shown again at the end of the method.
		panel.setVisible(false);
						
		// Null sums are replaced by new Sum objects so the formatting and subtraction below work;
		// result has no such guard and must not be null.
		Sum req = null;
		req = (sumRequired==null) ? new Sum() : sumRequired;

		if (sumIncome==null) {
			sumIncome = new Sum();
		}
		requiredOne.setText(SumFormatter.format(req));
		income.setText(SumFormatter.format(sumIncome));
	
		// The remaining amount is in basic units and clamped at zero: a required 100 with income
		// 30 gives 70, and income 150 gives 0 rather than -50. It is shown in the required sum's
		// currency.
		int need = req.getBasicSum() - sumIncome.getBasicSum();
		if (need<0) {
			need = 0;
		}
		
		substantial.setText(SumFormatter.format(new Sum(need, req.getCurrency())));
			
		// Change shows a zero sum while result.getOut() is empty; otherwise it shows
		// result.getChange().
		if (result.getOut().isEmpty()) {
			change.setText(SumFormatter.format(new Sum()));
		} else {
			change.setText(SumFormatter.format(result.getChange()));
		}
		
		// Next appears only once the result reports non-empty income, Back follows canBack, and
		// Home is hidden on every update.
		naviPanel.getNextButton().setVisible(!result.getIncome().isEmpty());
		naviPanel.getBackButton().setVisible(canBack);
        naviPanel.getHomeButton().setVisible(false);
			
		panel.setVisible(true);
	}
	
	/**
	 * Countdown for the timeout label. The timer calls it each second, and postCreate calls it
	 * once directly.
	 */
	private class LocalTimeoutTickerListener implements ActionListener {
		
		/**
		 * Defaults to 120. The constructor replaces it only with a point GUI process timeout
		 * strictly between 60 and 180, so 90 is used while 60 or 180 keep 120.
		 */
		private int TIMEOUT = 120;
		
		public LocalTimeoutTickerListener() {
			PointOptions po = null;
	    	// A ReferenceException is swallowed and leaves po null, which keeps the default.
	    	try {
	    		po = ReferenceManager.getInstance().getPointOptions();
	    	} catch (ReferenceException e1) {
	    	}
	    	if (po!=null && po.getGuiProcessTimeout()>60 && po.getGuiProcessTimeout()<180) {
	    		TIMEOUT = po.getGuiProcessTimeout(); 
	    	}
	    	
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Remaining time is the limit minus UserAction's current timeout value, clamped at
			// zero and printed as minutes:seconds; 120 minus 25 gives 95, shown as 1:35.
			int left = TIMEOUT - UserAction.getInstance().getTimeout();
			if (left<0) {
				left = 0;
			}
			timeout.setText(String.format("%d:%02d", left/60,left%60));
		}
		
	}
}
