/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;

public class ComponentUtil {
    /** An image panel (no image yet) fixed to the given size. */
    public static JPanel createImagePanelBySize(Dimension a0) { return fix(new ImagePanel(), a0); }
    /** A panel fixed to the given size. */
    public static JPanel createJPanelBySize(Dimension a0) { return fix(new JPanel(), a0); }
    public static JPanel createJPanelBySize(int a0, int a1) { return fix(new JPanel(), new Dimension(a0, a1)); }

    private static JPanel fix(JPanel p, Dimension d) {
        p.setSize(d);
        p.setPreferredSize(d);
        p.setMinimumSize(d);
        p.setMaximumSize(d);
        return p;
    }
}
