/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

import java.util.List;

public class Data {
    protected Data() { }
    public Data(Object a0) { }
    public boolean containsKey(String a0) { return false; }
    public Object get(String a0) { return null; }
    public List<InputElement> getElements() { return null; }
    public NestedData getNestedData() { return null; }
    public TransactionSum getSum() { return null; }
}
