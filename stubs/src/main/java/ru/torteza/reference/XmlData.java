/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads the menu data file's attributes and child elements. */
public final class XmlData {
    private XmlData() { }

    public static String str(Element e, String name) {
        return e != null && e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    public static int num(Element e, String name, int def) {
        String v = str(e, name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    public static boolean flag(Element e, String name) {
        return Boolean.parseBoolean(str(e, name));
    }

    public static List<Element> children(Element e, String name) {
        List<Element> res = new ArrayList<Element>();
        if (e == null) return res;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getNodeName()))) res.add((Element) n);
        }
        return res;
    }

    public static Element child(Element e, String name) {
        List<Element> l = children(e, name);
        return l.isEmpty() ? null : l.get(0);
    }
}
