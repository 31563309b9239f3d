/*
 * Renders a commission as an HTML fragment for a payment screen, using labels looked up through
 * Messages. process drops the steps that CommissionCalculator reports as disabled for the payment
 * date and source. It then prints either a single rate line, or a table of "from sum" rows,
 * followed by the bounds and, when present, fixed fees per banknote and per coin nominal.
 * getStepDescription turns one step into text (percent, fixed part, minimum) and returns null for
 * a bare "0%", which callers use to hide the rate or show a void-commission label.
 */
package ru.torteza.skin.alltime24.utils;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import ru.torteza.app.CommissionCalculator;
import ru.torteza.app.CommissionRender;
import ru.torteza.cash.CashFactory;
import ru.torteza.cash.Sum;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;
import ru.torteza.service.comission.CommissionUnit;
import ru.torteza.skin.alltime24.bundle.Messages;

public class BsCommissionRender extends CommissionRender {

    private final static String HR = "";

    /**
     * Lazily creates the shared renderer under a lock so that two threads cannot create two
     * instances; the bundles and locale are reapplied from Messages on every call, not only on
     * creation.
     */
    public static synchronized CommissionRender getInstance() {
        if (instance == null) instance = new BsCommissionRender();
        instance.setJarBundle(Messages.getJarBundle());
        instance.setBundle(Messages.getBundle());
        instance.setLocale(Messages.getLocale());
        return instance;
    }

    public String process(Commission comission, Commission serviceComission, Locale locale, Date startPay, String src) {
        if (comission == null) {
            return "";
        }

        // Sets the locale on Messages, so every label built below is looked up in the caller's
        // locale.
        Messages.setLocale(locale);

        // The TreeSet orders steps by CommissionStep's own ordering, which fixes the row order,
        // and drops steps that compare equal.
        TreeSet<CommissionStep> commissions = new TreeSet<CommissionStep>();

        if (comission.getSteps() != null) commissions.addAll(comission.getSteps());

        // An explicit iterator is used because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<CommissionStep> it = commissions.iterator();
        while (it.hasNext()) {
            CommissionStep step = it.next();
            if (!CommissionCalculator.isStepEnable(step, startPay, src)) {
                it.remove();
            }
        }

        // Taken only when a service commission exists and has no steps: its percent and fixed
        // values are shown as one step starting at zero. The main commission's steps and units are
        // ignored here, and only its bounds are printed.
        if (serviceComission != null && (serviceComission.getSteps() == null || serviceComission.getSteps().isEmpty())) {

            CommissionStep commissionStep = new CommissionStep(new Sum(0), serviceComission.getPercentValue(), serviceComission.getFixedValue());

            String res = getStepDescription(commissionStep);

            StringBuilder stringBuilder = new StringBuilder();
            // A null description (plain zero percent) leaves the builder empty, so an empty string
            // is returned.
            if (res != null) {
                stringBuilder.append("<b><center>").append(Messages.getString("Screen.std.sum.commval")).append(":&nbsp;&nbsp;&nbsp;&nbsp;").append(getStepDescription(commissionStep));
                stringBuilder.append("<br><b>").append(getBounds(comission));
            }
            return stringBuilder.toString();
        } else {

            StringBuilder sb = new StringBuilder();

            // The commission's own base rate, treated as a step that starts from zero.
            CommissionStep firstCommissionStep = new CommissionStep(new Sum(0), comission.getPercentValue(), comission.getFixedValue());
            // When no steps existed or all were filtered out, only the base rate line and the
            // bounds are shown.
            if (commissions.isEmpty()) {
                String res;
                if ((res = getStepDescription(firstCommissionStep)) != null) {
                    sb.append("<b><center>").append(Messages.getString("Screen.std.sum.commval")).append(":&nbsp;&nbsp;&nbsp;&nbsp;").append(getStepDescription(firstCommissionStep));
                    sb.append("<br><b>").append(getBounds(comission));
                }

            } else {

                sb.append("<table border=0 cellspacing=0 cellpadding=0> ");

                getStepDescription(firstCommissionStep);

                // Each row shows "from <threshold>" and that step's rate; a zero-rate step shows
                // the void-commission label instead of being hidden.
                for (CommissionStep commission : commissions) {
                    String s = getStepDescription(commission);
                    sb.append("<tr>");
                    sb.append("<td align=\"left\">").append(Messages.getString("Screen.std.sum.from")).append("&nbsp;&nbsp;&nbsp;&nbsp;").append(commission.getSum());
                    sb.append("</td><td align=\"left\">&nbsp;&nbsp;");
                    sb.append(s != null ? s : Messages.getString("Screen.std.sum.voidcomm"));
                    sb.append("</td><td>&nbsp;&nbsp;</td>");
                    sb.append("</tr>");
                }
                sb.append("</table>");

                sb.append(getBounds(comission));

            }

            HashSet<CommissionUnit> commissionUnits;
            // The per-unit section is added only when the commission has at least one unit.
            if ((commissionUnits = comission.getUnits()) != null && !commissionUnits.isEmpty()) {
                sb.append("<center><table width='490' border=0 cellspacing=0 cellpadding=0>");

                boolean first = true;

                // Maps each cash unit id to its unit. Coin units go in first, so an id present in
                // both lists resolves to the banknote unit.
                Map<Integer, CashUnit> unitsList = new HashMap<Integer, CashUnit>();

                for (CashUnit cu : CashFactory.getDefaultInstance().getCoinUnits())
                    unitsList.put(cu.getId(), cu);
                for (CashUnit cu : CashFactory.getDefaultInstance().getCashUnits())
                    unitsList.put(cu.getId(), cu);

                // Keyed by nominal, so rows come out in ascending nominal order, and a later unit
                // with the same nominal replaces the earlier fee.
                TreeMap<Sum, Sum> coinsList = new TreeMap<Sum, Sum>();
                TreeMap<Sum, Sum> cashList = new TreeMap<Sum, Sum>();

                // unit type 4 is a coin, 3 is a banknote
                for (CommissionUnit cu : commissionUnits) {
                    // Units with a zero fixed fee get no row. Ids missing from the map, or with a
                    // type other than 3 or 4, are also skipped.
                    if (cu.getFixedValue().getSum() == 0) continue;
                    CashUnit uc;
                    if ((uc = unitsList.get(cu.getCashUnit())) != null && uc.getType() == 4)
                        coinsList.put(uc.getNominal(), cu.getFixedValue());
                    else if (uc != null && uc.getType() == 3)
                        cashList.put(uc.getNominal(), cu.getFixedValue());
                }

                // The banknote header is written just before the first row, so an empty map
                // produces no header.
                for (Sum csh : cashList.keySet()) {
                    if (first) {
                        sb.append("<tr><th colspan=\"5\" rowspan=\"1\">").append(Messages.getString("Screen.std.sum.notecomm")).append("</th></tr>");
                        first = false;
                    }
                    sb.append("<tr>");
                    sb.append("<td>").append(csh).append("&nbsp;&nbsp;</td><td>").append(cashList.get(csh)).append("</td>");
                    sb.append("<td>&nbsp;&nbsp;</td>");
                    sb.append("</tr>");

                }

                // Reset so that the coin header can print before the first coin row.
                first = true;

                for (Sum csh : coinsList.keySet()) {
                    if (first) {
                        sb.append("<tr><th colspan=\"5\">").append(Messages.getString("Screen.std.sum.coincomm")).append("</th></tr>");
                        first = false;
                    }
                    sb.append("<tr>");
                    sb.append("<td>").append(csh).append("&nbsp;&nbsp;</td><td>").append(coinsList.get(csh)).append("</td>");
                    sb.append("<td>&nbsp;&nbsp;</td>");
                    sb.append("</tr>");
                }


                sb.append("</table><b/></p>");
            }
            return sb.toString();
        }

    }

    /**
     * Builds e.g. format(percent)+"% + "+fixed when both are set, the fixed sum alone when percent
     * is exactly 0, or just the percent otherwise. Each form gets the minimum suffix appended.
     */
    public String getStepDescription(CommissionStep step) {
        double percent = step.getPercentValue();
        Sum fix = step.getFixedValue();
        String description;
        String min;
        Sum sumMin;

        // The minimum suffix is added only when a minimum exists and its basic sum is positive;
        // otherwise it is empty.
        min = ((sumMin = step.getMin()) != null && sumMin.getBasicSum() > 0) ? "&nbsp;&nbsp;&nbsp;&nbsp;" + Messages.getString("Screen.std.sum.mincomm") + ":" + "&nbsp;&nbsp;&nbsp;&nbsp;" + sumMin : "";

        if (fix != null && !fix.isEmpty()) {
            if (percent == 0d) {
                description = fix.toString() + min;
            } else {
                description = format(percent) + "%" + " + " + fix.toString() + min;
            }
        } else {
            description = format(percent) + "%" + min;
        }

        // Returns null only for the text "0%", meaning no fixed part, no minimum and a percent
        // that formats as 0.
        if ("0%".equals(description)) description = null;
        return description;
    }

}
