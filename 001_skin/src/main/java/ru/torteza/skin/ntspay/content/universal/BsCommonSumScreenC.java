/*
 * Builds and refreshes a payment sum screen that shows the service logo and invitation, one
 * entered field, the minimum required sum, the inserted sum, the remaining shortfall and a
 * countdown. postCreate lays out the labels once, and postInit fills the fixed texts for a service
 * and clears the sums. postUpdateSums then rewrites the sums and the navigation buttons each time
 * amounts change. postUpdateSums reads the ScreenInit stored by postInit, so postInit must run
 * first.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.JLabel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.DoubleSumPanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class BsCommonSumScreenC extends BsCommonSumScreen {
	private JLabel invitationLabel;
	private JLabel viewLabel;
	private JLabel timeTitle;
	private JLabel time;
	private JLabel warningLabel;
	private JLabel logo;
	private JLabel requiredTitle;
	private JLabel requiredOne;
	private JLabel incomeTitle;
	private JLabel incomeOne;
	private JLabel substantialTitle;
	private JLabel substantial;
	private DoubleSumPanel income;
	/**
	 * Set in postInit and read in postUpdateSums for the currency rate and the service currency
	 * code.
	 */
	private ScreenInit si;

	@Override
	protected void postCreate() {
		// Five scaled columns (margin, title column, stretching gap, value column, margin) and
		// seventeen rows; the two FILL rows absorb spare height. Rows 8, 10, 12 and 14 hold the
		// required, income, shortfall and time pairs, with titles right-aligned in column 1 and
		// values left-aligned in column 3.
		panel.setLayout(new TableLayout(new double[] { Scaler.x(38), Scaler.x(450), TableLayout.FILL, Scaler.x(550), Scaler.x(30) }, new double[] {
				Scaler.y(15), Scaler.y(74), Scaler.y(36), TableLayout.FILL, Scaler.y(0), Scaler.y(45), Scaler.y(0), Scaler.y(22), Scaler.y(65), Scaler.y(22),
				Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), TableLayout.FILL }));
		invitationLabel = BsButtonFactory.createInvitationLabel();
		panel.add(invitationLabel, "0,1,4,1,c,c");
		panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,4,3,c,t");
		viewLabel = BsButtonFactory.createSumViewLabel();
		panel.add(viewLabel, "1,3,3,3,c,c");
		warningLabel = BsButtonFactory.createSumViewLabel();
		panel.add(warningLabel, "1,5,3,5,c,c");

		requiredTitle = BsButtonFactory.createSumViewLabel();
		panel.add(requiredTitle, "1,8,r,c");
		requiredOne = BsButtonFactory.createSumView3();
		panel.add(requiredOne, "3,8,l,c");

		incomeTitle = BsButtonFactory.createSumViewLabel();
		panel.add(incomeTitle, "1,10,r,c");
		incomeOne = BsButtonFactory.createSumView3();
		panel.add(incomeOne, "3,10,l,c");
		// Shares cell 3,10 with incomeOne; postUpdateSums hides both and then shows exactly one of
		// them.
		income = new DoubleSumPanel(false);
		panel.add(income.getPanel(), "3,10,l,c");

		substantialTitle = BsButtonFactory.createSumViewLabel();
		substantial = BsButtonFactory.createSumView3();
		panel.add(substantialTitle, "1,12,r,c");
		panel.add(substantial, "3,12,l,c");

		timeTitle = BsButtonFactory.createSumViewLabel();
		panel.add(timeTitle, "1,14,r,c");
		time = BsButtonFactory.createSumView3();
		panel.add(time, "3,14,l,c");

		logo = new JLabel();
		panel.add(logo, "1,1,3,4,r,t");
	}

	@Override
	protected void postInit(ScreenDescription sd, ScreenInit si) {
		this.si = si;
		invitationLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.invitation"), si.getService().getName().toUpperCase()));
		// Key into the screen data map; it stays id1 unless the description is a
		// SumScreenDescription with a non-empty title.
		String title = "id1";
		if (sd instanceof SumScreenDescription) {
			SumScreenDescription ssd = (SumScreenDescription) sd;
			if (ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
				title = ssd.getScreenTitle();
			}
		}
		logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
		// Cleared first, so an earlier value does not remain when the key is missing or maps to
		// something other than an InputElement.
		viewLabel.setText("");
		if (!si.getData().isEmpty()) {
			Object obj = si.getData().get(title);
			if (obj != null && obj instanceof InputElement) {
				InputElement ie = (InputElement) obj;
				viewLabel.setText(ie.getKeyTitle() + ": " + ie.getValueTitle());
			}
		}
		warningLabel.setText(Messages.getString("Screen.std.sum.warning"));

		requiredTitle.setText(Messages.getString("Screen.std.sum.min"));
		incomeTitle.setText(Messages.getString("Screen.std.sum.income"));
		substantialTitle.setText(Messages.getString("Screen.std.sum.substantial"));
		// The sum fields stay blank until postUpdateSums fills them.
		income.getLeftSum().setText("");
		income.getRightSum().setText("");
		incomeOne.setText("");
		substantial.setText("");
		requiredOne.setText("");
	}

	@Override
	protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC) {
		// The panel is hidden while its labels and buttons change and shown again at the end, so
		// it reappears with all of them updated together.
		panel.setVisible(false);
		Double rate = si.getCurrencyRate();
		income.getPanel().setVisible(false);
		incomeOne.setVisible(false);
		// A null required sum is replaced by a new Sum so the formatting and subtraction below
		// still run.
		Sum req = sumRequired == null ? new Sum() : sumRequired;
		// Without a rate, or with a missing or blank service currency code, income goes into the
		// single label. Otherwise the two-sided panel shows the income on the left and
		// result.getOutProv() formatted by formatEur on the right.
		if (rate == null || si.getService().getCurrencyCode() == null || si.getService().getCurrencyCode().trim().isEmpty()) {
			incomeOne.setVisible(true);
			incomeOne.setText(SumFormatter.format(result.getIncome()));
			requiredOne.setText(SumFormatter.format(req));
		} else {
			requiredOne.setText(SumFormatter.format(req));
			income.getPanel().setVisible(true);
			income.getLeftSum().setText(SumFormatter.format(result.getIncome()));
			income.getRightSum().setText(SumFormatter.formatEur(result.getOutProv()));
		}
		// Shortfall in basic units, clamped at zero. With 500 required and 200 inserted it is 300
		// and the shortfall row shows. With 600 inserted it is -100, clamped to 0, and the row is
		// hidden.
		int need = req.getBasicSum() - sumIncome.getBasicSum();
		if (need < 0) {
			need = 0;
		}
		substantial.setText(SumFormatter.format(new Sum(need, req.getCurrency())));
		if (need == 0) {
			substantial.setVisible(false);
			substantialTitle.setVisible(false);
		} else {
			substantial.setVisible(true);
			substantialTitle.setVisible(true);
		}
		// An empty out sum selects the cancel-time title; otherwise the pay-time title is used.
		if (result.getOut().isEmpty()) {
			timeTitle.setText(Messages.getString("Screen.std.sum.transaction.cancel-time"));
		} else {
			timeTitle.setText(Messages.getString("Screen.std.sum.transaction.pay-time"));
		}
		// Next appears only once some income is recorded, Back follows canBack, and Home stays
		// hidden.
		naviPanel.getNextButton().setVisible(!result.getIncome().isEmpty());
		naviPanel.getBackButton().setVisible(canBack);
		naviPanel.getHomeButton().setVisible(false);
		panel.setVisible(true);
	}

	@Override
	protected void setTimeoutText(String text) {
		time.setText(text);
	}
}
