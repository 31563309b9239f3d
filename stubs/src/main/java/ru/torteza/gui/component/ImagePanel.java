/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.component;

import java.awt.Image;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {
    public ImagePanel() { }
    public ImagePanel(Image a0, boolean a1) { }
    public Image getImage() { return null; }
    public void setImage(Image a0, boolean a1) {  }
}
