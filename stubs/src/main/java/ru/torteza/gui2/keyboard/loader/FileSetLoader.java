/* Stand-in for the kiosk host: not its code, only what the skins call. */
/*
 * Key set folder format (all files UTF-8). FileSetLoader(dir, name) reads the folder dir/name/:
 *   mapping.properties       set keys to layout names, e.g. set1=symb, set2=rus, set3=eng
 *                            (readKeyMapping).
 *   keys_<lang>.properties,  special key name = the title it shows, e.g. space=Пробел, caps=Caps;
 *   keys.properties          keys_<language of the locale>.properties is tried first
 *                            (readKeySettings).
 *   <layout>.txt             one line per key row; character n of line i is the key at row i,
 *                            position n (SetConfiguration.get(i, n)); a space leaves that key
 *                            empty. An unknown layout name gives null (readLayout).
 * A missing file gives null.
 */
package ru.torteza.gui2.keyboard.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import ru.torteza.gui2.keyboard.KeySettings;
import ru.torteza.gui2.keyboard.SetConfiguration;

public class FileSetLoader extends SetLoader {
    private File folder;

    protected FileSetLoader() { }

    public FileSetLoader(File dir, String name) {
        folder = new File(dir, name);
    }

    @Override
    public Map<String, String> readKeyMapping() {
        Properties p = load(new File(folder, "mapping.properties"));
        if (p == null) return null;
        Map<String, String> res = new LinkedHashMap<String, String>();
        for (String k : p.stringPropertyNames()) res.put(k, p.getProperty(k).trim());
        return res;
    }

    @Override
    public Map<String, KeySettings> readKeySettings(Locale locale) {
        Properties p = null;
        if (locale != null && !locale.getLanguage().isEmpty()) {
            p = load(new File(folder, "keys_" + locale.getLanguage() + ".properties"));
        }
        if (p == null) p = load(new File(folder, "keys.properties"));
        if (p == null) return null;
        Map<String, KeySettings> res = new LinkedHashMap<String, KeySettings>();
        for (String k : p.stringPropertyNames()) res.put(k, new KeySettings(p.getProperty(k)));
        return res;
    }

    @Override
    public SetConfiguration readLayout(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        File f = new File(folder, name.trim() + ".txt");
        if (!f.isFile()) return null;
        List<String> rows = new ArrayList<String>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null;) {
                if (rows.isEmpty() && line.startsWith("\uFEFF")) line = line.substring(1);
                rows.add(line);
            }
        } catch (IOException e) {
            return null;
        }
        return new SetConfiguration(rows);
    }

    private static Properties load(File f) {
        if (!f.isFile()) return null;
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            return null;
        }
        return p;
    }
}
