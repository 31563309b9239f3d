/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

/** A paging button's target: the screen number, and whether it goes forward. */
public class NaviRule {
    private int screenNo;
    private boolean next;

    protected NaviRule() { }
    public NaviRule(int screenNo, boolean next) { this.screenNo = screenNo; this.next = next; }

    public int getScreenNo() { return screenNo; }
    public boolean isNext() { return next; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NaviRule && ((NaviRule) o).screenNo == screenNo && ((NaviRule) o).next == next;
    }

    @Override
    public int hashCode() { return screenNo * 2 + (next ? 1 : 0); }

    /** The arrow shown when there is no arrow image. */
    @Override
    public String toString() { return next ? ">" : "<"; }
}
