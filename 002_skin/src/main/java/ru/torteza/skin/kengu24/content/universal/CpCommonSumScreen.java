/*
 * Builds and drives a Swing cash-payment screen. The top row holds an optional banner. Below it, a
 * left card shows the service logo, the entered value and the min/max limits, and a right card
 * shows the amounts inserted, change, commission and purchase. Two interchangeable button bars sit
 * at the bottom. The constructor creates every widget once, then init fills in texts for the
 * session locale, picks which button bar is visible and reloads the banner, and updateSums
 * refreshes amounts and button states. Button clicks flow through ButtonActionListener into the
 * shared SimpleActionNotifier, while the commission button uses a private notifier that hands the
 * screen's data map to the listener on the event thread.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.AutoScrollPanel;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.CpCommissionRender;

public class CpCommonSumScreen implements CommonSumScreen
{

	private JPanel main;
	private JPanel panel;
	private JLabel viewLabel;
	private JLabel invitationLabel;
	private JLabel warningLabel;
	private JLabel warningNoChangeLabel;

	private CpButtonMenuScreen buttonScreen;
	private CpButtonMenuScreen buttonScreen3Btn;

	private JLabel sumView;
	private JLabel sumViewLabel;
	private JLabel sumPurchase;
	private JLabel sumPurchaseLabel;
	private JLabel sumMaximum;
	private JLabel sumMaximumLabel;
	private JLabel sumMinimum;
	private JLabel sumMinimumLabel;
	private JLabel sumComission;
	private JLabel sumComissionLabel;
	private JLabel sumOutcome;
	private JLabel sumOutcomeLabel;
	private JLabel logoLabel;

	/**
	 * Text of a zero Sum, created in init and shown in place of a service limit that is null.
	 */
	private String voidSum;

	private ButtonActionListener exit;
	private ButtonActionListener prev;
	private ButtonActionListener cbc;
	private ButtonActionListener next;

	private AutoScrollPanel autoScrollPanel;
	/**
	 * Copied from the service in init; when true, updateSums enables Exit only while canBack is
	 * true.
	 */
	private boolean disableOnCash;
	private JPanel titlePanel;
	private SimpleActionNotifier notifier;
	private SimpleRedirectListener redirectListener;
	private ButtonActionListener commissionListener;
	private LocalCommissionNotifier commissionNotifier;

	/**
	 * Session data map taken from ScreenInit in init; it is also the payload sent with the
	 * "Commission" action, so it stays null until the first init.
	 */
	private Map<String, Object> data = null;
	/**
	 * Banner currently placed in main's row 0, kept so that the next init can remove it before
	 * adding a fresh one into the same cell.
	 */
	private JPanel topBanner;

	/**
	 * showCommissionButton decides what fills row 3 of the right card: a button that fires the
	 * "Commission" action, or an AutoScrollPanel with the commission text. In the button case
	 * autoScrollPanel stays null, and init checks that null before setting text.
	 */
	public CpCommonSumScreen(boolean showCommissionButton)
	{
		notifier = new SimpleActionNotifier();
		commissionNotifier=new LocalCommissionNotifier();
		// All four bottom-bar listeners share one notifier and differ only by action name; the
		// same names "Next", "Exit", "Prev" and "Cbc" are what init passes to ScreenHelper for
		// each button.
		next = new ButtonActionListener("Next", notifier);
		exit = new ButtonActionListener("Exit", notifier);
		prev = new ButtonActionListener("Prev", notifier);
		cbc = new ButtonActionListener("Cbc", notifier);

		commissionListener = new ButtonActionListener("Commission", commissionNotifier);
		redirectListener = new SimpleRedirectListener();

		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		// In TableLayout -1 fills the remaining space and -2 takes the preferred size. The rows
		// are therefore a scaled 200 px banner, a 29 px gap, the content filling the rest, the
		// button bar at its preferred height, and a 24 px bottom margin.
		main.setLayout(new TableLayout(new double[]
		{ -1 }, new double[]
		{ Scaler.y(200), Scaler.y(29), -1, -2, Scaler.y(24) }));

		panel = new JPanel();
		panel.setOpaque(false);
		main.add(panel, "0,2");

		// A scaled 50 px margin on each side with the content between. The rows are the title (30
		// px), a 10 px spacer and the content filling the rest; the title spans all three columns
		// through "0,0,2,0".
		panel.setLayout(new TableLayout(new double[]
		{ Scaler.x(50), -1, Scaler.x(50),}, new double[]
		{ Scaler.y(30),Scaler.y(10), -1 }));

		titlePanel = new JPanel();
		titlePanel.setLayout(new TableLayout(new double[]
		{ Scaler.x(20), -1 }, new double[]
		{ -1 }));
		titlePanel.setOpaque(false);

		warningNoChangeLabel = BsButtonFactory.createWarning();
		titlePanel.add(warningNoChangeLabel, "1,0,c,c");

		panel.add(titlePanel, "0,0,2,0,c,c");
		JPanel contentPanel = new JPanel();
		contentPanel.setOpaque(false);
		// The zero-width outer columns leave two equal fill columns, one for the left card and one
		// for the right.
		contentPanel.setLayout(new TableLayout(new double[]{0, -1,-1, 0}, new double[]{-1}));
		panel.add(contentPanel, "1,2");
		ImagePanel left = new ImagePanel(BsImageStore.getInstance().getImage("elements/sum_bg.png"), false);
		left.setLayout(new TableLayout(new double[] 
				{ 0, -1, 0 }, new double[] 
				{ Scaler.y(50), -1, -1, -1, 0 }));
		contentPanel.add(left, "1,0,c,c");

		ImagePanel right = new ImagePanel(BsImageStore.getInstance().getImage("elements/sum_bg.png"), false);
		right.setLayout(new TableLayout(new double[] 
				{ 0, -1, 0 }, new double[] 
				{ Scaler.y(50), -1, -1, -1, 0 }));
		contentPanel.add(right, "2,0,c,c");



		warningLabel = BsButtonFactory.createCashInSumWarning();
		right.add(warningLabel, "1,1,c,t");

		logoLabel = new JLabel();
		left.add(logoLabel, "1,1,c,t");

		JPanel numberPanel = new JPanel();
		numberPanel.setOpaque(false);
		numberPanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { Scaler.y(20),Scaler.y(50), Scaler.y(50), -1 }));
		left.add(numberPanel, "1,2,f,t");

		invitationLabel = BsButtonFactory.createInvitationLabel();
		numberPanel.add(invitationLabel, "0,1,c,c");


		viewLabel = BsButtonFactory.createMobileConfirmViewLabel();
		numberPanel.add(viewLabel, "0,2,f,f");

		JPanel sumPanel = new JPanel();
		sumPanel.setOpaque(false);
		// Four rows, each a quarter of the height, for income, change, commission and purchase.
		// Captions go in column 0, values in column 2, and column 1 is a 5 px gap.
		sumPanel.setLayout(new TableLayout(new double[]{-1, Scaler.x(5), -1}, new double[]{0.25, 0.25, 0.25, 0.25}));
		right.add(sumPanel, "1,2,c,c");

		sumViewLabel = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumViewLabel, "0,0");
		sumView = BsButtonFactory.createSumView();
		sumPanel.add(sumView, "2,0");

		sumOutcomeLabel = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumOutcomeLabel, "0,1");
		sumOutcome = BsButtonFactory.createSumView();
		sumPanel.add(sumOutcome, "2,1");

		sumComissionLabel = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumComissionLabel, "0,2");
		sumComission = BsButtonFactory.createSumView();
		sumPanel.add(sumComission, "2,2");

		sumPurchaseLabel = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumPurchaseLabel, "0,3");
		sumPurchase = BsButtonFactory.createSumView();
		sumPanel.add(sumPurchase, "2,3");


		JPanel servicePanel = new JPanel();
		servicePanel.setOpaque(false);
		// Fill rows above and below centre the two 32 px limit rows, which are separated by a 2 px
		// spacer.
		servicePanel.setLayout(new TableLayout(new double[]{-2, Scaler.x(5), -1}, new double[]{-1, Scaler.y(32), Scaler.y(2), Scaler.y(32), -1}));
		left.add(servicePanel, "1,3,c,c");

		sumMinimumLabel = BsButtonFactory.createSumLimitViewLabel();
		servicePanel.add(sumMinimumLabel, "0,1"); 
		sumMinimum = BsButtonFactory.createSumLimitView();
		servicePanel.add(sumMinimum, "2,1");

		sumMaximumLabel = BsButtonFactory.createSumLimitViewLabel();
		servicePanel.add(sumMaximumLabel, "0,3"); 
		sumMaximum = BsButtonFactory.createSumLimitView();
		servicePanel.add(sumMaximum, "2,3");
		if (showCommissionButton)
		{
			ClickButton showComissionButton=BsButtonFactory.createCommisionShowButton();
			showComissionButton.addActionListener(commissionListener);
			right.add(showComissionButton,  "1,3,c,c");
		}
		else
		{
			autoScrollPanel = new AutoScrollPanel(FontFactory.getInstance().createFont("sumscreen.income").getSize());
			autoScrollPanel.getLabel().setFont(FontFactory.getInstance().createBoldFont("sumscreen.income"));
			right.add(autoScrollPanel.getPanel(), "1,3,c,c");
		}

		// Both bars are added to the same cell "0,3" and only one is meant to be visible. This one
		// carries the extra Search button bound to "Cbc"; the other starts hidden until init
		// decides.
		buttonScreen = new CpButtonMenuScreen(true, false);
		buttonScreen.getPrev().addActionListener(prev);
		buttonScreen.getMain().addActionListener(exit);
		buttonScreen.getNext().addActionListener(next);
		buttonScreen.getSearch().addActionListener(cbc);
		main.add(buttonScreen.getPanel(), "0,3");


		// menu without the cashback button, shown when cashback is disabled
		buttonScreen3Btn = new CpButtonMenuScreen(false, false);
		buttonScreen3Btn.getPrev().addActionListener(prev);
		buttonScreen3Btn.getMain().addActionListener(exit);
		buttonScreen3Btn.getNext().addActionListener(next);


		buttonScreen3Btn.getPanel().setVisible(false);
		main.add(buttonScreen3Btn.getPanel(), "0,3");
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si) throws InitException
	{


		// Must come first so every Messages.getString below resolves in the session locale.
		Messages.setLocale(si.getLocale());
		// Pay stays disabled until updateSums reports canPay.
		buttonScreen.getNext().setEnabled(false);
		buttonScreen3Btn.getNext().setEnabled(false);

		Integer sum=null;
		data = si.getData();
		// The "#sum" entry is used only when it is a TransactionSum; otherwise sum stays null and
		// is passed as null to the commission renderer.
		if (!data.isEmpty())
		{
			Object obj = data.get("#sum");
			if (obj != null && obj instanceof TransactionSum)
			{
				TransactionSum tr = (TransactionSum) obj;
				sum=tr.getSum();
			}
		}
		
		if(autoScrollPanel!=null)
		{
			// The commission description is rendered for a "CASH" payment and shown only on
			// screens built without the commission button.
			autoScrollPanel.setText("<html><p align='center'>" + CpCommissionRender.getInstance().process(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(), si.getDateOfStartPayment(), sum, "CASH"));
		}
		

		// Next is configured from the description's button list through initNext, while the other
		// buttons are looked up by their action names.
		ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.pay"));
		ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));

		ScreenHelper.initButton(buttonScreen.getMain(), sd, "Exit", Messages.getString("button.exit"));
		ScreenHelper.initButton(buttonScreen.getSearch(), sd, "Cbc", Messages.getString("Screen.std.sum.cbc.button"));


		ScreenHelper.initNext(buttonScreen3Btn.getNext(), sd.getButtons(), Messages.getString("button.pay"));
		ScreenHelper.initButton(buttonScreen3Btn.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen3Btn.getMain(), sd, "Exit", Messages.getString("button.exit"));



		disableOnCash = si.getService().isDisableExitOnCash();
		warningLabel.setText(Messages.getString("Screen.std.sum.warning"));

		// If the point options cannot be read, the exception is swallowed and the bars keep their
		// previous visibility. After construction alone, that means the bar with the Search
		// button.
		try
		{
			if (ReferenceManager.getInstance().getPointOptions().isShowCashback() == true)
			{
				buttonScreen.getPanel().setVisible(true);
				buttonScreen3Btn.getPanel().setVisible(false);
			}
			else
			{
				buttonScreen.getPanel().setVisible(false);
				buttonScreen3Btn.getPanel().setVisible(true);
			}
		}
		catch (ReferenceException e)
		{
		}

		invitationLabel.setText(Messages.getString("Screen.std.sum.invitation"));
		sumViewLabel.setText(Messages.getString("Screen.std.sum.income"));
		sumPurchaseLabel.setText(Messages.getString("Screen.std.sum.purchase"));
		sumOutcomeLabel.setText(Messages.getString("Screen.std.sum.outcome"));
		sumComissionLabel.setText(Messages.getString("Screen.std.sum.commission"));
		warningNoChangeLabel.setText(Messages.getString("Screen.std.sum.netsdachi"));
		sumMaximumLabel.setText(Messages.getString("Screen.std.sum.maximum"));
		sumMinimumLabel.setText(Messages.getString("Screen.std.sum.minimum"));


		voidSum = new Sum(0).toString();
		logoLabel.setIcon(BsImageStore.getInstance()
				.getButtonImageWithSize(BsImageStore.imageServicePath, si.getService().getImage(), BsImageStore.imagePrefixS, 
						new Dimension(Scaler.x(453), Scaler.y(168)), false));

		// Picks which data entry supplies the value shown under the invitation. The key is "id1"
		// unless a SumScreenDescription gives a non-empty title; for example, with title "account"
		// the label shows the value title of data.get("account") when it is an InputElement.
		String title="id1";
		if(sd instanceof SumScreenDescription)
		{
			SumScreenDescription ssd=(SumScreenDescription) sd;
			if (ssd.getScreenTitle()!=null && !ssd.getScreenTitle().isEmpty()) 
				title = ssd.getScreenTitle();
		}
		// Cleared first so that a value from an earlier init does not remain when the key is
		// missing.
		viewLabel.setText("");
		if (!data.isEmpty())
		{
			Object obj = data.get(title);
			if (obj != null && obj instanceof InputElement)
			{
				InputElement ie = (InputElement) obj;
				viewLabel.setText(ie.getValueTitle());
			}
		}

		// Removing the old banner first keeps repeated init calls from stacking several panels in
		// cell "0,0".
		if (topBanner!=null)
		{
			main.remove(topBanner);
			topBanner=null;
		}
		List<Integer> bi=new LinkedList<Integer>();
		// Requested at scaled 1280x200 to match main's first row; banner clicks are routed through
		// redirectListener.
		JPanel bannerPanel=AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200),redirectListener,null, bi, true);
		if (bannerPanel!=null)
		{
			main.add(bannerPanel, "0,0");
			topBanner=bannerPanel;
		}

		// A missing limit shows as zero; updateSums may later replace the minimum with the
		// minLimit it receives.
		sumMaximum.setText(si.getService().getMaxSum() == null ? voidSum : si.getService().getMaxSum().toString());
		sumMinimum.setText(si.getService().getMinSum() == null ? voidSum : si.getService().getMinSum().toString());

		
		// Called last, once all texts and buttons are set up.
		notifier.init();

	}

	/**
	 * One listener serves all three routes: bottom-bar actions, banner redirects and commission
	 * clicks.
	 */
	public void setListener(ScreenListener listener)
	{
		notifier.setListener(listener);
		redirectListener.setListener(listener);
		commissionNotifier.setListener(listener);
	}

	/**
	 * Refreshes the amounts and button states; sumIncome and result must not be null because they
	 * are dereferenced directly, while minLimit and sumRequired may be null.
	 */
	@Override
	public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack,
			boolean canCBC)
	{

		sumView.setText(sumIncome.toString());

		if (minLimit != null)
		{
			sumMinimum.setText(minLimit.toString());
		}
		// Without a required sum the purchase caption and value are both hidden, and the value
		// text is cleared.
		sumPurchase.setVisible(sumRequired != null);
		sumPurchaseLabel.setVisible(sumRequired != null);
		sumPurchase.setText(sumRequired == null ? null : sumRequired.toString());
		sumOutcome.setText(result.getOut().toString());
		sumComission.setText(result.getCommission().toString());

		buttonScreen.getSearch().setEnabled(canCBC);
		buttonScreen.getNext().setEnabled(canPay);
		buttonScreen.getPrev().setEnabled(canBack);
		// Exit is enabled if the customer can go back or exit is not restricted for cash. For
		// example, disableOnCash true with canBack false disables it, while disableOnCash false
		// keeps it enabled regardless of canBack.
		buttonScreen.getMain().setEnabled(canBack || !disableOnCash);

		// The three-button bar gets the same states, so whichever bar is visible stays consistent.
		buttonScreen3Btn.getNext().setEnabled(canPay);
		buttonScreen3Btn.getPrev().setEnabled(canBack);
		buttonScreen3Btn.getMain().setEnabled(canBack || !disableOnCash);
	}



	@Override
	public KeyboardListener getKeyboardListener()
	{
		// The screen offers no keyboard handling, so callers receive null.
		return null;
	}

	

	@Override
	public JPanel getPanel()
	{
		return main;
	}

	@Override
	public void onEvent(Event e)
	{
	
	}

	@Override
	public ActionNotifier getActionNotifier()
	{
		return notifier;
	}
	/**
	 * Delivers "Commission" clicks straight to the screen listener instead of through the shared
	 * notifier. The action is posted to the Swing event queue, and the outer data field is read
	 * when that task runs, so the map from the latest init is sent. The callback passed to
	 * onAction does nothing.
	 */
	private class LocalCommissionNotifier implements ActionNotifier
	{

		private ScreenListener listener;
		@Override
		public void setListener(ScreenListener listener)
		{
			this.listener = listener;
		}

		@Override
		public synchronized void notify(final String type)
		{
			// Before setListener has been called, commission clicks are dropped.
			if (listener != null)
			{

				EventQueue.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onAction(type, data, new Runnable()
						{

							@Override
							public void run()
							{
							}
						});
					}
				});
			}
		}

		@Override
		public void init()
		{
		}
		
	}
}
