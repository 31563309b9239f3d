/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard;

/** What a special key of a letter keyboard shows. */
public class KeySettings {
    private String title;

    public KeySettings() { }

    public KeySettings(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
