/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.system.util;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtil {
    /** The whole file as text in the given encoding. */
    public static String readFile(File file, String encoding) throws FileUtilException {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName(encoding));
        } catch (Exception e) {
            throw new FileUtilException("Can't read " + file, e);
        }
    }
}
