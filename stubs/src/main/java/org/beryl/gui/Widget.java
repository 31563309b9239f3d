/* Stand-in for the Beryl XML GUI library (org.beryl.gui), not the kiosk host: only what the skins call, with plain behaviour. */
package org.beryl.gui;

import java.util.ArrayList;
import java.util.List;

import org.beryl.gui.widgets.Panel;

/**
 * A named widget that wraps one Swing component and may hold named child widgets.
 */
public abstract class Widget {
    private final String name;
    private final List<Widget> children = new ArrayList<Widget>();

    protected Widget(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The wrapped Swing component. */
    public abstract Object getWidget();

    protected void addChildWidget(Widget child) {
        children.add(child);
    }

    /**
     * The first widget of that name below the parent, searched depth first.
     *
     * @throws IllegalArgumentException if no widget below the parent has that name
     */
    public static Object findWidgetInParent(String name, Panel parent) {
        Widget found = find(name, parent);
        if (found == null) {
            throw new IllegalArgumentException("No widget named '" + name + "' in '" + parent.getName() + "'");
        }
        return found;
    }

    /**
     * The Swing component of the first widget of that name below the parent.
     *
     * @throws IllegalArgumentException if no widget below the parent has that name
     */
    public static Object findComponentInParent(String name, Panel parent) {
        return ((Widget) findWidgetInParent(name, parent)).getWidget();
    }

    private static Widget find(String name, Widget parent) {
        for (Widget child : parent.children) {
            if (name.equals(child.name)) {
                return child;
            }
            Widget found = find(name, child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
