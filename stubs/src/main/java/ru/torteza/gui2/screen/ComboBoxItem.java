/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import ru.torteza.input.model.field.selector.SelectorItem;

public class ComboBoxItem {
    protected ComboBoxItem() { }
    public ComboBoxItem(Object a0, String a1, String a2, SelectorItem a3) { }
    public SelectorItem getItem() { return null; }
    public String getSelectorTitle() { return null; }
    public String getTitle() { return null; }
    public String getValue() { return null; }
}
