/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.autocomplete;

import ru.torteza.input.model.field.IdentityField;

public class AutoCompleteField extends IdentityField {

}
