/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.numeric;

import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.NumericRangeValidator;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.field.text.VoidModificator;

public class NumericField extends TextField {
    public NumericField() { }
    public int getDecimalCount() { return 0; }
    public String getDefaultValue() { return null; }
    public int getUnitCount() { return 0; }
    public void setDecimalCount(int a0) {  }
    public void setExist(boolean a0) {  }
    public void setFilter(VoidFilter a0) {  }
    public void setFlags(Object a0) {  }
    public void setId(String a0) {  }
    public void setKeyboard(Keyboard a0) {  }
    public void setModificator(VoidModificator a0) {  }
    public void setUnitCount(int a0) {  }
    public void setUpdown(int a0) {  }
    public void setValidator(NumericRangeValidator a0) {  }
}
