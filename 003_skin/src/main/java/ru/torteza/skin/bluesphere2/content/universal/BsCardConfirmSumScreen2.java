/*
 * Builds and fills a Swing confirmation screen for a card top-up. It shows a card icon, a grid of
 * sums to credit, to top up and for commission, a commission text block that an advertising banner
 * may replace, and next, back and cancel buttons. The constructor builds the component tree once.
 * init then fills it for each display from the ScreenDescription and from the ScreenInit data map.
 * Button clicks pass through three SimpleActionListener fields, which forward to the
 * ScreenListener given to setListener.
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
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;
import ru.torteza.srv.api.card.CardCover;

public class BsCardConfirmSumScreen2 implements CommonScreen {

	/**
	 * These are attached to the buttons in the constructor, and their target is supplied later by
	 * setListener. "Prev" and "Exit" are also the ids that init passes to ScreenHelper.initButton
	 * for the back and cancel buttons.
	 */
	private final SimpleActionListener next = new SimpleActionListener("Next");
	private final SimpleActionListener prev = new SimpleActionListener("Prev");
	private final SimpleActionListener exit = new SimpleActionListener("Exit");

	/**
	 * Grid with a label column, a 10px gap and a value column. Rows 1-3 hold the three sums, and
	 * rows 6-9 hold the wrapper of advPanel.
	 */
	private final JPanel sumPanel;

	private final BsHeaderScreen headerScreen;
	private final ButtonMenu2x buttonScreen;
	private final ClickButton nextButton;

	private final JPanel main = new JPanel(new BorderLayout());
	private final ClickButton cardButton;
	private final JLabel sumIncome;
	private final JLabel sumIncomeLabel;
	private final JLabel viewLabel;
	private final JLabel invitationLabel;
	private final JLabel sumComission;

	private final JLabel sumComissionLabel;

	private final JLabel sumOutcome;

	private final JLabel sumOutcomeLabel;
	private final JPanel commissionPanel;
	private final JPanel advPanel;
	private final JLabel commissionLabel;
	private final JLabel advLabel;

	/**
	 * Content panel columns are a 50 margin, a 760 left area, a filler, a 400 right column and a
	 * 50 margin. Rows are 0, 42 for the invitation, 100 for the view label and next button, 21,
	 * two fillers and a closing 21. All sizes pass through Scaler.
	 */
	public BsCardConfirmSumScreen2() {
		ImagePanel header;
		(header = BsButtonFactory.createImagePanel("header", true))
				.setLayout(new TableLayout(new double[] { TableLayout.FILL },
						new double[] { TableLayout.FILL }));
		main.add(header, BorderLayout.PAGE_START);

		ImagePanel panel;
		(panel = new ImagePanel(
				BsImageStore.getInstance().getBackGround("content"), true))
				.setLayout(new TableLayout(new double[] { Scaler.x(50),
						Scaler.x(760), TableLayout.FILL, Scaler.x(400),
						Scaler.x(50) }, new double[] { 0, Scaler.y(42),
						Scaler.y(100), Scaler.y(21), TableLayout.FILL,
						TableLayout.FILL, Scaler.y(21) }));
		main.add(panel, BorderLayout.CENTER);

		headerScreen = new BsHeaderScreen();
		header.add(headerScreen.getPanel(), "0,0,c,c");

		invitationLabel = BsButtonFactory.createInvitationLabel();
		panel.add(invitationLabel, "1,1,c,c");

		viewLabel = BsButtonFactory.createMobileViewLabel();
		panel.add(viewLabel, "1,2,l,t");

		buttonScreen = new ButtonMenu2x();
		buttonScreen.getButton1().addActionListener(prev);
		buttonScreen.getButton1().setName("Digital.back");
		buttonScreen.getButton2().addActionListener(exit);
		buttonScreen.getButton2().setName("Digital.cancel");
		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

		nextButton = BsButtonFactory.createDigitalActionButton();
		nextButton.setName("Digital.next");
		nextButton.addActionListener(next);

		// Right column, same row as the view label.
		panel.add(nextButton, "3,2");

		cardButton = new ClickButton();
		// Left column, bottom filler row, centred horizontally and aligned to the top. Its icons
		// are set in init.
		panel.add(cardButton, "1,5,c,t");

		// Панель всех сумм
		sumPanel = new JPanel();
		sumPanel.setOpaque(false);
		sumPanel.setLayout(new TableLayout(new double[] { TableLayout.FILL,
				Scaler.x(10), TableLayout.FILL }, new double[] { Scaler.y(0),
				Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40),
				Scaler.y(40), Scaler.y(40), Scaler.y(40), Scaler.y(40),
				TableLayout.FILL }));
		panel.add(sumPanel, "1,4,f,f");

		// Надпись "Сумма к зачислению"
		sumIncomeLabel = BsButtonFactory.createSumViewLabel();

		sumPanel.add(sumIncomeLabel, "0,1,l,c");

		// Сумма к зачислению
		sumIncome = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumIncome, "2,1,l,c");

		// Надпись "Сумма к пополнению"
		sumOutcomeLabel = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumOutcomeLabel, "0,2,l,c");

		// Сумма к пополнению
		sumOutcome = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumOutcome, "2,2,l,c");

		// Надпись "Сумма комиссии"
		sumComissionLabel = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumComissionLabel, "0,3,l,c");

		// Сумма комиссии
		sumComission = BsButtonFactory.createSumViewLabel();
		sumPanel.add(sumComission, "2,3,l,c");

		// Spans both filler rows of the right column ("3,4,3,5"). init replaces its content with
		// either the banner or commissionLabel.
		commissionPanel = ComponentUtil.createJPanelBySize(Scaler.x(400),
				Scaler.y(465));
		commissionPanel.setLayout(new BorderLayout());
		commissionPanel.setBackground(BsConstants.panelColor);
		commissionPanel.setBorder(BorderFactory.createEmptyBorder(
				Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));

		commissionLabel = new JLabel();
		commissionLabel.setForeground(BsConstants.textColor);
		commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17));

		commissionLabel.setVerticalAlignment(JLabel.TOP);
		commissionPanel.add(commissionLabel);

		panel.add(commissionPanel, "3,4,3,5");

		// Made visible in init only when a banner takes the commission panel. In that case the
		// commission text moves here, below the sums.
		advPanel = ComponentUtil.createJPanelBySize(Scaler.x(400),
				Scaler.y(465));
		advPanel.setBackground(BsConstants.panelColor);
		advPanel.setBorder(BorderFactory.createEmptyBorder(
				Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));

		advLabel = new JLabel();
		advLabel.setForeground(BsConstants.textColor);
		advLabel.setFont(FontFactory.getInstance().createBoldFont(17));

		advLabel.setVerticalAlignment(JLabel.TOP);
		advPanel.add(advLabel);

		// The empty 20px column keeps a gap to the right of advPanel inside the sum grid.
		JPanel advSubPanel = new JPanel(new TableLayout(new double[] {
				TableLayout.FILL, Scaler.x(20) }, new double[] { TableLayout.FILL }));
		advSubPanel.setOpaque(false);
		advSubPanel.add(advPanel, "0,0,f,f");
		sumPanel.add(advSubPanel, "0,6,2,9");
	}

	@Override
	public void init(ScreenDescription sd, ScreenInit si) throws InitException {
		// Set before any MessageBundle.getString lookup below.
		MessageBundle.setLocale(si.getLocale());
		ScreenHelper.initNext(nextButton, sd.getButtons(),
				MessageBundle.getString("button.pay"));
		ScreenHelper.initButton(buttonScreen.getButton1(), sd,
				"Prev", MessageBundle.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getButton2(), sd,
				"Exit", MessageBundle.getString("shell.button.main.cancel"));
		// Cancel is made visible whatever initButton decided.
		buttonScreen.getButton2().setVisible(true);

		DetailRender.setHeader(headerScreen, sd, si, false);
		DetailRender.setTitle(invitationLabel, sd, si);
		// Key into the data map: "id1" by default, or the SumScreenDescription screen title when
		// it is non-empty. It is used for the view text and possibly as the card icon name.
		String title = "id1";
		if (sd instanceof SumScreenDescription) {
			SumScreenDescription ssd = (SumScreenDescription) sd;
			if (ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
				title = ssd.getScreenTitle();
			}
		}
		// Set after DetailRender.setTitle, so this bundle text is the label's final text.
		invitationLabel.setText(MessageBundle.getString("inputscreen.invitation"));
		viewLabel.setText("");
		Object obj;
		// View label stays empty unless the entry under title is an InputElement, in which case
		// its value title is shown.
		if (!si.getData().isEmpty()) {
			if ((obj = si.getData().get(title)) != null) {
				if (obj instanceof InputElement) {
					InputElement ie = (InputElement) obj;
					viewLabel.setText(ie.getValueTitle());
				}
			}
		}
		// A "#card-cover" entry decides the icon from its logo. The pressed icon replaces ".png"
		// with "_press.png", so "x.png" gives "/icon/card/x_press.png". A value of another type
		// here throws ClassCastException.
		if (si.getData().get("#card-cover") != null) {
			CardCover cc = (CardCover) si.getData().get("#card-cover");
			cardButton.setIcon(BsImageStore.getInstance().getIcon(
					"/icon/card/" + cc.getLogo()));
			cardButton.setPressedIcon(BsImageStore.getInstance().getIcon(
					"/icon/card/" + (cc.getLogo()).replace(".png", "_press.png")));

		} else {
			// Without a cover, the InputElement value becomes the icon file name. If there is no
			// InputElement, the key itself is used, for example "/icon/card/id1".
			if ((obj = si.getData().get(title)) != null) {
				if (obj instanceof InputElement) {
					InputElement ie = (InputElement) obj;
					title = ie.getValue();
				}
			}
			cardButton.setIcon(BsImageStore.getInstance().getIcon(
					"/icon/card/" + title));
			cardButton.setPressedIcon(BsImageStore.getInstance().getIcon(
					("/icon/card/" + title).replace(".png", "_press.png")));
		}
		// Hidden by default and shown again only when a banner is returned below.
		advPanel.setVisible(false);

		// Clears the banner or label added by an earlier init call so content does not pile up.
		commissionPanel.removeAll();
		// Passed to getImageBanner and then reported to AppEnvironment as BannerShow events.
		List<Integer> bi = new LinkedList<Integer>();
		JPanel ip = AdvHelper.getImageBanner(null, si.getService(), "SUM-CARD",
				commissionPanel.getSize().width, commissionPanel.getSize().height,
				null, null, bi, true);
		AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
		// Stays null unless the data holds a TransactionSum under "#sum". It is passed to the
		// commission renderer as the amount.
		Integer sum = null;
		Map<String, Object> data;
		if ((data = si.getData()) != null && !data.isEmpty()) {
			Object object = data.get("#sum");
			if (object instanceof TransactionSum) {
				TransactionSum tr = (TransactionSum) object;
				sum = tr.getSum();
			}
		}
		// With a banner, the banner fills the panel without padding, and the same commission text
		// goes to advLabel under the sums. Without one, padding and commissionLabel are restored.
		if (ip != null) {
			commissionPanel.setBorder(null);
			commissionPanel.add(ip);
			advPanel.setVisible(true);
			advLabel.setText("<html>"
					+ BsCommissionRender.getInstance().process(si.getCommission(),
							si.getService(), si.getData(), si.getLocale(),
							si.getMenuItem().isIgnoreMinMaxCommission(),
							si.getDateOfStartPayment(), sum, "CASH"));
		} else {
			commissionPanel.setBorder(BorderFactory.createEmptyBorder(
					Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
			commissionPanel.add(commissionLabel);
		}

		// Always set, even when commissionLabel is not in the panel. The "<html>" prefix makes
		// JLabel render the renderer's output as HTML.
		commissionLabel.setText("<html>"
				+ BsCommissionRender.getInstance().process(si.getCommission(),
						si.getService(), si.getData(), si.getLocale(),
						si.getMenuItem().isIgnoreMinMaxCommission(),
						si.getDateOfStartPayment(), sum, "CASH"));

		sumIncomeLabel.setText(MessageBundle
				.getString("Screen.cards.card.wait.sum-income"));
		sumOutcomeLabel.setText(MessageBundle.getString("Screen.std.sum.outcome"));
		sumComissionLabel.setText(MessageBundle.getString("Screen.std.sum.commission"));

		// Hidden while the sum labels change and shown again at the end of init.
		sumPanel.setVisible(false);
		// Сумма к пополнению
		Sum outcome = (Sum) si.getData().get("#outcome");
		// Комиссия
		Sum comm = (Sum) si.getData().get("#comm");
		// Итого к пополнению
		Sum income = outcome.add(comm);
		// Income is outcome plus commission: outcome 1000 and commission 30 give 1030 in row 1,
		// with 1000 in row 2 and 30 in row 3. "#outcome" must hold a non-null Sum, or outcome.add
		// throws NullPointerException. Either key holding another type throws ClassCastException.
		sumIncome.setText(income.toString());
		sumOutcome.setText(outcome.toString());
		sumComission.setText(comm.toString());
		// Next and back are enabled again on every init.
		nextButton.setEnabled(true);
		buttonScreen.getButton1().setEnabled(true);
		sumPanel.setVisible(true);
	}

	/**
	 * All three button listeners forward to the same ScreenListener.
	 */
	@Override
	public void setListener(ScreenListener listener) {
		next.setListener(listener);
		prev.setListener(listener);
		exit.setListener(listener);
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		// Null here means the screen supplies no keyboard handling.
		return null;
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void onEvent(Event e) {
	}

	@Override
	public ActionNotifier getActionNotifier() {
		// Null here means the screen supplies no action notifier.
		return null;
	}
}
