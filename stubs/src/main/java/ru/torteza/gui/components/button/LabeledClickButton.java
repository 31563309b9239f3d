/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import javax.swing.JLabel;

public class LabeledClickButton extends ClickButton {
    public LabeledClickButton() { }
    public LabeledClickButton(double a0, double a1) { }
    public LabeledClickButton(double a0, double a1, int a2, int a3) { }
    public LabeledClickButton(double a0, double a1, double a2, double a3, String a4) { }
    public JLabel getJLabel() { return null; }
    public void setOnButton(boolean a0) {  }
}
