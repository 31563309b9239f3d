/*
 * Maps a menu layer name to a new MenuLayer instance and lists the layer names known to this
 * module. "change" and "main" both produce a MainLayer, and any unrecognised name yields null.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import java.util.LinkedList;
import java.util.List;

import ru.torteza.gui.screen.menu.MenuLayer;

public class MenuLayerFactory {

    public static MenuLayer createLayer(String layer, boolean faces, boolean releaseSelected) {
        if ("default".equals(layer)) {
            return new DefaultGroupLayer();
        } else if ("change".equals(layer)) {
            return new MainLayer();
        } else if ("main".equals(layer)) {
            return new MainLayer();
        }
        return null;
    }

    /**
     * Every layer name counts as full screen, since the argument is never consulted.
     */
    static boolean isFullScreen(String layer) {
        return true;
    }

    public static List<String> getLayers() {
        List<String> list = new LinkedList<String>();
        list.add("default");
        list.add("main");
        list.add("face");
        return list;
    }
}
