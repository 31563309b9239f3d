/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Conversions between lists and maps of input elements, and help templates. */
public class StoreHelper {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    /** The elements by key, in list order. */
    public static Map<String, InputElement> convert(List<InputElement> list) {
        Map<String, InputElement> res = new LinkedHashMap<String, InputElement>();
        if (list != null) {
            for (InputElement ie : list) res.put(ie.getKey(), ie);
        }
        return res;
    }

    /** The elements of the map as a list (what Data takes). */
    public static Object convertNoClear(Map<String, InputElement> map) {
        return map == null ? new ArrayList<InputElement>() : new ArrayList<InputElement>(map.values());
    }

    /** The input element under the key, or null when there is none. */
    public static InputElement getElement(String key, Map<String, Object> data) {
        Object o = data == null ? null : data.get(key);
        return o instanceof InputElement ? (InputElement) o : null;
    }

    public static InputElement getElement2(String key, Map<String, InputElement> data) {
        return data == null ? null : data.get(key);
    }

    /** Puts each element into the data under its key. */
    public static void mergeData(Map<String, Object> data, List<InputElement> list) {
        if (list == null) return;
        for (InputElement ie : list) data.put(ie.getKey(), ie);
    }

    /**
     * Replaces each ${key} in the template with the display title of the data's element under that
     * key (or the value itself when it is not an element). Unknown keys are left as they are.
     */
    public static Object processHelpTemplate(String template, Map<String, Object> data) {
        if (template == null || data == null) return template;
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object o = data.get(m.group(1));
            String text = o == null ? m.group(0) : o instanceof InputElement ? ((InputElement) o).getValueTitle() : String.valueOf(o);
            m.appendReplacement(sb, Matcher.quoteReplacement(text == null ? "" : text));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
