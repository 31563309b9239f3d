/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import ru.torteza.cash.Sum;
import ru.torteza.input.model.FeeSum;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;

public class CommissionRender {
    public CommissionRender() { }
    public static CommissionRender instance;
    public Sum calculatePercent(Object nominal, Sum fixedValue) { return null; }
    public static CommissionStep firstEnableStep(TreeSet<CommissionStep> steps, Date start, String cashSource) { return null; }
    public String format(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }
    /** The commission's min and max ("" when it has none). */
    public String getBounds(Commission c) {
        StringBuilder sb = new StringBuilder();
        if (c != null && !c.getMin().isEmpty()) sb.append(text("Screen.std.sum.mincomm", "Минимальная комиссия: ")).append(c.getMin());
        if (c != null && !c.getMax().isEmpty()) sb.append(sb.length() > 0 ? "<br/>" : "").append(text("Screen.std.sum.maxcomm", "Максимальная комиссия: ")).append(c.getMax());
        return sb.toString();
    }
    public String getFeeSumDescription(ru.torteza.service.comission.FeeSum feeSum) { return null; }
    /** "N%", "N% + F" or "F" for a step; null for no step. */
    public String getStepDescription(CommissionStep step) {
        if (step == null) return null;
        String percent = format(step.getPercentValue()) + "%";
        if (step.getPercentValue() > 0 && !step.getFixedValue().isEmpty()) return percent + " + " + step.getFixedValue();
        return step.getPercentValue() > 0 ? percent : step.getFixedValue().toString();
    }
    public boolean isEmptyCommission(String commission, Commission minCommission) { return false; }
    /** The commission text as the host keeps it ("" for none). */
    public static String process(String commission, boolean ignoreMinMax) { return commission == null ? "" : commission; }
    /** The commission text of the service's data ("commissionText"), else its percent and fixed part. */
    public String process(String commission, Service service, Map<String,Object> data, Locale locale, boolean ignoreMinMax, Date start, Integer sum, String cashSource) {
        if (commission != null && !commission.isEmpty()) return commission;
        Commission c = service == null ? null : service.getCommission();
        if (c == null || (c.getPercentValue() == 0 && c.getFixedValue().isEmpty())) return text("Screen.std.sum.nocomm", "Без комиссии");
        String d = c.getFixedValue().isEmpty() ? c.getPercentValue() + "%"
                : c.getPercentValue() == 0 ? c.getFixedValue().toString() : c.getPercentValue() + "% + " + c.getFixedValue();
        return text("Screen.std.sum.commval", "Комиссия") + ": " + d;
    }

    /** The service's least and greatest payment, one line each. */
    public String processMinMax(Service service) {
        return text("Screen.std.sum.minimum", "Минимальная сумма:") + " " + service.getMinSum() + "<br/>"
                + text("Screen.std.sum.maximum", "Максимальная сумма:") + " " + service.getMaxSum() + "<br/>";
    }

    /** The quoted fee when the data holds one ("#fee-sum"), else the commission as process gives it. */
    public String processWithFeeSum(String commission, Service service, Map<String,Object> data, Locale locale, Date start, Object providerFee) {
        Object fee = data == null ? null : data.get("#fee-sum");
        if (fee instanceof FeeSum) return text("Screen.std.sum.commval", "Комиссия") + ": " + new Sum(Math.round(((FeeSum) fee).getFee()), null);
        return process(commission, service, data, locale, false, start, null, null);
    }

    private ResourceBundle bundle;

    private String text(String key, String otherwise) {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : otherwise;
    }

    public void setBundle(ResourceBundle bundle) { this.bundle = bundle; }
    public void setJarBundle(ResourceBundle jarBundle) {  }
    public void setLocale(Locale locale) {  }
}
