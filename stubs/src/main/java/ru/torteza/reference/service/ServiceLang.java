/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

public class ServiceLang {
    public String getName() { return null; }
    public String getPname() { return null; }
}
