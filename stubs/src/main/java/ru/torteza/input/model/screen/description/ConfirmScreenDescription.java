/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import java.util.List;

public class ConfirmScreenDescription extends ScreenDescription {
    public List<String> getFields() { return null; }
    public String getMessage() { return null; }
}
