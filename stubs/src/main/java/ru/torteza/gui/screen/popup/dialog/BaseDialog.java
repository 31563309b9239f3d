/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.popup.dialog;

public class BaseDialog extends DialogScreen implements java.awt.event.ActionListener {
    protected BaseDialog() { }
    public BaseDialog(DialogPanel a0, DialogType a1) { }
    public BaseDialog(DialogPanel a0, DialogType a1, String a2, int a3, DisplayedUserCase[] a4, UserCase a5) { }
    public Object cases;
    public DialogPanel dialogPanel;
    public void actionPerformed(java.awt.event.ActionEvent e) {  }
    public void init(String a0, int a1, DisplayedUserCase[] a2, UserCase a3) {  }
}
