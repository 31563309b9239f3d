/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.checkbox;

import ru.torteza.input.model.field.IdentityField;

public class CheckBoxField extends IdentityField {

}
