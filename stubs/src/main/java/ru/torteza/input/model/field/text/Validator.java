/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

/** Checks a field's value against the field's rules. */
public interface Validator {
    boolean validate(String value);
}
