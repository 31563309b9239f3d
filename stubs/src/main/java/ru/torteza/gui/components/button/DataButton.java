/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import javax.swing.JButton;
import ru.torteza.reference.service.ServiceType;

public class DataButton<T> extends JButton {
    public DataButton() { }
    public void setData(ServiceType a0) {  }
}
