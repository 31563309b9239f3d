/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import javax.swing.JPanel;

public class ComponentUtil {
    public static JPanel createImagePanelBySize(Dimension a0) { return null; }
    public static JPanel createJPanelBySize(Dimension a0) { return null; }
    public static JPanel createJPanelBySize(int a0, int a1) { return null; }
}
