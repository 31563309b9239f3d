/*
 * Shows a reduced sum screen with the service invitation and logo, the inserted income and a
 * countdown, but no required sum or shortfall. postCreate builds the layout, and postInit sets the
 * texts and stores the ScreenInit. postUpdateSums reads that ScreenInit to redraw the income, the
 * time row and the navigation, so postInit must come before it.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.JLabel;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.DoubleSumPanel;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class BsCommonSumScreenCredit extends BsCommonSumScreen {
	private JLabel invitationLabel;
	private JLabel timeTitle;
	private JLabel time;
	private JLabel warningLabel;
	private JLabel logo;
	private JLabel incomeTitle;
	private JLabel incomeOne;
	private DoubleSumPanel income;
	/**
	 * Stored by postInit and read by postUpdateSums for the currency rate and the service currency
	 * code.
	 */
	private ScreenInit si;

	@Override
	protected void postCreate() {
		// Same grid as the other sum screens except that row 5 is 65 high; that row holds the
		// income title and value pair.
		panel.setLayout(new TableLayout(new double[] { Scaler.x(38), Scaler.x(450), TableLayout.FILL, Scaler.x(550), Scaler.x(30) }, new double[] {
				Scaler.y(15), Scaler.y(74), Scaler.y(36), TableLayout.FILL, Scaler.y(0), Scaler.y(65), Scaler.y(0), Scaler.y(22), Scaler.y(65), Scaler.y(22),
				Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), TableLayout.FILL }));
		invitationLabel = BsButtonFactory.createInvitationLabel();
		panel.add(invitationLabel, "0,1,4,1,c,c");
		panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,4,3,c,t");
		warningLabel = BsButtonFactory.createSumViewLabel();
		incomeTitle = BsButtonFactory.createSumViewLabel();
		panel.add(incomeTitle, "1,5,r,c");
		incomeOne = BsButtonFactory.createSumView3();
		panel.add(incomeOne, "3,5,l,c");
		income = new DoubleSumPanel(false);
		// Occupies the same cell as incomeOne; postUpdateSums shows one or the other.
		panel.add(income.getPanel(), "3,5,l,c");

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
		invitationLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.warning"), si.getService().getName().toUpperCase()));
		logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
		warningLabel.setText(Messages.getString("Screen.std.sum.warning"));

		incomeTitle.setText(Messages.getString("Screen.std.sum.income"));
		income.getLeftSum().setText("");
		income.getRightSum().setText("");
		incomeOne.setText("");
	}

	@Override
	protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC) {
		// Hiding the panel during the update lets it reappear with every field changed at once.
		panel.setVisible(false);
		Double rate = si.getCurrencyRate();
		income.getPanel().setVisible(false);
		incomeOne.setVisible(false);
		Sum req = sumRequired == null ? new Sum() : sumRequired;
		// The two-sided panel is used only when both a currency rate and a non-blank service
		// currency code exist. It pairs the income with result.getOutProv() formatted by
		// formatEur.
		if (rate == null || si.getService().getCurrencyCode() == null || si.getService().getCurrencyCode().trim().isEmpty()) {
			incomeOne.setVisible(true);
			incomeOne.setText(SumFormatter.format(result.getIncome()));
		} else {
			income.getPanel().setVisible(true);
			income.getLeftSum().setText(SumFormatter.format(result.getIncome()));
			income.getRightSum().setText(SumFormatter.formatEur(result.getOutProv()));
		}
		// The countdown title and value stay hidden until some income is inserted.
		boolean incomeIsNotEmpty = !sumIncome.isEmpty();
		timeTitle.setVisible(incomeIsNotEmpty);
		time.setVisible(incomeIsNotEmpty);

		if (result.getOut().isEmpty()) {
			timeTitle.setText(Messages.getString("Screen.std.sum.transaction.cancel-time"));
		} else {
			timeTitle.setText(Messages.getString("Screen.std.sum.transaction.pay-time"));
		}
		// Next stays visible but is enabled only once income is recorded. Back and Home are both
		// hidden and disabled, which leaves Next as the only usable navigation button.
		naviPanel.getNextButton().setVisible(true);
		naviPanel.getNextButton().setEnabled(!result.getIncome().isEmpty());
		naviPanel.getBackButton().setVisible(false);
		naviPanel.getBackButton().setEnabled(false);
		naviPanel.getHomeButton().setVisible(false);
		naviPanel.getHomeButton().setEnabled(false);
		panel.setVisible(true);
	}

	@Override
	protected void setTimeoutText(String text) {
		time.setText(text);
	}
}
