/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InputField;
import ru.torteza.reference.XmlData;

/**
 * A text field (type Letter). Attributes: min and max (length; max 0 = no limit), pattern (the
 * whole value must match), failRegex, prefix and postfix (put around the typed text), readonly,
 * filter (a regular expression each typed character must match), keyboard (layout names, e.g.
 * "rus,eng,symb"; "dgtl" alone gives the digital keyboard), case (upper|lower) and extra (a
 * character typed by the digital keyboard's X key).
 */
public class TextField extends InputField {
    protected int minLength;
    protected int maxLength;
    protected String pattern;
    protected String failRegex;
    protected String prefix;
    protected String postfix;
    protected boolean readOnly;
    protected VoidFilter filter = new VoidFilter();
    protected Validator validator = new LocalValidator();

    public TextField() { }

    public TextField(Element e) {
        this(e, FieldType.Letter);
        List<String> names = layoutNames(e, "rus,eng,symb");
        KeyboardType kt = names.size() == 1 && "dgtl".equals(names.get(0)) ? KeyboardType.Digital : KeyboardType.Letter;
        keyboard = new Keyboard(kt, extra(e), names,
                "lower".equalsIgnoreCase(XmlData.str(e, "case")) ? KeyboardCase.Lower : KeyboardCase.Upper,
                kt == KeyboardType.Letter);
    }

    protected TextField(Element e, FieldType type) {
        super(e, type);
        minLength = XmlData.num(e, "min", 0);
        maxLength = XmlData.num(e, "max", 0);
        pattern = XmlData.str(e, "pattern");
        if (pattern != null && pattern.isEmpty()) pattern = null;
        failRegex = XmlData.str(e, "failRegex");
        prefix = XmlData.str(e, "prefix");
        postfix = XmlData.str(e, "postfix");
        readOnly = XmlData.flag(e, "readonly");
        final String chars = XmlData.str(e, "filter");
        if (chars != null && !chars.isEmpty()) {
            filter = new VoidFilter() {
                @Override
                public boolean accept(char c) { return String.valueOf(c).matches(chars); }
            };
        }
    }

    /** The comma-separated layout names of the keyboard attribute, or the given default. */
    protected static List<String> layoutNames(Element e, String def) {
        String s = XmlData.str(e, "keyboard");
        if (s == null) s = def;
        List<String> res = new ArrayList<String>();
        for (String n : Arrays.asList(s.split(","))) {
            if (!n.trim().isEmpty()) res.add(n.trim());
        }
        return res;
    }

    /** The first character of the extra attribute, or null. */
    protected static Character extra(Element e) {
        String s = XmlData.str(e, "extra");
        return s == null || s.isEmpty() ? null : Character.valueOf(s.charAt(0));
    }

    public String getFailRegex() { return failRegex; }
    public VoidFilter getFilter() { return filter; }
    public int getMaxLength() { return maxLength; }
    public String getPostfix() { return postfix; }
    public String getPrefix() { return prefix; }
    public Validator getValidator() { return validator; }
    public boolean isReadOnly() { return readOnly; }

    /**
     * The typed text (the value without the prefix and postfix) has a length within min..max and,
     * when there is a pattern, matches it whole.
     */
    private class LocalValidator implements Validator {
        public boolean validate(String value) {
            String v = value == null ? "" : value;
            if (prefix != null && v.startsWith(prefix)) v = v.substring(prefix.length());
            if (postfix != null && !postfix.isEmpty() && v.endsWith(postfix)) v = v.substring(0, v.length() - postfix.length());
            if (v.length() < minLength) return false;
            if (getMaxLength() > 0 && v.length() > getMaxLength()) return false;
            return pattern == null || v.matches(pattern);
        }
    }
}
