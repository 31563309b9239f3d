/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.components.button;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import ru.torteza.reference.service.ServiceType;

/** An image button (no look-and-feel border or fill, text over the icon) that carries a datum. */
public class DataButton<T> extends JButton {
    private ServiceType data;

    public DataButton() {
        setBorder(BorderFactory.createEmptyBorder());
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.CENTER);
    }

    public void setData(ServiceType data) { this.data = data; }
}
