/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import java.io.Serializable;

public class InitException extends Exception {
    protected InitException() { }
    /** A message, or the failure it comes from. */
    public InitException(Serializable reason) {
        super(String.valueOf(reason), reason instanceof Throwable ? (Throwable) reason : null);
    }
    public InitException(String message, Exception cause) { super(message, cause); }
}
