/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import ru.torteza.input.model.field.selector.SelectorItem;

/** A selector entry: its value, its title in the list and in the selector, and the item. */
public class ComboBoxItem {
    private final Object value;
    private final String title;
    private final String selectorTitle;
    private final SelectorItem item;

    public ComboBoxItem(Object value, String title, String selectorTitle, SelectorItem item) {
        this.value = value;
        this.title = title;
        this.selectorTitle = selectorTitle;
        this.item = item;
    }

    public SelectorItem getItem() { return item; }
    public String getSelectorTitle() { return selectorTitle; }
    public String getTitle() { return title; }
    public String getValue() { return value == null ? null : String.valueOf(value); }

    @Override
    public String toString() { return title; }
}
