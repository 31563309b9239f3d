/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.srv.api.communal;

/** A meter a service is billed by: the name of its metering point. */
public class Meter {
    private final String pointName;

    public Meter(String pointName) { this.pointName = pointName; }

    public String getPointName() { return pointName; }
}
