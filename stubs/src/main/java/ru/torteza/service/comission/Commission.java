/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import java.util.HashSet;
import java.util.TreeSet;

import org.w3c.dom.Element;

import ru.torteza.cash.Sum;
import ru.torteza.reference.XmlData;

/**
 * A commission: a percent and a fixed part, within limits (zero: none), with an optional scale of
 * steps ({@code <commissionStep sum="roubles" percent fixed/>} children). Each one read has its own id.
 */
public class Commission {
    private static int lastId;
    private final int id = ++lastId;
    private final int percent;
    private final Sum fixed;
    private final Sum min;
    private final Sum max;
    private final TreeSet<CommissionStep> steps = new TreeSet<CommissionStep>();

    public Commission(Element e) {
        percent = XmlData.num(e, "commissionPercent", 0);
        fixed = new Sum(XmlData.num(e, "commissionFixed", 0) * 100, null);
        min = new Sum(XmlData.num(e, "commissionMin", 0) * 100, null);
        max = new Sum(XmlData.num(e, "commissionMax", 0) * 100, null);
        for (Element s : XmlData.children(e, "commissionStep")) {
            steps.add(new CommissionStep(new Sum(XmlData.num(s, "sum", 0) * 100, null), XmlData.num(s, "percent", 0), new Sum(XmlData.num(s, "fixed", 0) * 100, null)));
        }
    }

    public Sum getFixedValue() { return fixed; }
    public int getId() { return id; }
    public Sum getMax() { return max; }
    public Sum getMin() { return min; }
    public int getPercentValue() { return percent; }
    public TreeSet<CommissionStep> getSteps() { return steps; }
    public HashSet<CommissionUnit> getUnits() { return new HashSet<CommissionUnit>(); }
}
