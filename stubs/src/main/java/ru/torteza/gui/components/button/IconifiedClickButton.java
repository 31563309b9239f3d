/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import info.clearthought.layout.TableLayout;
import javax.swing.JLabel;

public class IconifiedClickButton extends ClickButton {
    protected IconifiedClickButton() { }
    public IconifiedClickButton(int a0, int a1, int a2) { }
    public IconifiedClickButton(int a0, String a1, String a2, TableLayout a3) { }
    public JLabel getIconLabel() { return null; }
    public JLabel getTitleLabel() { return null; }
}
