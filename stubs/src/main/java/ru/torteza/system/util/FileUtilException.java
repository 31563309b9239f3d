/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

public class FileUtilException extends Exception {
    public FileUtilException(String message, Throwable cause) { super(message, cause); }
}
