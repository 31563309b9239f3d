/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.menu;

/** Text broken into lines for a button, and how many lines it took. */
public class TextFormatInfo {
    private final String text;
    private final int lineCount;

    public TextFormatInfo(String text, int lineCount) {
        this.text = text;
        this.lineCount = lineCount;
    }

    public int getLineCount() { return lineCount; }
    public String getText() { return text; }
}
