/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import ru.torteza.input.model.field.text.VoidFilter;

/**
 * A number field's model: digits, at most unitCount of them (0: no limit) before the decimal point
 * and decimalCount after it. With decimals, the point is typed as the extra character (or '.' or
 * ',') and kept as '.'.
 */
public class NumericFieldModel extends TextFieldModel {
    private int unitCount;
    private int decimalCount;
    private Character extraCharacter;

    protected NumericFieldModel() { }

    public NumericFieldModel(int unitCount, int decimalCount, boolean readOnly, VoidFilter filter) {
        this(unitCount, decimalCount, readOnly, filter, null);
    }

    public NumericFieldModel(int unitCount, int decimalCount, boolean readOnly, VoidFilter filter, Character extraCharacter) {
        super(0, null, null, readOnly, filter);
        this.unitCount = unitCount;
        this.decimalCount = decimalCount;
        this.extraCharacter = extraCharacter;
    }

    @Override
    public void add(char c) {
        if (decimalCount > 0 && (c == '.' || c == ',' || (extraCharacter != null && c == extraCharacter.charValue()))) {
            c = '.';
        }
        super.add(c);
    }

    @Override
    protected boolean accept(String typed) {
        if (!super.accept(typed)) return false;
        char c = typed.charAt(typed.length() - 1);
        int point = typed.indexOf('.');
        if (c == '.') {
            return decimalCount > 0 && point == typed.length() - 1 && point > 0;
        }
        if (!Character.isDigit(c)) return false;
        if (point < 0) return unitCount <= 0 || typed.length() <= unitCount;
        return typed.length() - point - 1 <= decimalCount;
    }
}
