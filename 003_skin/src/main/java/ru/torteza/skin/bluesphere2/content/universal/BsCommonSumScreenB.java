/*
 * Concrete sum screen that adds a scrolling commission text below the sums and an advertising
 * panel on the right. `postCreate` places the commission panel in cell "1,5" and the ad panel
 * across column 3, rows 4–5. `postInit` stores the screen description, sets the visibility of the
 * commission panel and every sum row, loads a "SUM" banner and records a show statistic, then
 * fills the commission text. A decor of "no-info" hides the commission panel and all sum rows.
 * `postUpdateSums` re-hides the purchase row in that case, because the base `updateSums` sets the
 * row's visibility again on each call.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.content.panel.add.AutoScrollPanel;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;

public class BsCommonSumScreenB extends BsCommonSumScreen {
	private JPanel advPanel;
	private JPanel commissionPanel;
	private ScreenDescription sd;
	private AutoScrollPanel autoScrollPanel;

	@Override
	protected void postCreate() {
		commissionPanel = new JPanel(new BorderLayout());
		commissionPanel.setBackground(BsConstants.panelColor);
		commissionPanel.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));

		autoScrollPanel = new AutoScrollPanel();
		autoScrollPanel.getPanel().setBackground(BsConstants.panelColor);
		autoScrollPanel.getLabel().setForeground(BsConstants.textColor);
		autoScrollPanel.getLabel().setFont(FontFactory.getInstance().createBoldFont(17.0F));
		autoScrollPanel.getLabel().setVerticalAlignment(JLabel.TOP);
		commissionPanel.add(autoScrollPanel.getPanel());
		
		panel.add(commissionPanel,"1,5");

		advPanel = ComponentUtil.createJPanelBySize(Scaler.x(400), Scaler.y(465));
		advPanel.setOpaque(false);
		advPanel.setLayout(new BorderLayout());
		panel.add(advPanel, "3,4,3,5");
	}

	@Override
	protected void postInit(ScreenInit si, ScreenDescription sd) {
		// Kept for `postUpdateSums`, which reads its decor; that method would fail on a null `sd`
		// if sums were updated before the first `init`.
		this.sd = sd;
		
		try {
			// If the options can't be read, the panel is shown, as it is when first created.
			commissionPanel.setVisible(ReferenceManager.getInstance().getPointOptions().isShowCommission());
		} catch (ReferenceException e) {
			commissionPanel.setVisible(true);
		}
		
		// Everything is made visible first, so rows hidden by an earlier "no-info" `init` come
		// back for a description without that decor.
		sumPurchase.setVisible(true);
		sumPurchaseLabel.setVisible(true);
		sumOutcome.setVisible(true);
		sumOutcomeLabel.setVisible(true);
		sumMaximum.setVisible(true);
		sumMaximumLabel.setVisible(true);
		sumComission.setVisible(true);
		sumComissionLabel.setVisible(true);
		sumChange.setVisible(true);
		sumChangeLabel.setVisible(true);
		
		if("no-info".equals(sd.getDecor())) {
			commissionPanel.setVisible(false);
			sumPurchase.setVisible(false);
			sumPurchaseLabel.setVisible(false);
			sumOutcome.setVisible(false);
			sumOutcomeLabel.setVisible(false);
			sumMaximum.setVisible(false);
			sumMaximumLabel.setVisible(false);
			sumComission.setVisible(false);
			sumComissionLabel.setVisible(false);
			sumChange.setVisible(false);
			sumChangeLabel.setVisible(false);
		}
		
		// The list passed to `getImageBanner` is then reported to `addAdvEvent` as a `BannerShow`
		// statistic.
		List<Integer> bi = new LinkedList<Integer>();
		AdvHelper.getImageBanner(advPanel, si.getService(),
				"SUM", advPanel.getSize().width,
				advPanel.getSize().height, null, null,
				bi,true);
		
		AppEnvironment.getInstance().addAdvEvent(bi,
				AdvStatisticType.BannerShow);
		
		// The "<html>" prefix makes the `JLabel` render the commission text as HTML; no closing
		// tag is appended.
		autoScrollPanel.setText("<html>"+BsCommissionRender.getInstance().processWithFeeSum(si.getCommission(),
				si.getService(), si.getData(), si.getLocale(),
				si.getDateOfStartPayment(), si.getProviderFee()));
	}

	@Override
	protected void postUpdateSums(Sum sumIncome, Sum operSum,
			Sum sumRequired, SumResult result, Sum fullComm,
			boolean canPay, boolean canBack, boolean canCBC) {
		// The base `updateSums` shows the purchase row whenever `sumRequired` is non-null, so it
		// has to be hidden again here for "no-info".
		if("no-info".equals(sd.getDecor())) {
			sumPurchase.setVisible(false);
			sumPurchaseLabel.setVisible(false);
		}
	}

}
