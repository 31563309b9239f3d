/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import java.util.List;

public class FieldSequence {
    protected FieldSequence() { }
    public FieldSequence(List<IdentityField> a0) { }
    public List getFields() { return null; }
    public List<IdentityField> initFields(Object a0) { return null; }
}
