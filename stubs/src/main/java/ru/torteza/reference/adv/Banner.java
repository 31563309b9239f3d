/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.reference.adv;

import org.w3c.dom.Element;

import ru.torteza.reference.XmlData;

/** A banner from the data file: its id, image (url, under the app home), service, where a tap leads and how long it shows. */
public class Banner {
    private int id;
    private String url;
    private Integer idService;
    private Integer idReferService;
    private Integer label;
    private Integer showTime;

    public Banner() { }

    public Banner(Element e) {
        id = XmlData.num(e, "id", 0);
        url = XmlData.str(e, "url");
        idService = number(XmlData.str(e, "service"));
        idReferService = number(XmlData.str(e, "referService"));
        label = number(XmlData.str(e, "label"));
        showTime = number(XmlData.str(e, "showTime"));
    }

    private static Integer number(String s) { return s == null || s.isEmpty() ? null : Integer.valueOf(s.trim()); }

    public int getId() { return id; }
    public Integer getIdReferService() { return idReferService; }
    public Object getIdService() { return idService; }
    public Integer getLabel() { return label; }
    public Object getPopupUrl() { return null; }
    /** Seconds the banner stays before the skin asks for its place again (showTime); null: for good. */
    public Integer getShowTime() { return showTime; }
    public String getUrl() { return url; }
    public boolean isExclusive() { return false; }
}
