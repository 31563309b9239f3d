/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import java.util.HashSet;
import java.util.TreeSet;

import org.w3c.dom.Element;

import ru.torteza.cash.Sum;
import ru.torteza.reference.XmlData;

/** A service's commission: a percent and a fixed part, within limits. */
public class Commission {
    private final int percent;
    private final Sum fixed;
    private final Sum min;
    private final Sum max;

    public Commission(Element e) {
        percent = XmlData.num(e, "commissionPercent", 0);
        fixed = new Sum(XmlData.num(e, "commissionFixed", 0));
        min = new Sum(XmlData.num(e, "commissionMin", 0));
        max = new Sum(XmlData.num(e, "commissionMax", 0));
    }

    public Sum getFixedValue() { return fixed; }
    public boolean getId() { return false; }
    public Sum getMax() { return max; }
    public Sum getMin() { return min; }
    public int getPercentValue() { return percent; }
    public TreeSet<CommissionStep> getSteps() { return new TreeSet<CommissionStep>(); }
    public HashSet<CommissionUnit> getUnits() { return new HashSet<CommissionUnit>(); }
}
