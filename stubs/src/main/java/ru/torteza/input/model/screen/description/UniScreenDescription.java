/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

public class UniScreenDescription extends ScreenDescription {
    public String getFocusedField() { return null; }
    public int getTitleWidth() { return 0; }
}
