/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

/** A service's name and printed name in one language. */
public class ServiceLang {
    private final String name;
    private final String pname;

    public ServiceLang(String name, String pname) { this.name = name; this.pname = pname; }

    public String getName() { return name; }
    public String getPname() { return pname; }
}
