/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

public class HotKeyVisitor {
    protected HotKeyVisitor() { }
    public HotKeyVisitor(int a0, boolean a1) { }
    public ComplexMenuItem[] getSortedItems() { return null; }
}
