/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

import java.util.List;

public class NestedData {
    protected NestedData() { }
    public NestedData(String a0, List a1) { }
    public List<Data> getData() { return null; }
    public String getId() { return null; }
}
