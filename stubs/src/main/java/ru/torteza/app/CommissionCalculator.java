/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.app;

import java.util.Date;
import ru.torteza.cash.Sum;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;

public class CommissionCalculator {
    public static Sum calculate(Sum a0, String a1, Commission a2, Date a3, String a4, boolean a5, Object a6) { return null; }
    public static Sum calculateCommissionSum(Sum a0, Object a1, Commission a2, Object a3, Object a4, Object a5, Date a6, String a7) { return null; }
    public static boolean isStepEnable(CommissionStep a0, Date a1, String a2) { return false; }
}
