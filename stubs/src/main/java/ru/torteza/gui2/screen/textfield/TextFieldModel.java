/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import ru.torteza.input.model.field.text.Filter;
import ru.torteza.input.model.field.text.VoidFilter;

/**
 * A text field's model: at most maxLength characters (0: no limit), each one let through by the
 * filter. Its value is the typed text between the prefix and the postfix.
 */
public class TextFieldModel extends InputFieldModel {
    private int maxLength;
    private String prefix = "";
    private String postfix = "";
    private Filter filter = new VoidFilter();

    protected TextFieldModel() { }

    public TextFieldModel(int maxLength, String prefix, String postfix, boolean readOnly, VoidFilter filter) {
        this.maxLength = maxLength;
        if (prefix != null) this.prefix = prefix;
        if (postfix != null) this.postfix = postfix;
        this.readOnly = readOnly;
        if (filter != null) this.filter = filter;
    }

    @Override
    public String getValue() { return prefix + text + postfix; }

    /** Takes a value with or without the prefix and postfix. */
    @Override
    public void setValue(String value) {
        String v = value == null ? "" : value;
        if (!prefix.isEmpty() && v.startsWith(prefix)) v = v.substring(prefix.length());
        if (!postfix.isEmpty() && v.endsWith(postfix)) v = v.substring(0, v.length() - postfix.length());
        super.setValue(v);
    }

    @Override
    protected boolean accept(String typed) {
        if (maxLength > 0 && typed.length() > maxLength) return false;
        return filter.accept(typed.charAt(typed.length() - 1));
    }
}
