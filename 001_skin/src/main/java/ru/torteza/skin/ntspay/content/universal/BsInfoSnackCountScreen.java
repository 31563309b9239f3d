/*
 * Shows a Swing screen where the user picks how many units of one snack to buy. It also shows the
 * snack's picture and description, the sums for the payment and a countdown to cancelling the
 * transaction. The constructor builds the whole layout once and starts a one-second timer that
 * refreshes the countdown. init must run before the plus/minus buttons are used, because it
 * creates the numeric input component they edit. It checks the screen description, fills the
 * title, banner, navigation buttons and credit, and binds the count label to the single numeric
 * field. The plus/minus buttons keep the value between 1 and the snack's count and report "Edit"
 * through the shared notifier, while updateSums later rewrites the required, entered and change
 * labels.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.NumericInputComponent;
import ru.torteza.gui2.screen.input.NumericInputComponentB;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.point.PointOptions;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.ScreenHelper;
import ru.torteza.skin.ntspay.utils.SumFormatter;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

import snack.machine.model.Snack;

public class BsInfoSnackCountScreen implements CommonSumScreen {
	private JPanel main;
	private ComplexKeyboardListener keyListener;
	private JLabel invitationLabel;

	private SimpleRedirectListener redirectListener;
	private CommonActionNotifier notifier = new CommonActionNotifier();
	private TopCoffeePanel topPanel;
	private MenuInfoNaviCoffeePanel naviPanel;
	private ClickButton incButton;
	private ClickButton decButton;
	private LinkedList<InputComponent> components;
	private Timer timeoutTimer;
	private LocalTimeoutTickerListener tickerListener = new LocalTimeoutTickerListener();
	private Snack snackData;
	private NumericInputComponent numericComponent;
	private JLabel snack;
	private JLabel snackName;
	private JLabel countLabel;
	private JPanel leftContent;
	private JPanel rightContent;
	private JLabel aboutLabel;
	private JLabel weightLableTitle;
	private JLabel goodLable;
	private JLabel sumRequire;
	private JLabel sumEnter;
	private JLabel sumRest;
	private JLabel timeout;
	private JLabel sumRequireTitle;
	private JLabel sumEnterTitle;
	private JLabel sumRestTitle;
	private JLabel timeoutTitle;

	public BsInfoSnackCountScreen() {
		// The ticker listener is a field initializer, so it already exists here; the timer must be
		// created before createPanel, which starts it.
		this.timeoutTimer = new Timer(1000, tickerListener);
		createPanel();
		TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si) throws InitException {
		// constraints on fields
		if (sd.getSequence() == null) {
			throw new NullPointerException("Field sequence is not specify");
		}
		// More than one field is an InitException; zero fields is allowed and leaves the counter
		// controls hidden.
		if (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() > 1) {
			throw new InitException("Screen must have no more one field");
		}

		NumericField field = null;
		// With exactly one field, the sequence is initialised from the screen data converted by
		// ScreenUtil.toModel, and that field must be Numeric.
		if (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() > 0) {
			Field f = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
			if (f.getType() != FieldType.Numeric) {
				throw new InitException("Field has wrong type");
			}
			field = (NumericField) f;
		}

		// The main panel stays hidden while labels and banners are refilled and is shown again at
		// the end of init.
		main.setVisible(false);
		// locale
		Messages.setLocale(si.getLocale());
		// title
		DetailRender.setTitleInfo(invitationLabel, sd, si);
		// adv
		List<Integer> bi = new LinkedList<Integer>();
		// bi is passed to AdvHelper with the banner's current size and is then reported as
		// BannerShow statistics.
		AdvHelper.getImageBanner(topPanel.getBanner(), si.getService(), "COFFEE_INGREDIENTS_TOP", topPanel.getBanner()
				.getWidth(), topPanel.getBanner().getHeight(), redirectListener, null, bi, true);

		AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
		// buttons
		ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.next"));
		ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
		ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));

		// sums
		naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
		// The credit label shows the current keeper's sum, or a zero Sum when the session has no
		// keeper.
		naviPanel.getRightInfoLabel().setText(
				(Session.getInstance().getCurrentKeeper() == null) ? new Sum(0).toString() : Session.getInstance()
						.getCurrentKeeper().getSum().toString());

		Map<String, Object> data = si.getData();

		// snackData is only replaced when the data holds a Snack under this key; the lines below
		// dereference it, so the data must carry one.
		if (data.get("#snack.product") instanceof Snack) {
			this.snackData = (Snack) data.get("#snack.product");
		}
		// The image path is built from the "#snack-id" value; when no icon is found, a fallback
		// image is used and the full name is shown as HTML text.
		ImageIcon icon = BsImageStore.getInstance().getIcon("elements/snacks/" + data.get("#snack-id") + ".png");
		if (icon != null) {
			snack.setIcon(icon);
		} else {
			snack.setIcon(BsImageStore.getInstance().getIcon("elements/snack_noimage.png"));
			snackName.setText("<html>" + this.snackData.getSnackFullName());
		}
		// The name label shares the picture's cell and is visible only when the snack image is
		// missing.
		snackName.setVisible(icon == null);
		// The emptiness test uses the trimmed description, but the label gets the description as
		// stored.
		if (!this.snackData.getDescription().trim().isEmpty()) {
			weightLableTitle.setText(this.snackData.getDescription());
		} else {
			weightLableTitle.setText("");
		}

		countLabel.setVisible(false);
		decButton.setVisible(false);
		incButton.setVisible(false);
		components = new LinkedList<InputComponent>();
		if (field != null) {
			// The initial count comes from the screen data under the field's id; LocalFocusListeer
			// re-runs processNext on every change.
			numericComponent = new NumericInputComponentB(this.countLabel, field, si.getData().get(field.getId()),
					new LocalFocusListeer(), null, null);
			components.add(numericComponent);
			countLabel.setVisible(true);
			countLabel.setEnabled(true);
			decButton.setVisible(true);
			incButton.setVisible(true);
		}
		// The notifier is reset before it gets the new component list, so a screen reused for
		// another init does not keep old components.
		notifier.init();
		notifier.setComponents(components);

		// The navigation panel is hidden while processNext sets the Next button, and it is redrawn
		// before being shown.
		naviPanel.getPanel().setVisible(false);
		processNext();

		naviPanel.redrawButtons();
		naviPanel.getPanel().setVisible(true);
		main.setVisible(true);
	}

	public void setListener(ScreenListener listener) {
		notifier.setListener(listener);
		redirectListener.setListener(listener);
	}

	public KeyboardListener getKeyboardListener() {
		return keyListener;
	}

	public JPanel getPanel() {
		return main;
	}

	public void onEvent(Event e) {
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}

	@Override
	public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result,
			Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
		// Only the income, required sum, commission result and the three flags are passed on; the
		// operation sum, limits and full commission are not used here.
		postUpdateSums(sumIncome, sumRequired, result, canPay, canBack, canCBC);
	}

	protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack,
			boolean canCBC) {
		main.setVisible(false);

		Sum req = null;

		// A null required sum is shown as a new empty Sum instead.
		req = (sumRequired == null) ? new Sum() : sumRequired;
		sumRequire.setText(SumFormatter.format(req));

		sumEnter.setText(SumFormatter.format(sumIncome));

		// The change label shows result.getChange() only when the result has outgoing items;
		// otherwise it shows a new Sum.
		if (result.getOut().isEmpty()) {
			sumRest.setText(SumFormatter.format(new Sum()));
		} else {
			sumRest.setText(SumFormatter.format(result.getChange()));
		}

		naviPanel.getRightInfoLabel().setText(
				(Session.getInstance().getCurrentKeeper() == null) ? new Sum(0).toString() : Session.getInstance()
						.getCurrentKeeper().getSum().toString());

		// All three navigation buttons are shown and Home is enabled whatever canPay, canBack and
		// canCBC say.
		naviPanel.getNextButton().setVisible(true);
		naviPanel.getBackButton().setVisible(true);
		naviPanel.getHomeButton().setVisible(true);
		naviPanel.getHomeButton().setEnabled(true);
		main.setVisible(true);
	}

	/**
	 * Decrements the count within 1 to the snack's count. With count 10: "5" gives "4", "1" gives
	 * "1", "12" gives "1". Empty, null or non-numeric text also resets to "1".
	 */
	private class LocalDecListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			String value = numericComponent.getModel().getValue();
			if (value != null && !value.equals("")) {
				try {
					Integer res = Integer.parseInt(value);
					// Any out-of-range value is routed to the catch block, so it and parse errors
					// both end in "1".
					if (res > snackData.getCount() || res <= 1) {
						throw new Exception();
					}
					numericComponent.getModel().setValue((res - 1) + "");
				} catch (Exception ex) {
					numericComponent.getModel().setValue("1");
				}
			} else {
				numericComponent.getModel().setValue("1");
			}

			// "Edit" is sent after every click, even when the value did not change.
			notifier.notify("Edit");
		}
	}

	/**
	 * Increments the count, capped at the snack's count. With count 10: "3" gives "4", "10" or
	 * "15" gives "10", "0" gives "1". Empty or non-numeric text gives "1".
	 */
	private class LocalIncListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			String value = numericComponent.getModel().getValue();
			if (value != null && !value.equals("")) {
				try {
					Integer res = Integer.parseInt(value);
					// Values at or above the count are clamped to the count; only values below 1
					// that are also below the count fall to the catch and become "1". With count
					// 0, "0" stays "0".
					if (res >= snackData.getCount() || res < 1) {
						if (res < snackData.getCount()) {
							throw new Exception();
						}
						numericComponent.getModel().setValue(snackData.getCount() + "");
					} else {
						numericComponent.getModel().setValue((res + 1) + "");
					}
				} catch (Exception ex) {
					numericComponent.getModel().setValue("1");
				}
			} else {
				numericComponent.getModel().setValue("1");
			}

			notifier.notify("Edit");
		}
	}

	private void createPanel() {
		// The outer grid has scaled 70-pixel side margins, a 233-pixel top row for the banner
		// panel, a filling content row and a 142-pixel bottom row for navigation.
		main = new ImagePanel(BsImageStore.getInstance().getImage("bg_coffee.png"), true);
		// TableLayout constraints read "col,row" or "col1,row1,col2,row2,hAlign,vAlign"; cells are
		// counted from 0.
		main.setLayout(new TableLayout(new double[] { Scaler.x(70), TableLayout.FILL, Scaler.x(70) }, new double[] {
				Scaler.y(233), TableLayout.FILL, Scaler.y(142) }));

		// top panel
		topPanel = new TopCoffeePanel();
		main.add(topPanel.getPanel(), "1,0");
		// =============
		// content
		ImagePanel content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"),
				true);
		content.setOpaque(false);
		content.setLayout(new TableLayout(new double[] { Scaler.x(45), Scaler.x(490), Scaler.x(10), TableLayout.FILL,
				Scaler.x(41) }, new double[] { Scaler.y(30), Scaler.y(60), Scaler.y(35), Scaler.y(495),
				TableLayout.FILL }));
		main.add(content, "1,1");
		// =============
		naviPanel = new MenuInfoNaviCoffeePanel();
		main.add(naviPanel.getPanel(), "1,2");

		invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
		// The title spans columns 1 to 3 of the content's second row, over the picture, splitter
		// and info columns.
		content.add(invitationLabel, "1,1,3,1,c,c");

		content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
				"1,2,3,3,c,t");

		// left content
		leftContent = new JPanel();
		leftContent.setOpaque(false);
		leftContent.setLayout(new TableLayout(new double[] { Scaler.x(25), Scaler.x(102), Scaler.x(15), Scaler.x(179),
				Scaler.x(15), Scaler.x(102), TableLayout.FILL }, new double[] { TableLayout.FILL, Scaler.y(5),
				Scaler.y(102) }));
		content.add(leftContent, "1,3,f,f");

		snack = new JLabel();

		snackName = new JLabel();
		snackName.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		snackName.setFont(FontFactory.getInstance().createBoldFont(30f));

		// Picture and name label occupy the same bottom-centred cell, so the name sits over the
		// placeholder image when shown.
		leftContent.add(snack, "1,0,5,0,c,b");
		leftContent.add(snackName, "1,0,5,0,c,b");

		// The minus and plus buttons flank the count label in the bottom row of the left part.
		decButton = BsButtonFactory.createSugarMinusButton();
		decButton.addActionListener(new LocalDecListener());
		leftContent.add(decButton, "1,2,c,c");

		incButton = BsButtonFactory.createSugarPlusButton();
		incButton.addActionListener(new LocalIncListener());
		leftContent.add(incButton, "5,2,c,c");

		countLabel = BsButtonFactory.createSnackCount();
		leftContent.add(countLabel, "3,2,c,c");
		// spliter
		JLabel splitter = new JLabel(BsImageStore.getInstance().getIcon("elements/splitter.png"));
		content.add(splitter, "2,3,2,4,c,c");
		// right content
		rightContent = new JPanel();
		rightContent.setOpaque(false);
		rightContent.setLayout(new TableLayout(new double[] { Scaler.x(35), Scaler.x(28), Scaler.x(167),
				Scaler.x(22), TableLayout.FILL }, new double[] { Scaler.y(50), Scaler.y(10), Scaler.y(40),
				TableLayout.FILL, Scaler.y(50), Scaler.y(10), Scaler.y(70), Scaler.y(70), Scaler.y(70), Scaler.y(70),
				Scaler.y(15) }));
		content.add(rightContent, "3,3,f,f");

		aboutLabel = BsButtonFactory.createSnackAbout();
		aboutLabel.setText("DESPRE");

		rightContent.add(aboutLabel, "2,0,4,0,l,c");

		rightContent.add(
				new ImagePanel(BsImageStore.getInstance().getImage("elements/coffee_info_title.png"), true),
				"1,0,4,0,l,b");

		JLabel weightLable = new JLabel(BsImageStore.getInstance().getIcon("elements/ingridient_checkbox.png"));
		rightContent.add(weightLable, "1,2,l,c");

		weightLableTitle = BsButtonFactory.createSnackWeight();
		rightContent.add(weightLableTitle, "2,2,4,2,l,c");

		goodLable = BsButtonFactory.createSnackAbout();
		goodLable.setText("PRODUS");
		rightContent.add(goodLable, "2,4,4,4,l,c");
		rightContent.add(
				new ImagePanel(BsImageStore.getInstance().getImage("elements/coffee_info_title.png"), true),
				"1,4,4,4,l,b");

		// The starting sum texts are overwritten by postUpdateSums; the titles are fixed strings,
		// not taken from Messages.
		sumRequire = BsButtonFactory.createSnackSum();
		sumRequire.setText("1.0 RON");
		rightContent.add(sumRequire, "1,6,2,6,c,c");

		sumRequireTitle = BsButtonFactory.createSnackSumTitle();
		sumRequireTitle.setText("AVETI DE INTRODUS");
		rightContent.add(sumRequireTitle, "4,6,l,c");

		sumEnter = BsButtonFactory.createSnackSum();
		sumEnter.setText("0.5 RON");
		rightContent.add(sumEnter, "1,7,2,7,c,c");

		sumEnterTitle = BsButtonFactory.createSnackSumTitle();
		sumEnterTitle.setText("MAI INTRODUCETI");
		rightContent.add(sumEnterTitle, "4,7,l,c");

		sumRest = BsButtonFactory.createSnackSum();
		sumRest.setText("0.0 RON");
		rightContent.add(sumRest, "1,8,2,8,c,c");

		sumRestTitle = BsButtonFactory.createSnackSumTitle();
		sumRestTitle.setText("REST");
		rightContent.add(sumRestTitle, "4,8,l,c");

		// The countdown label gets its text only from LocalTimeoutTickerListener.
		timeout = BsButtonFactory.createSnackSum();
		rightContent.add(timeout, "1,9,2,9,c,c");

		timeoutTitle = BsButtonFactory.createSnackSumTitle();
		timeoutTitle.setText("ANULAREA TRANZACTIEI");
		rightContent.add(timeoutTitle, "4,9,l,c");

		// add event listeners
		naviPanel.getBackButton().addActionListener(new ButtonActionListener("Prev", notifier));
		naviPanel.getHomeButton().addActionListener(new ButtonActionListener("Exit", notifier));
		naviPanel.getNextButton().addActionListener(new ButtonActionListener("Next", notifier));

		// The keyboard listener drives the Next and Home buttons and reports through the same
		// notifier as the mouse buttons.
		keyListener = new ComplexKeyboardListener(naviPanel.getNextButton(), naviPanel.getHomeButton());
		keyListener.setActionNotifier(notifier);
		// Created here because setListener and the banner setup in init both use it.
		redirectListener = new SimpleRedirectListener();
		timeoutTimer.start();
		// Calling the listener directly fills the countdown at once instead of leaving it blank
		// for the first second; the event argument is unused.
		tickerListener.actionPerformed(null);
	}

	private class LocalFocusListeer implements InputComponentListener {

		@Override
		public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
		}

		@Override
		public void onChange() {
			processNext();
		}
	}

	/**
	 * Always enables and shows Next, whatever the entered count is.
	 */
	private void processNext() {
		boolean res = true;
		naviPanel.getNextButton().setEnabled(res);
		naviPanel.getNextButton().setVisible(res);

	}

	// shows the time left until the transaction is cancelled
	private class LocalTimeoutTickerListener implements ActionListener {
		/**
		 * Seconds allowed before cancelling; 120 unless point options give another value.
		 */
		private int TIMEOUT = 120;

		public LocalTimeoutTickerListener() {
			PointOptions po = null;
			try {
				po = ReferenceManager.getInstance().getPointOptions();
			} catch (ReferenceException e) {
			}

			// Only values strictly between 60 and 180 are accepted, so 150 is used but 60 or 180
			// keep 120; a ReferenceException also keeps the default.
			if (po != null && po.getGuiProcessTimeout() > 60 && po.getGuiProcessTimeout() < 180) {
				TIMEOUT = po.getGuiProcessTimeout();
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The remaining time is TIMEOUT minus UserAction's timeout value, clamped at zero and
			// shown as m:ss, so 95 seconds reads "1:35".
			int left = TIMEOUT - UserAction.getInstance().getTimeout();
			if (left < 0) {
				left = 0;
			}
			timeout.setText(String.format("%d:%02d", left / 60, left % 60));
		}
	}
}
