/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

public class NaviRule {
    protected NaviRule() { }
    public NaviRule(int a0, boolean a1) { }
    public int getScreenNo() { return 0; }
    public boolean isNext() { return false; }
}
