/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils.menu;

import ru.torteza.reference.service.ServiceType;

/** Finds the group with a label (its id in the data file). */
public class GroupByLabelVisitor {
    private final int label;
    private ServiceType found;

    public GroupByLabelVisitor(int label) { this.label = label; }

    void visit(ServiceType[] types) {
        if (types == null) return;
        for (ServiceType st : types) {
            if (found == null && st.getId() == label) found = st;
            visit(st.getTypes());
        }
    }

    public ServiceType getServiceType() { return found; }
}
