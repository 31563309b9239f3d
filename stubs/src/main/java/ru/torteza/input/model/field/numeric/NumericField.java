/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.numeric;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardCase;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.input.model.field.text.NumericRangeValidator;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.field.text.VoidModificator;
import ru.torteza.reference.XmlData;

/**
 * A number field (type Numeric). As a text field, but max is the number of digits before the
 * decimal point (0 = no limit) and decimals the number after it. The digital keyboard's X key types
 * the extra attribute's character, by default the decimal point when decimals > 0. The keyboard
 * attribute (no default) names the key set layouts a letter keyboard may show.
 */
public class NumericField extends TextField {
    private int unitCount;
    private int decimalCount;
    private int updown;

    public NumericField() {
        type = FieldType.Numeric;
        keyboard = new Keyboard(KeyboardType.Digital);
    }

    public NumericField(Element e) {
        super(e, FieldType.Numeric);
        unitCount = XmlData.num(e, "max", 0);
        decimalCount = XmlData.num(e, "decimals", 0);
        Character extra = extra(e);
        if (extra == null && decimalCount > 0) extra = Character.valueOf('.');
        keyboard = new Keyboard(KeyboardType.Digital, extra, layoutNames(e, ""), KeyboardCase.Upper, false);
    }

    public int getDecimalCount() { return decimalCount; }
    public String getDefaultValue() { return defaultValue; }
    public int getUnitCount() { return unitCount; }

    /** The longest value: the digits, and the point and decimals when there are any. */
    @Override
    public int getMaxLength() {
        if (unitCount <= 0) return 0;
        return unitCount + (decimalCount > 0 ? decimalCount + 1 : 0);
    }

    public void setDecimalCount(int decimalCount) { this.decimalCount = decimalCount; }
    public void setExist(boolean exist) { this.exist = exist; }
    public void setFilter(VoidFilter filter) { this.filter = filter; }
    public void setFlags(Object flags) { this.flags = flags; }
    public void setId(String id) { this.id = id; }
    public void setKeyboard(Keyboard keyboard) { this.keyboard = keyboard; }
    public void setModificator(VoidModificator modificator) { this.modificator = modificator; }
    public void setUnitCount(int unitCount) { this.unitCount = unitCount; }
    /** Kept for the caller; this stand-in has no up/down buttons of its own. */
    public void setUpdown(int updown) { this.updown = updown; }
    public void setValidator(NumericRangeValidator validator) { this.validator = validator; }
}
