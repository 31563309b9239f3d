/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.field.text.Validator;

public class ValidateUpdaterListener {
    protected ValidateUpdaterListener() { }
    public ValidateUpdaterListener(ClickButton a0, Validator a1) { }
}
