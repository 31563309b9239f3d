/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

public class InfoScreenDescription extends ScreenDescription {
    public String getImage() { return null; }
    public String getInfo() { return null; }
    public Object getKey() { return null; }
}
