/* Stand-in for the Beryl XML GUI library (org.beryl.gui), not the kiosk host: only what the skins call, with plain behaviour. */
package org.beryl.gui.widgets;

import java.awt.Component;

import javax.swing.JPanel;

import org.beryl.gui.Widget;

/**
 * A named widget wrapping a JPanel; its child widgets are kept by name and their components are
 * added to the JPanel.
 */
public class Panel extends Widget {
    private final JPanel panel;

    public Panel(String name) {
        super(name);
        panel = new JPanel();
        panel.setName(name);
    }

    /** Adds the child widget and puts its component into this panel. */
    public void addChild(Widget child) {
        addChildWidget(child);
        panel.add((Component) child.getWidget());
    }

    /** The wrapped JPanel. */
    @Override
    public Object getWidget() {
        return panel;
    }
}
