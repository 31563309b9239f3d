/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

public class Calculation {
    public Object getInfo() { return null; }
    public ServiceGroup getServiceGroup() { return null; }
}
