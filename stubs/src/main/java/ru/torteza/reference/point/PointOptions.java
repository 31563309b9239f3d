/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.point;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** The point's options. */
public class PointOptions {
    private final Element e;

    public PointOptions(Element e) { this.e = e; }

    public int getGuiProcessTimeout() { return XmlData.num(e, "guiProcessTimeout", 60); }
    public String getLanguage() { return XmlData.str(e, "language"); }
    public String getLanguages() { return XmlData.str(e, "languages"); }
    public boolean isShowCashback() { return XmlData.flag(e, "showCashback"); }
    public boolean isShowCommission() { return XmlData.flag(e, "showCommission"); }
}
