/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

public class ServiceTypeLang {
    public String getInvitation() { return null; }
    public String getName() { return null; }
}
