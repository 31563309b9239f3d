/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

public enum FieldType {
    Selector, Date, AutoComplete, Numeric, Letter, CheckBox, Table;
}
