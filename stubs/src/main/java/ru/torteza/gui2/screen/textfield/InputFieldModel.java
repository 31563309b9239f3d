/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

public class InputFieldModel {
    public void add(char a0) {  }
    public void addListener(ViewUpdaterListener a0) {  }
    public void addListener(ValidateNumericFieldListener a0) {  }
    public void addListener(ValidateTextFieldListener a0) {  }
    public void addListener(FieldListener a0) {  }
    public void addListener(ValidateUpdaterListener a0) {  }
    public void addListener(Object a0) {  }
    public void addListener(PlaceholderViewUpdaterListener a0) {  }
    public void clear() {  }
    public void clearLast() {  }
    public String getClearValue() { return null; }
    public String getValue() { return null; }
    public void setValue(String a0) {  }
}
