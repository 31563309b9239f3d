/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.service;

/** A group's name and invitation in one language. */
public class ServiceTypeLang {
    private final String name;
    private final String invitation;

    public ServiceTypeLang(String name, String invitation) { this.name = name; this.invitation = invitation; }

    public String getInvitation() { return invitation; }
    public String getName() { return name; }
}
