/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

public class VSTemplateProcessor {
    protected VSTemplateProcessor() { }
    public VSTemplateProcessor(String a0) { }
    public String process(String a0) { return null; }
    public String process(String a0, Object a1) { return null; }
}
