/*
 * Builds HTML describing a commission from message bundle strings. process picks a form in
 * priority order: a fee-sum line, a service flat-rate line, a single-rate line when the commission
 * has no steps, or a table of steps active at startPay. The last two also get note and coin fee
 * tables. getStepDescription formats a rate as a percent, a fixed sum or both, with min and max,
 * and returns null for a bare zero percent.
 */
package ru.torteza.skin.bluesphere2.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import ru.torteza.app.CommissionCalculator;
import ru.torteza.app.CommissionRender;
import ru.torteza.cash.CashFactory;
import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;
import ru.torteza.service.comission.CommissionUnit;
import ru.torteza.service.comission.FeeSum;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;

public class BsCommissionRender extends CommissionRender {

    /**
     * Creates the shared instance lazily and resets its bundles and locale on every call, so they
     * follow MessageBundle's current settings.
     */
    public static CommissionRender getInstance() {
        if (instance == null) {
            instance = new BsCommissionRender();
        }
        instance.setJarBundle(MessageBundle.getJarBundle());
        instance.setBundle(MessageBundle.getBundle());
        instance.setLocale(MessageBundle.getLocale());
        return instance;
    }

    public String process(Commission commission, Commission serviceCommission, Locale locale, Date startPay, FeeSum fs) {
        // The fee sum takes priority; the commission arguments are then ignored and no unit tables
        // are added.
        if (fs != null) {
            StringBuilder stringBuilder = new StringBuilder();
            String val;
            if ((val = getFeeSumDescription(fs)) != null) {
                stringBuilder.append("<b>").append(MessageBundle.getString("Screen.std.sum.commval")).append(": ").append(val);
            } else {
                stringBuilder.append("<b>").append(MessageBundle.getString("Screen.std.sum.nocomm"));
            }
            return stringBuilder.toString();
        }

        if (commission == null) {
            return "";
        }

        // Changes MessageBundle's locale before any of the lookups below.
        MessageBundle.setLocale(locale);
        TreeSet<CommissionStep> steps = commission.getSteps();

        // The service commission is used only when it has no steps. Its percent and fixed values
        // form one step, but the bounds text comes from commission.
        if (serviceCommission != null && (serviceCommission.getSteps() == null || serviceCommission.getSteps().isEmpty())) {
            CommissionStep commissionStep = new CommissionStep(ac.a(), serviceCommission.getPercentValue(), serviceCommission.getFixedValue());
            String res = getStepDescription(commissionStep);
            StringBuilder stringBuilder = new StringBuilder();
            if (res != null) {
                stringBuilder.append("<b>").append(MessageBundle.getString("Screen.std.sum.commval")).append(": ").append(getStepDescription(commissionStep));
                stringBuilder.append("<br/>").append(getBounds(commission));
            } else {
                stringBuilder.append("<b>").append(MessageBundle.getString("Screen.std.sum.nocomm"));
            }

            return stringBuilder.toString();
        }

        StringBuilder sb = new StringBuilder();
        // The base rate of the commission, used both as the description when there are no steps
        // and as the first table row.
        CommissionStep firstStep = new CommissionStep(ac.a(), commission.getPercentValue(), commission.getFixedValue());
        if (steps == null || steps.isEmpty()) {
            String res;
            if ((res = getStepDescription(firstStep)) != null) {
                sb.append("<b>").append(MessageBundle.getString("Screen.std.sum.commval")).append(": ").append(getStepDescription(firstStep));
                sb.append("<br/>").append(getBounds(commission));
            } else {
                sb.append("<b>").append(MessageBundle.getString("Screen.std.sum.nocomm"));
            }

        } else {
            sb.append("<table border=0 cellspacing=0 cellpadding=0><tr><th>").append(MessageBundle.getString("Screen.std.sum.income2")).append("&nbsp;&nbsp;</th><th>").append(MessageBundle.getString("Screen.std.sum.commission2")).append("</th></tr>");

            CommissionStep firstEnableStep;
            // находим активный на текущее время шаг взимания
            if ((firstEnableStep = CommissionRender.firstEnableStep(steps, startPay, "CASH")) != null && !firstEnableStep.getSum().isEmpty()) {
                // This row appears only when a step is active at startPay and that step's sum is
                // not empty. It is labelled with firstStep's own sum, and a null description shows
                // the void-commission text.
                String res = getStepDescription(firstStep);
                sb.append("<tr><td>").append(MessageBundle.getString("Screen.std.sum.from")).append(" ").append(firstStep.getSum()).append("</td><td>").append(res != null ? res : MessageBundle.getString("Screen.std.sum.voidcomm")).append("</td></tr>");
            }

            // Each step enabled at startPay for "CASH" adds a row, in the TreeSet's order.
            for (CommissionStep step : steps) {
                if (CommissionCalculator.isStepEnable(step, startPay, "CASH")) {
                    String description = getStepDescription(step);
                    sb.append("<tr><td>").append(MessageBundle.getString("Screen.std.sum.from")).append(" ").append(step.getSum()).append("</td><td>").append(description != null ? description : MessageBundle.getString("Screen.std.sum.voidcomm")).append("</td></tr>");
                }
            }
            sb.append("</table><br/>");
            sb.append(getBounds(commission));
        }

        HashSet<CommissionUnit> units;
        if ((units = commission.getUnits()) != null && !units.isEmpty()) {
            sb.append("<table border=0 cellspacing=0 cellpadding=0>");
            boolean first = true;
            // Maps id to cash unit across coins and notes; a note with a coin's id replaces that
            // coin.
            Map<Integer, CashUnit> unitsList = new HashMap<Integer, CashUnit>();
            for (CashUnit cu : CashFactory.getDefaultInstance().getCoinUnits()) {
                unitsList.put(cu.getId(), cu);
            }
            for (CashUnit cu : CashFactory.getDefaultInstance().getCashUnits()) {
                unitsList.put(cu.getId(), cu);
            }

            // Sorted by Sum's natural ordering, with one fee per nominal; a later unit with the
            // same nominal replaces an earlier one.
            TreeMap<Sum, Sum> coins = new TreeMap<Sum, Sum>();
            TreeMap<Sum, Sum> notes = new TreeMap<Sum, Sum>();
            for (CommissionUnit unit : units) {
                if (unit.getFixedValue().getBasicSum() != 0) { // только ненулевые
                    // Units whose cash unit id is unknown, or whose type is neither 4 nor 3, are
                    // skipped.
                    CashUnit cu = unitsList.get(unit.getCashUnit());
                    if (cu != null) {
                        // 4 - монета, 3 - купюра
                        if (cu.getType() == 4) {
                            coins.put(cu.getNominal(), unit.getFixedValue());
                        } else if (cu.getType() == 3) {
                            notes.put(cu.getNominal(), unit.getFixedValue());
                        }
                    }
                }
            }

            // Notes come first, and the heading is written once before the first note, or not at
            // all when there are none.
            for (Sum nominal : notes.keySet()) {
                if (first) {
                    sb.append("<tr><th>").append(MessageBundle.getString("Screen.std.sum.notecomm")).append("</th></tr>");
                    first = false;
                }
                sb.append("<tr><td>").append(nominal).append(" </td><td>").append(notes.get(nominal)).append("</td></tr>");
            }
            // Reset so that the coins get their own heading.
            first = true;
            for (Sum nominal : coins.keySet()) {
                if (first) {
                    sb.append("<tr><th>").append(MessageBundle.getString("Screen.std.sum.coincomm")).append("</th></tr>");
                    first = false;
                }
                sb.append("<tr><td>").append(nominal).append(" </td><td>").append(coins.get(nominal)).append("</td></tr>");
            }
            // Written even when no unit passed the filters, which leaves an empty table.
            sb.append("</table><br/>");
        }

        return sb.toString();
    }

    /**
     * With no fixed sum, the text is the formatted percent plus "%". The result becomes null only
     * when the whole text is exactly "0%", so a min or max suffix keeps it.
     */
    public String getStepDescription(CommissionStep step) {
        double percent = step.getPercentValue();
        Sum fixed = step.getFixedValue();
        String description;
        if (fixed == null || fixed.isEmpty()) {
            description = format(percent) + "%";
        } else {
            // A non-empty fixed sum with a zero percent shows the fixed sum alone.
            if (percent == 0D) {
                description = fixed.toString();
            } else {
                description = format(percent) + "% + " + fixed.toString();
            }
        }
        description += getMinMax(step);
        if ("0%".equals(description)) {
            description = null;
        }
        return description;
    }

    /**
     * Appends min, then max, each with a leading space; returns an empty string when both are
     * absent or empty.
     */
    private String getMinMax(CommissionStep step) {
        Sum min = step.getMin();
        Sum max = step.getMax();
        String res = "";
        if (min != null && !min.isEmpty()) {
            res = " " + MessageBundle.getString("Screen.std.sum.mincomm.small") + " " + min.toString();
        }
        if (max != null && !max.isEmpty()) {
            res += " " + MessageBundle.getString("Screen.std.sum.maxcomm.small") + " " + max.toString();
        }

        return res;
    }
}
