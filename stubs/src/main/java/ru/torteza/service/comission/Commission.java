/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.service.comission;

import java.util.HashSet;
import java.util.TreeSet;
import ru.torteza.cash.Sum;

public class Commission {
    public Sum getFixedValue() { return null; }
    public boolean getId() { return false; }
    public Sum getMax() { return null; }
    public Sum getMin() { return null; }
    public int getPercentValue() { return 0; }
    public TreeSet<CommissionStep> getSteps() { return null; }
    public HashSet<CommissionUnit> getUnits() { return null; }
}
