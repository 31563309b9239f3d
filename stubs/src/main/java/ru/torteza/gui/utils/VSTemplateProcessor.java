/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.io.File;

import ru.torteza.system.util.FileUtil;

/**
 * Reads template pages as UTF-8 text. A name is looked up under <app home>/resources/templates/,
 * then under <app home>/ (callers pass "offer_ru.html" as well as "resources/info/x.html").
 * A missing page gives null.
 */
public class VSTemplateProcessor {
    private File home;

    protected VSTemplateProcessor() { }
    public VSTemplateProcessor(String appHome) { home = new File(appHome); }

    public String process(String name) { return process(name, null); }

    /** The page's text; values (template values) is not used, every caller passes none. */
    public String process(String name, Object values) {
        if (name == null) return null;
        File[] candidates = { new File(new File(home, "resources/templates"), name), new File(home, name) };
        for (File f : candidates) {
            if (f.isFile()) {
                try {
                    return FileUtil.readFile(f, "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
