/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import javax.swing.JButton;

public class ClickButton extends JButton {
    public ClickButton() { }
    public ClickButton(String a0) { }
    public ClickButton(int a0) { }
    public ClickButton(String a0, String a1) { }
    public String getSymbol() { return null; }
    public void setSymbol(String a0) {  }
}
