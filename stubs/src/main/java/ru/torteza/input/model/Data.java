/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/**
 * A record of values: input elements by key, plus an optional nested list and sum.
 * From the menu data file: {@code <x sum="50"><property key="k" value="v"/>...</x>}, where sum is
 * in whole roubles.
 */
public class Data {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private NestedData nestedData;
    private TransactionSum sum;

    protected Data() { }

    /** Takes a map of values by key or a collection of input elements. */
    public Data(Object source) {
        if (source instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) source).entrySet()) {
                values.put(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (source instanceof Collection) {
            for (Object o : (Collection<?>) source) {
                if (o instanceof InputElement) values.put(((InputElement) o).getKey(), o);
            }
        }
    }

    /** The property children and the sum attribute of a data file element. */
    public Data(Element e) {
        for (Element p : XmlData.children(e, "property")) {
            String key = XmlData.str(p, "key");
            String value = XmlData.str(p, "value");
            String title = XmlData.str(p, "title");
            values.put(key, new InputElement(key, key, value, value, title, XmlData.num(p, "flags", 0)));
        }
        if (XmlData.str(e, "sum") != null) sum = new TransactionSum((int) Math.round(Double.parseDouble(XmlData.str(e, "sum")) * 100), 2);
    }

    public boolean containsKey(String key) { return values.containsKey(key); }

    /** The value under the key; for an input element, its value. */
    public Object get(String key) {
        Object o = values.get(key);
        return o instanceof InputElement ? ((InputElement) o).getValue() : o;
    }

    public List<InputElement> getElements() {
        List<InputElement> res = new ArrayList<InputElement>();
        for (Object o : values.values()) {
            if (o instanceof InputElement) res.add((InputElement) o);
        }
        return res;
    }

    public NestedData getNestedData() { return nestedData; }
    public TransactionSum getSum() { return sum; }

    @Override
    public String toString() { return values.toString(); }
}
