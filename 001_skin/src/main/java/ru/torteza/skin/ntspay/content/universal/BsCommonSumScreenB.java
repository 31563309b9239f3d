/*
 * Lays out and fills a concrete sum screen inside the base frame. postCreate reads the nds
 * property and places a title, one data element's key and value, and five label rows for required,
 * income, still needed, change and remaining time. postInit sets the static titles and clears
 * every sum. postUpdateSums recalculates on each call: it shows the required sum in one label, or,
 * when a currency rate and code exist, the converted sum beside the original in a DoubleSumPanel.
 * It then derives the shortfall, change and button visibility from the sums and SumResult.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.text.MessageFormat;

import javax.swing.JLabel;

import ru.torteza.app.MathCommissionCalculator;
import ru.torteza.app.configuration.AppDefaults;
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

public class BsCommonSumScreenB extends BsCommonSumScreen {

    private JLabel invitationLabel;
    private JLabel viewLabel, viewLabelTitle;
    private JLabel requiredTitle, incomeTitle, substantialTitle, changeTitle, timeTitle;
    private JLabel time;
    private DoubleSumPanel required;
    private JLabel requiredOne, income, substantial, change;
    private ScreenInit si;
    private JLabel logo;
    /**
     * Read from the "nds" property, defaulting to "0.20"; any exception during reading or parsing
     * falls back to 0.2.
     */
    private double nds;

    @Override
    protected void postCreate() {
        try {
            nds = Double.parseDouble(AppDefaults.getInstance().getProperty("nds", "0.20"));
        } catch (Exception e) {
            nds = 0.2D;
        }

        // Columns: 38 margin, 450 titles, a flexible gap, 550 values, 30 margin. Rows: 1 title, 4
        // the viewed element, then 6, 8, 10, 12 and 14 for the five sum lines, each 65 high with
        // 22-unit gaps between them.
        panel.setLayout(new TableLayout(new double[] { Scaler.x(38), Scaler.x(450), TableLayout.FILL, Scaler.x(550), Scaler.x(30) }, new double[] { Scaler.y(15), Scaler.y(74), Scaler.y(36), Scaler.y(0), TableLayout.PREFERRED,
                Scaler.y(22), Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), Scaler.y(65), Scaler.y(22), Scaler.y(65), TableLayout.FILL, Scaler.y(50), Scaler.y(30), Scaler.y(10) }));
        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "0,1,4,1,c,c");
        panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,4,4,c,t");

        viewLabelTitle = BsButtonFactory.createSumViewLabel();
        panel.add(viewLabelTitle, "1,4,r,c");
        viewLabel = BsButtonFactory.createSumViewLabelBig();
        panel.add(viewLabel, "3,4,l,c");

        requiredTitle = BsButtonFactory.createSumViewLabel();
        panel.add(requiredTitle, "1,6,r,c");
        requiredOne = BsButtonFactory.createSumView3();
        panel.add(requiredOne, "3,6,l,c");
        required = new DoubleSumPanel(false);
        // requiredOne and the double panel share cell "3,6"; postUpdateSums makes only one of them
        // visible.
        panel.add(required.getPanel(), "3,6,l,c");

        incomeTitle = BsButtonFactory.createSumViewLabel();
        panel.add(incomeTitle, "1,8,r,c");
        income = BsButtonFactory.createSumView3();
        panel.add(income, "3,8,l,c");

        substantialTitle = BsButtonFactory.createSumViewLabel();
        panel.add(substantialTitle, "1,10,r,c");
        substantial = BsButtonFactory.createSumView3();
        panel.add(substantial, "3,10,l,c");

        changeTitle = BsButtonFactory.createSumViewLabel();
        panel.add(changeTitle, "1,12,r,c");
        change = BsButtonFactory.createSumView3();
        panel.add(change, "3,12,l,c");

        timeTitle = BsButtonFactory.createSumViewLabel();
        panel.add(timeTitle, "1,14,r,c");
        time = BsButtonFactory.createSumView3();
        panel.add(time, "3,14,l,c");

        logo = new JLabel();
        // The logo spans rows 1 to 4 of the value column, aligned right and top.
        panel.add(logo, "3,1,3,4,r,t");
    }

    @Override
    protected void postInit(ScreenDescription sd, ScreenInit si) {
        this.si = si;

        invitationLabel.setText(MessageFormat.format(Messages.getString("Screen.std.sum.invitation"), si.getService().getName().toUpperCase()));

        // The element shown is keyed "id1" unless the description is a SumScreenDescription with a
        // non-empty screen title, which is then used as the key.
        String title = "id1";

        if (sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;
            if (ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
                title = ssd.getScreenTitle();
            }
        }

        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));

        // Both labels are cleared first, so a missing or non-InputElement entry leaves them blank.
        viewLabelTitle.setText("");
        viewLabel.setText("");
        if (!si.getData().isEmpty()) {
            Object obj = si.getData().get(title);
            if (obj != null && (obj instanceof InputElement)) {
                InputElement ie = (InputElement) obj;
                viewLabel.setText(ie.getValueTitle());
                viewLabelTitle.setText(ie.getKeyTitle());
            }
        }

        requiredTitle.setText(Messages.getString("Screen.std.sum.purchase"));
        incomeTitle.setText(Messages.getString("Screen.std.sum.income"));
        substantialTitle.setText(Messages.getString("Screen.std.sum.substantial"));
        // timeTitle is not set here because postUpdateSums picks it from the result.
        changeTitle.setText(Messages.getString("Screen.std.sum.change"));

        required.getLeftSum().setText("");
        required.getRightSum().setText("");
        income.setText("");
        substantial.setText("");
        change.setText("");
        requiredOne.setText("");

    }

    @Override
    protected void postUpdateSums(Sum sumIncome, Sum sumRequired, SumResult result, boolean canPay, boolean canBack, boolean canCBC) {

        Double rate = si.getCurrencyRate();
        // The panel is hidden while labels change and shown again at the end of the update.
        panel.setVisible(false);

        Sum req = null;
        required.getPanel().setVisible(false);
        requiredOne.setVisible(false);
        // Single-currency path, taken when there is no rate or the service's currency code is null
        // or blank. A null required sum is shown as an empty Sum.
        if (rate == null || si.getService().getCurrencyCode() == null || si.getService().getCurrencyCode().trim().isEmpty()) {
            req = sumRequired == null ? new Sum() : sumRequired;
            requiredOne.setText(SumFormatter.format(req));
            requiredOne.setVisible(true);
        } else {
            // Otherwise the displayed requirement is computed by calculateMin from sumRequired,
            // the rate, nds and the commission. The left side shows it and the right shows the
            // original through formatEur.
            req = MathCommissionCalculator.calculateMin(sumRequired, rate, nds, si.getCommission());
            required.getLeftSum().setText(SumFormatter.format(req));
            required.getRightSum().setText(SumFormatter.formatEur(sumRequired));
            required.getPanel().setVisible(true);
        }

        income.setText(SumFormatter.format(sumIncome));
        // The shortfall is the required minus the inserted basic amount, floored at zero. Example:
        // 500 required and 700 inserted gives −200, so 0 is shown.
        int need = req.getBasicSum() - sumIncome.getBasicSum();
        if (need < 0) {
            need = 0;
        }
        substantial.setText(SumFormatter.format(new Sum(need)));

        // With no outgoing items, change is shown as zero and the cancel-time title is used;
        // otherwise the result's change and the pay-time title are shown.
        if (result.getOut().isEmpty()) {
            change.setText(SumFormatter.format(new Sum()));
            timeTitle.setText(Messages.getString("Screen.std.sum.transaction.cancel-time"));
        } else {
            change.setText(SumFormatter.format(result.getChange()));
            timeTitle.setText(Messages.getString("Screen.std.sum.transaction.pay-time"));
        }

        // Next appears only once the result has some income, Back follows canBack, and Home is
        // always hidden here.
        naviPanel.getNextButton().setVisible(!result.getIncome().isEmpty());
        naviPanel.getBackButton().setVisible(canBack);
        naviPanel.getHomeButton().setVisible(false);

        panel.setVisible(true);

    }

    @Override
    protected void setTimeoutText(String text) {
        // Receives the m:ss text from the base class ticker on every tick.
        time.setText(text);
    }

}
