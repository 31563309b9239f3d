/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

public class CommunalScreenDescription extends ScreenDescription {
    public String getKey() { return null; }
}
