/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field;

import java.io.Serializable;

public class InitException extends Exception {
    protected InitException() { }
    public InitException(Serializable a0) { }
    public InitException(String a0, Exception a1) { }
}
