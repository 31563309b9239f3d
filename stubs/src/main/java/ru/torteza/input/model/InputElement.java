/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

/**
 * One entered value: its key (the field id), the key's title, the value as typed (original), the
 * value sent on, its display title and flags (bit 1: not shown on confirm screens).
 */
public class InputElement {
    private String key;
    private String keyTitle;
    private String originalValue;
    private String value;
    private String valueTitle;
    private int flags;

    protected InputElement() { }

    public InputElement(String key, String keyTitle, String value) {
        this(key, keyTitle, value, value, null, 0);
    }

    public InputElement(String key, String keyTitle, String originalValue, String value, String valueTitle, int flags) {
        this.key = key;
        this.keyTitle = keyTitle;
        this.originalValue = originalValue;
        this.value = value;
        this.valueTitle = valueTitle;
        this.flags = flags;
    }

    /** The third argument (the key's title id) is not kept. */
    public InputElement(String key, String keyTitle, Object keyTitleId, Object originalValue, Object value, String valueTitle, Object flags) {
        this(key, keyTitle, str(originalValue), str(value), valueTitle, 0);
        setFlags(flags);
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    public int getFlags() { return flags; }
    public String getKey() { return key; }
    public String getKeyTitle() { return keyTitle; }
    public String getOriginalValue() { return originalValue; }
    public String getValue() { return value; }

    /** The display title, or the value when no title was given. */
    public String getValueTitle() { return valueTitle != null ? valueTitle : value; }

    /** Takes a number or its text; anything else clears the flags. */
    public void setFlags(Object flags) {
        if (flags instanceof Number) {
            this.flags = ((Number) flags).intValue();
        } else if (flags instanceof String && !((String) flags).trim().isEmpty()) {
            this.flags = Integer.parseInt(((String) flags).trim());
        } else {
            this.flags = 0;
        }
    }

    public void setValue(String value) { this.value = value; }
    public void setValueTitle(String valueTitle) { this.valueTitle = valueTitle; }

    @Override
    public String toString() { return value; }
}
