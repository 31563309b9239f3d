/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference;

public class ReferenceException extends Exception {
    public ReferenceException(String message) { super(message); }

}
