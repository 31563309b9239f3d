/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

public class InputElement {
    protected InputElement() { }
    public InputElement(String a0, String a1, String a2) { }
    public InputElement(String a0, String a1, String a2, String a3, String a4, int a5) { }
    public InputElement(String a0, String a1, Object a2, Object a3, Object a4, String a5, Object a6) { }
    public int getFlags() { return 0; }
    public String getKey() { return null; }
    public String getKeyTitle() { return null; }
    public String getOriginalValue() { return null; }
    public String getValue() { return null; }
    public String getValueTitle() { return null; }
    public void setFlags(Object a0) {  }
    public void setValue(String a0) {  }
    public void setValueTitle(String a0) {  }
}
