/*
 * Abstract base for a screen that shows money inserted so far, the amount to pay, the payout, the
 * commission, the change and the maximum, with pay, back, cancel and cashback buttons. The
 * constructor builds the header, a content table with an invitation, a value label, the pay button
 * and a four-column sum panel, and a bottom bar of three buttons, then calls `postCreate`. `init`
 * localises texts and configures the buttons for one display, then calls `postInit` and finally
 * `notifier.init`. `updateSums` rewrites the amounts and button states on each change, then calls
 * `postUpdateSums`. Every button press and the keyboard listener report through one shared
 * `SimpleActionNotifier`, whose listener is supplied by `setListener`.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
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
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public abstract class BsCommonSumScreen implements CommonSumScreen {

	/**
	 * Shared by the five `ButtonActionListener`s and by `keyListener`, so all screen actions reach
	 * whichever listener `setListener` installed.
	 */
	private SimpleActionNotifier notifier = new SimpleActionNotifier();

	private BsHeaderScreen headerScreen;

	private ButtonMenu3x buttonScreen;

	/**
	 * Each listener sends its own action name ("Next", "Prev", "Exit", "Cbc", "Edit"); "Edit" is
	 * not attached to any button here and is left for subclasses.
	 */
	protected ButtonActionListener next = new ButtonActionListener("Next",
			notifier), prev = new ButtonActionListener("Prev", notifier),
			exit = new ButtonActionListener("Exit", notifier),
			cbc = new ButtonActionListener("Cbc", notifier),
			edit = new ButtonActionListener("Edit", notifier);

	protected JPanel main = new JPanel(new BorderLayout());

	/* панель контента */
	protected JPanel panel;

	protected JPanel sumPanel;
	protected JLabel invitationLabel;
	protected JLabel viewLabel;
	protected JLabel warningLabel;
	protected JLabel sumViewLabel;
	protected JLabel sumView;
	protected JLabel sumPurchaseLabel;
	protected JLabel sumPurchase;
	protected JLabel sumOutcomeLabel;
	protected JLabel sumOutcome;
	protected JLabel sumComissionLabel;
	protected JLabel sumComission;
	protected JLabel sumChangeLabel;
	protected JLabel sumChange;
	
	// максимальная сумма
	protected JLabel sumMaximumLabel;
	protected JLabel sumMaximum;
	
	private ClickButton nextButton;
	
	/**
	 * Copied from the service in `init`; `updateSums` uses it to keep cancel disabled while back
	 * is not allowed.
	 */
	private boolean disableOnCash;

	/* обработчик клавиатуры для кнопок далее и отмены */
	private ActionKeyboardListener keyListener;

	protected Service service;

	public BsCommonSumScreen() {

		/* формируем верхнюю панель */
		ImagePanel header = BsButtonFactory.createImagePanel("header", true);
		header.setLayout(new TableLayout(new double[] { -1.0 },
				new double[] { -1.0 }));
		main.add(header, BorderLayout.PAGE_START);

		panel = new ImagePanel(BsImageStore.getInstance().getBackGround(
				"content"), true);

		/* Формирует таблицу для центральной панели с левым и правым отступом в 50 пикселей */
		panel.setLayout(new TableLayout(new double[] { Scaler
				.x(50), Scaler.x(760), -1.0, Scaler.x(400),
				Scaler.x(50) }, new double[] { 0.0, Scaler.y(42), Scaler.y(100), Scaler.y(42), -1.0, Scaler.y(150) }));

		main.add(panel, BorderLayout.CENTER);

		/* добавляем панель */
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

		/* инициализируем лейбел приглашения */
		invitationLabel = BsButtonFactory.createInvitationLabel();

		panel.add(invitationLabel, "1,1,c,c");

		viewLabel = BsButtonFactory.createMobileViewLabel();
		panel.add(viewLabel, "1,2,l,t");

		nextButton = BsButtonFactory.createDigitalActionButton();
		nextButton.addActionListener(next);
		nextButton.setName("Digital.next");
		panel.add(nextButton, "3,2");

		// Keyboard actions map onto the pay button and the cancel button (button 2).
		keyListener = new ActionKeyboardListener(nextButton, buttonScreen
				.getButton2());
		keyListener.setActionNotifier(notifier);

		/* инициализация панели суммы */
		sumPanel = new JPanel();
		sumPanel.setOpaque(false);
		// Column fractions .28+.18+.30+.24 add up to 1.0. Row 0 holds the warning, row 1 the
		// caption, row 2 (94) the large inserted sum, row 3 the purchase line, and rows 4–5 hold
		// label/value pairs in two columns each.
		sumPanel.setLayout(new TableLayout(new double[] { .28, .18, .30, .24 },
				new double[] { Scaler.y(50), Scaler.y(40), Scaler.y(94), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40),  Scaler.y(40), Scaler.y(40), -1.0 }));

		panel.add(sumPanel, "1,4");

		warningLabel = BsButtonFactory.createCashInWarning();

		// "0,0,3,0,c,c" spans columns 0 through 3 of row 0, centred both ways; the following
		// full-width rows use the same spanning form.
		sumPanel.add(warningLabel, "0,0,3,0,c,c");

		sumViewLabel = BsButtonFactory.createSumViewLabel();

		sumPanel.add(sumViewLabel, "0,1,3,1,c,b");

		sumView = BsButtonFactory.createSumView();

		sumPanel.add(sumView, "0,2,3,2,c,c");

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
		
		// Called last so every base component already exists. It runs before the subclass's own
		// field initializers and constructor body, so a subclass must not rely on them inside
		// `postCreate`.
		postCreate();

	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si)
			throws InitException {
		// Set first so that every `getString` call below resolves in the session locale.
		MessageBundle.setLocale(si.getLocale());
		service = si.getService();
		ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle
				.getString("button.pay"));
		ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle
				.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle
				.getString("shell.button.main.cancel"));
		ScreenHelper.initButton(buttonScreen.getButton3(), sd, "Cbc", MessageBundle
				.getString("Screen.std.sum.cbc.button"));

		buttonScreen.getButton2().setVisible(true);
		// This value from `BsConstants` is overridden by the point options a few lines below; it
		// remains only if reading those options throws.
		buttonScreen.getButton3().setVisible(BsConstants.showCBCButton);

		disableOnCash = si.getService().isDisableExitOnCash();

		DetailRender.setHeader(headerScreen, sd, si, false);

		invitationLabel.setText(MessageBundle
				.getString("inputscreen.invitation"));

		warningLabel.setText(MessageBundle.getString("Screen.std.sum.warning"));
		sumViewLabel.setText(MessageBundle.getString("Screen.std.sum.income"));
		sumPurchaseLabel.setText(MessageBundle.getString("Screen.std.sum.purchase"));
		sumOutcomeLabel.setText(MessageBundle.getString("Screen.std.sum.outcome"));
		
		// If the point options cannot be read, the commission label and value keep whatever text
		// they already had.
		try {
			if(ReferenceManager.getInstance().getPointOptions().isShowCommission()) {
				sumComissionLabel.setText(MessageBundle.getString("Screen.std.sum.commission"));
			}
			else {
				sumComissionLabel.setText("");
				sumComission.setText("");
			}
		} catch (ReferenceException e) {
		}
		
		try {
			if(ReferenceManager.getInstance().getPointOptions().isShowCashback()) {
				buttonScreen.getButton3().setVisible(true);
			}
			else {
				buttonScreen.getButton3().setVisible(false);
			}
		} catch (ReferenceException e) {
		}
		sumChangeLabel.setText(MessageBundle.getString("Screen.std.sum.change"));
		sumMaximumLabel.setText(MessageBundle.getString("Screen.std.sum.maximum"));
		// The input whose title is shown defaults to key "id1", replaced by the screen title of a
		// `SumScreenDescription` when that title is non-empty.
		String key = "id1";
		if(sd instanceof SumScreenDescription){
			SumScreenDescription ssd = (SumScreenDescription)sd;
			if(ssd.getScreenTitle()!=null && !(ssd.getScreenTitle().isEmpty()))
				key = ssd.getScreenTitle();
		}
		
		viewLabel.setText("");
		Object obj = null;
		// The label stays empty unless the data holds an `InputElement` under that key; any other
		// value type is ignored.
		if(!si.getData().isEmpty() && (obj = si.getData().get(key))!=null && obj instanceof InputElement){
			InputElement ie = (InputElement)obj;
			viewLabel.setText(ie.getValueTitle());
		}

		sumMaximum.setText(String.valueOf(si.getService().getMaxSum()));
		
		// Subclass setup runs after all base texts are set and before `notifier.init`, which is
		// the last step of `init`.
		postInit(si,sd);
		notifier.init();
	}

	protected abstract void postCreate();
	protected abstract void postInit(ScreenInit si,ScreenDescription sd);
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
		
		// The panel is hidden while its labels are rewritten and made visible again before
		// `postUpdateSums` runs.
		sumPanel.setVisible(false);
		// `sumIncome` and `result` are dereferenced without checks, so callers must pass non-null
		// values.
		sumView.setText(sumIncome.toString());
		// A null `sumRequired` hides the purchase row and clears its text; any non-null value
		// shows it.
		sumPurchase.setVisible(sumRequired != null);
		sumPurchaseLabel.setVisible(sumRequired != null);
		sumPurchase.setText(sumRequired == null ? null : sumRequired.toString());
		sumOutcome.setText(result.getOut().toString());
		
		try {
			// When commission display is off, the value is not updated and keeps the empty text
			// set in `init`.
			if(ReferenceManager.getInstance().getPointOptions().isShowCommission()) {
				sumComission.setText(result.getCommission().toString());
			}
		} catch (ReferenceException e) {
		}
		
		sumChange.setText(result.getChange().toString());
		
		nextButton.setEnabled(canPay);
		buttonScreen.getButton1().setEnabled(canBack);
		// Cancel is enabled if back is allowed or the service does not disable exit on cash:
		// canBack=false with disableOnCash=true disables it, while canBack=false with
		// disableOnCash=false enables it.
		buttonScreen.getButton2().setEnabled(canBack || !disableOnCash);
		buttonScreen.getButton3().setEnabled(canCBC);

		sumPanel.setVisible(true);
		postUpdateSums(sumIncome, operSum, sumRequired, result, fullComm, canPay, canBack, canCBC);
	}
	
	protected abstract void postUpdateSums(Sum sumIncome, Sum operSum, Sum sumRequired,
			SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC);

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

	/**
	 * Treats null and an empty `Sum` alike.
	 */
	protected boolean isSumEmpty(Sum s) {
		return (s == null || s.isEmpty());
	}

}
