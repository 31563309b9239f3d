/*
 * Shows the cashless payment sum screen. The constructor builds a fixed Swing layout: a header,
 * sum labels, a commission panel, and Next, Back, Cancel and CBC buttons. init fills its texts for
 * one payment from the ScreenDescription and ScreenInit, and updateSums refreshes the amounts and
 * button states on each later change. Each button's ButtonActionListener passes its action name
 * (Next, Prev, Exit, Cbc) to the shared SimpleActionNotifier, which forwards to the ScreenListener
 * given by setListener. init must run before updateSums, because updateSums reads the stored
 * ScreenInit and the disableOnCash flag that init sets.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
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
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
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

public class BsCashlessSumScreen implements CommonSumScreen {

	/**
	 * Shared by all four button listeners and by the keyboard listener; init resets it and
	 * setListener points it at the screen listener.
	 */
	private final SimpleActionNotifier notifier = new SimpleActionNotifier();
	private final ActionKeyboardListener keyListener;
	private final BsHeaderScreen headerScreen;
	private final ButtonMenu3x buttonScreen;
	private final ClickButton nextButton;
	private final JPanel main;
	private final JPanel sumPanel;
	private final JLabel invitationLabel;
	private final JLabel viewLabel;
	private final JLabel sumViewLabel;
	private final JLabel sumView;
	private final JLabel sumPurchaseLabel;
	private final JLabel sumPurchase;
	private final JLabel sumOutcomeLabel;
	private final JLabel sumOutcome;
	private final JLabel sumComissionLabel;
	private final JLabel sumComission;
	private final JLabel sumChangeLabel;
	private final JLabel sumChange;
	private final JLabel sumMaximumLabel;
	private final JLabel sumMaximum;
	private final JLabel commissionLabel;
	/**
	 * Copied from the service in init; when true, updateSums keeps Cancel disabled unless canBack
	 * is also true.
	 */
	private boolean disableOnCash;
	/**
	 * Kept from init because updateSums reads the service's maximum sum through it.
	 */
	private ScreenInit si;
	
	
	public BsCashlessSumScreen() {
		ButtonActionListener next = new ButtonActionListener("Next", notifier);
		ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
		ButtonActionListener exit = new ButtonActionListener("Exit", notifier);
		ButtonActionListener cbc = new ButtonActionListener("Cbc", notifier);

		main = new JPanel(new BorderLayout());

		ImagePanel headerPanel = BsButtonFactory.createImagePanel("header", true);
		headerPanel.setLayout(new TableLayout(new double[] { TableLayout.FILL },new double[] { TableLayout.FILL }));
		main.add(headerPanel, BorderLayout.PAGE_START);

		ImagePanel contentPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// The rows are a zero-height spacer, the invitation row, the row for the input value and
		// the Next button, a gap, the sum panel filling the rest, and a 150-unit row that the
		// commission panel also spans. Fixed sizes go through Scaler so they follow the screen
		// size.
		double rows1[] = new double[] {
				0, Scaler.y(42), Scaler.y(100), Scaler.y(42), TableLayout.FILL, Scaler.y(150) };
		double cols1[] = new double[] {
				Scaler.x(50), Scaler.x(760), TableLayout.FILL, Scaler.x(400), Scaler.x(50) };
		contentPanel.setLayout(new TableLayout(cols1, rows1));
		main.add(contentPanel, BorderLayout.CENTER);

		headerScreen = new BsHeaderScreen();
		headerPanel.add(headerScreen.getPanel(), "0,0,c,c");

		buttonScreen = new ButtonMenu3x(BsConstants.cbcButtonBig);
		buttonScreen.getButton1().addActionListener(prev);
		buttonScreen.getButton1().setName("Digital.back");
		buttonScreen.getButton2().addActionListener(exit);
		buttonScreen.getButton2().setName("Digital.cancel");
		buttonScreen.getButton3().addActionListener(cbc);
		buttonScreen.getButton3().setName("Digital.cbc");
		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

		contentPanel.add(invitationLabel = BsButtonFactory.createInvitationLabel(), "1,1,c,c");
		contentPanel.add(viewLabel = BsButtonFactory.createMobileViewLabel(), "1,2,l,t");
		contentPanel.add(nextButton = BsButtonFactory.createDigitalActionButton(), "3,2");
		nextButton.addActionListener(next);
		nextButton.setName("Digital.next");

		// Keyboard actions are bound to Next and to button 2 (Cancel) and go through the same
		// notifier as mouse clicks.
		keyListener = new ActionKeyboardListener(nextButton, buttonScreen
				.getButton2());
		keyListener.setActionNotifier(notifier);

		sumPanel = new JPanel();
		sumPanel.setOpaque(false);
		double rows2[] = new double[] {
				Scaler.y(50), Scaler.y(40), Scaler.y(94), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40), TableLayout.FILL };
		// Column weights are fractions of the sum panel width and add up to 1.0 (0.28 + 0.18 +
		// 0.30 + 0.24).
		double cols2[] = new double[] {
				0.28, 0.18, 0.30, 0.24 };
		sumPanel.setLayout(new TableLayout(cols2, rows2));
		contentPanel.add(sumPanel, "1,4");

		JPanel commissionPanel = ComponentUtil.createJPanelBySize(Scaler.x(400), Scaler.y(465));
		commissionPanel.setLayout(new BorderLayout());
		commissionPanel.setBackground(BsConstants.panelColor);
		commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));

		commissionLabel = new JLabel();
		commissionLabel.setForeground(BsConstants.textColor);
		commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17));
		commissionLabel.setVerticalAlignment(JLabel.TOP);
		commissionPanel.add(commissionLabel);

		contentPanel.add(commissionPanel, "3,4,3,5");

		// TableLayout constraints read column, row, optionally end column and end row, then
		// horizontal and vertical alignment. Here the income caption spans columns 0 to 3 of row
		// 1, centred and bottom-aligned, and the amount below it spans the same columns.
		sumPanel.add(sumViewLabel = BsButtonFactory.createSumViewLabel(), "0,1,3,1,c,b");
		sumPanel.add(sumView = BsButtonFactory.createSumView(), "0,2,3,2,c,c");
		sumPanel.add(sumPurchaseLabel = BsButtonFactory.createCashInSumWarning(), "0,3,2,3,l,c");
		sumPanel.add(sumPurchase = BsButtonFactory.createCashInSumWarning(), "3,3,l,c");
		// Rows 4 and 5 each hold two caption/value pairs: outcome and commission, then change and
		// maximum.
		sumPanel.add(sumOutcomeLabel = BsButtonFactory.createSumViewLabel(), "0,4,l,c");
		sumPanel.add(sumOutcome = BsButtonFactory.createSumViewLabel(), "1,4,l,c");
		sumPanel.add(sumComissionLabel = BsButtonFactory.createSumViewLabel(), "2,4,l,c");
		sumPanel.add(sumComission = BsButtonFactory.createSumViewLabel(), "3,4,l,c");
		sumPanel.add(sumChangeLabel = BsButtonFactory.createSumViewLabel(), "0,5,l,c");
		sumPanel.add(sumChange = BsButtonFactory.createSumViewLabel(), "1,5,l,c");
		sumPanel.add(sumMaximumLabel = BsButtonFactory.createSumViewLabel(), "2,5,l,c");
		sumPanel.add(sumMaximum = BsButtonFactory.createSumViewLabel(), "3,5,l,c");
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si)
			throws InitException {
		this.si = si;
		// The locale is set before any MessageBundle lookup below, so all button and caption texts
		// use the payment's locale.
		MessageBundle.setLocale(si.getLocale());

		ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.pay"));
		ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
		ScreenHelper.initButton(buttonScreen.getButton3(), sd, "Cbc", MessageBundle.getString("Screen.std.sum.cbc.button"));

		buttonScreen.getButton2().setVisible(true);
		buttonScreen.getButton3().setVisible(BsConstants.showCBCButton);
		disableOnCash = si.getService().isDisableExitOnCash();

		DetailRender.setHeader(headerScreen, sd, si, false);
		invitationLabel.setText(MessageBundle.getString("inputscreen.invitation"));
		sumViewLabel.setText(MessageBundle.getString("Screen.std.sum.income"));
		sumPurchaseLabel.setText(MessageBundle.getString("Screen.std.sum.purchase"));
		sumOutcomeLabel.setText(MessageBundle.getString("Screen.std.sum.outcome"));
		sumComissionLabel.setText(MessageBundle.getString("Screen.std.sum.commission"));
		// sum stays null unless the data holds a TransactionSum under "#sum"; that value, or null,
		// goes to the commission renderer.
		Integer sum = null;
		Map<String, Object> data;
		if ((data = si.getData()) != null && !data.isEmpty()) {
			Object obj = data.get("#sum");
			if (obj instanceof TransactionSum) {
				TransactionSum tr = (TransactionSum) obj;
				sum = tr.getSum();
			}
		}
		// The "<html>" prefix makes the JLabel render the returned commission text as HTML; "CASH"
		// is passed as the renderer's last argument.
		commissionLabel.setText("<html>" + BsCommissionRender.getInstance().process(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(), si.getDateOfStartPayment(), sum, "CASH"));

		sumChangeLabel.setText(MessageBundle.getString("Screen.std.sum.change"));
		sumMaximumLabel.setText(MessageBundle.getString("Screen.std.sum.maximum"));

		// This is the key used to find the entered value in the data. It is "id1" unless a
		// SumScreenDescription supplies a non-empty screen title.
		String title = "id1";
		if (sd instanceof SumScreenDescription) {
			SumScreenDescription ssd = (SumScreenDescription) sd;
			if (ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
				title = ssd.getScreenTitle();
			}
		}

		// Cleared first so that no value from an earlier init remains when the key is missing or
		// does not map to an InputElement.
		viewLabel.setText("");
		if (!si.getData().isEmpty()) {
			Object el = si.getData().get(title);

			if (el instanceof InputElement) {
				InputElement ie = (InputElement) el;
				viewLabel.setText(ie.getValueTitle());
			}
		}
		sumMaximum.setText(String.valueOf(si.getService().getMaxSum()));
		notifier.init();
	}

	@Override
	public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, 
			Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
		// The sum panel is hidden while its labels change and shown again at the end, once every
		// label is set.
		sumPanel.setVisible(false);
		sumView.setText(sumIncome.toString());
		// The purchase caption and amount appear only when a required sum is given; with null, the
		// amount text is set to null as well.
		sumPurchase.setVisible(sumRequired != null);
		sumPurchaseLabel.setVisible(sumRequired != null);
		sumPurchase.setText(sumRequired == null ? null : sumRequired.toString());

		sumOutcome.setText(result.getOut().toString());
		// Uses fullComm when operSum holds an amount, otherwise the commission from the SumResult;
		// for example, a null or empty operSum gives result.getCommission().
		Sum comission = (!isSumEmpty(operSum)) ? fullComm : result.getCommission();
		sumComission.setText(comission.toString());
		sumChange.setText(result.getChange().toString());

		nextButton.setEnabled(canPay);
		buttonScreen.getButton1().setEnabled(canBack);
		// Cancel is enabled when going back is allowed or when the service does not disable exit
		// on cash. canBack false with disableOnCash true is the only case that disables it.
		buttonScreen.getButton2().setEnabled(canBack || !disableOnCash);
		// True only while the income is strictly below the service's maximum sum; an income equal
		// to the maximum gives false.
		boolean enabledCBC = si.getService().getMaxSum().compareTo(sumIncome) > 0;
		// && binds tighter than ||, so this reads (enabledCBC && operSum empty) || !canPay. CBC is
		// therefore enabled whenever paying is not allowed; for example, canPay false with the
		// income at the maximum still enables it.
		buttonScreen.getButton3().setEnabled(enabledCBC && isSumEmpty(operSum) || !canPay);
		sumPanel.setVisible(true);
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
	public JPanel getPanel() {
		return main;
	}
  
	@Override
	public void onEvent(Event e) {}

	@Override
	public ActionNotifier getActionNotifier() {
		return notifier;
	}

	/**
	 * Null and an empty Sum both count as empty.
	 */
	private boolean isSumEmpty(Sum s) {
		return s == null || s.isEmpty();
	}

}
