/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.keyboard.loader;

import java.io.File;

public class FileSetLoader extends SetLoader {
    protected FileSetLoader() { }
    public FileSetLoader(File a0, String a1) { }
}
