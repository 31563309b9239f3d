/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.shell.panel;

/** The shell's top layer. */
public class BaseTopPanel extends TopPanel {
    public BaseTopPanel() { }
}
