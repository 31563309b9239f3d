/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model;

import java.util.ArrayList;
import java.util.List;

/** A list of data records kept under one id. */
public class NestedData {
    private String id;
    private List<Data> data = new ArrayList<Data>();

    protected NestedData() { }

    @SuppressWarnings("unchecked")
    public NestedData(String id, List data) {
        this.id = id;
        if (data != null) this.data = data;
    }

    public List<Data> getData() { return data; }
    public String getId() { return id; }
}
