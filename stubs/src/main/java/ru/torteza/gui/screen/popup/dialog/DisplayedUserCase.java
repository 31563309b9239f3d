/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

/** A dialog button: its text, an optional link, and the case it stands for. */
public class DisplayedUserCase {
    private final String text;
    private final String url;
    private final UserCase userCase;

    public DisplayedUserCase(String text, String url, UserCase userCase) {
        this.text = text;
        this.url = url;
        this.userCase = userCase;
    }

    public String getText() { return text; }
    public String getUrl() { return url; }
    public UserCase getUserCase() { return userCase; }
}
