/* Stand-in for the kiosk host: not its code, only what the skins call. */
package org.beryl.gui.widgets;

public class Panel {

}
