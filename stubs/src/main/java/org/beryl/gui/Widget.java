/* Stand-in for the kiosk host: not its code, only what the skins call. */
package org.beryl.gui;

import org.beryl.gui.widgets.Panel;

public class Widget {
    public static Object findComponentInParent(String a0, Panel a1) { return null; }
    public static Object findWidgetInParent(String a0, Panel a1) { return null; }
}
