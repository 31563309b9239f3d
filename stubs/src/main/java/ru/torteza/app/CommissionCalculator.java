/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.Date;
import ru.torteza.cash.Sum;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;

/** Works out a commission on a sum: the step (or the commission itself) gives percent and fixed part. */
public class CommissionCalculator {
    /**
     * The commission on the sum by the service's commission (the commission string is the text the
     * host shows, not a scale), held within its own min and max unless ignoreMinMax.
     */
    public static Sum calculate(Sum sum, String commission, Commission serviceCommission, Date start, String cashSource, boolean ignoreMinMax, Object providerFee) {
        if (serviceCommission == null) return new Sum();
        Sum res = bare(sum, serviceCommission, start, cashSource);
        return ignoreMinMax ? res : bound(res, serviceCommission);
    }

    /** The commission on the sum, held within the commission's own min and max. */
    public static Sum calculateCommissionSum(Sum sum, Object fee, Commission commission, Object unused1, Object unused2, Object unused3, Date start, String cashSource) {
        if (commission == null) return new Sum();
        return bound(bare(sum, commission, start, cashSource), commission);
    }

    /** Every step applies at any time and for any cash source. */
    public static boolean isStepEnable(CommissionStep step, Date start, String cashSource) { return step != null; }

    private static Sum bare(Sum sum, Commission c, Date start, String cashSource) {
        double percent = c.getPercentValue();
        Sum fixed = c.getFixedValue();
        for (CommissionStep s : c.getSteps()) {
            if (isStepEnable(s, start, cashSource) && sum.compareTo(s.getSum()) >= 0) {
                percent = s.getPercentValue();
                fixed = s.getFixedValue();
            }
        }
        return new Sum((int) Math.round(sum.getBasicSum() * percent / 100), null).add(fixed);
    }

    private static Sum bound(Sum res, Commission c) {
        if (!c.getMin().isEmpty() && res.compareTo(c.getMin()) < 0) res = c.getMin();
        if (!c.getMax().isEmpty() && res.compareTo(c.getMax()) > 0) res = c.getMax();
        return res;
    }
}
