/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import java.io.Serializable;

public class InitException extends Exception {
    protected InitException() { }
    /** A message, or the failure it comes from. */
    public InitException(Serializable a0) {
        super(String.valueOf(a0), a0 instanceof Throwable ? (Throwable) a0 : null);
    }
    public InitException(String a0, Exception a1) { super(a0, a1); }
}
