/* Stand-in for the Beryl XML GUI library (org.beryl.gui), not the kiosk host: only what the skins call, with plain behaviour. */
package org.beryl.gui.widgets;

import javax.swing.JLabel;

import org.beryl.gui.Widget;

/**
 * A named widget wrapping a JLabel.
 */
public class Label extends Widget {
    private final JLabel label;

    public Label(String name, String text) {
        super(name);
        label = new JLabel(text);
        label.setName(name);
    }

    /** The wrapped JLabel. */
    @Override
    public Object getWidget() {
        return label;
    }
}
