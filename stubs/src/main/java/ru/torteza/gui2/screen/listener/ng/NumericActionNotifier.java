/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.listener.ng;

import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.InputField;

public class NumericActionNotifier implements ActionNotifier {
    public NumericActionNotifier() { }
    public void init() {  }
    public void setField(InputField a0) {  }
    public void setListener(ScreenListener a0) {  }
    public void setModel(InputFieldModel a0) {  }
    public void notify(String a0) {  }
}
