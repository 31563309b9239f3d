/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;

public class ComponentUtil {
    /** An image panel (no image yet) fixed to the given size. */
    public static JPanel createImagePanelBySize(Dimension size) { return fix(new ImagePanel(), size); }
    /** A panel fixed to the given size. */
    public static JPanel createJPanelBySize(Dimension size) { return fix(new JPanel(), size); }
    public static JPanel createJPanelBySize(int width, int height) { return fix(new JPanel(), new Dimension(width, height)); }

    private static JPanel fix(JPanel p, Dimension d) {
        p.setSize(d);
        p.setPreferredSize(d);
        p.setMinimumSize(d);
        p.setMaximumSize(d);
        return p;
    }
}
