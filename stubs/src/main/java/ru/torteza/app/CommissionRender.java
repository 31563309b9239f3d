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
    public Sum calculatePercent(Object a0, Sum a1) { return null; }
    public static CommissionStep firstEnableStep(TreeSet<CommissionStep> a0, Date a1, String a2) { return null; }
    public String format(double a0) { return null; }
    public String getBounds(Commission a0) { return null; }
    public String getFeeSumDescription(ru.torteza.service.comission.FeeSum a0) { return null; }
    public String getStepDescription(CommissionStep a0) { return null; }
    public boolean isEmptyCommission(String a0, Commission a1) { return false; }
    public static String process(String a0, boolean a1) { return null; }
    public String process(String a0, Service a1, Map<String,Object> a2, Locale a3, boolean a4, Date a5, Integer a6, String a7) { return null; }
    public String processMinMax(Service a0) { return null; }
    public String processWithFeeSum(String a0, Service a1, Map<String,Object> a2, Locale a3, Date a4, Object a5) { return null; }
    public void setBundle(ResourceBundle a0) {  }
    public void setJarBundle(ResourceBundle a0) {  }
    public void setLocale(Locale a0) {  }
}
