/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

import java.io.File;

public class FileUtil {
    public static String readFile(File a0, String a1) throws FileUtilException { return null; }
}
