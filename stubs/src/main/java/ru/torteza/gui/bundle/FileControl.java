/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.bundle;

import java.io.File;
import java.util.ResourceBundle;

public class FileControl extends ResourceBundle.Control {
    protected FileControl() { }
    public FileControl(File a0) { }
}
