/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

public class SumScreenDescription extends ScreenDescription {
    public String getScreenTitle() { return null; }
}
