/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.text.Keyboard;

public interface InputComponentListener {
    void onChange();
    void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard);
}
