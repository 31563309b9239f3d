/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads bundles from <folder>/<baseName>[_<locale>].properties as UTF-8, not cached. A locale
 * without its own file gets the base file, not the machine's default locale's.
 */
public class FileControl extends ResourceBundle.Control {
    private File dir;

    protected FileControl() { }
    public FileControl(File dir) { this.dir = dir; }

    @Override
    public List<String> getFormats(String baseName) { return FORMAT_PROPERTIES; }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) throws IOException {
        File f = new File(dir, toBundleName(baseName, locale) + ".properties");
        if (!f.isFile()) return null;
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return new PropertyResourceBundle(r);
        }
    }

    @Override
    public Locale getFallbackLocale(String baseName, Locale locale) { return null; }

    @Override
    public long getTimeToLive(String baseName, Locale locale) { return TTL_DONT_CACHE; }
}
