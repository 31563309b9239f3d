/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtil {
    /** The whole file as text in the given encoding. */
    public static String readFile(File a0, String a1) throws FileUtilException {
        try {
            return new String(Files.readAllBytes(a0.toPath()), Charset.forName(a1));
        } catch (Exception e) {
            throw new FileUtilException("Can't read " + a0, e);
        }
    }
}
