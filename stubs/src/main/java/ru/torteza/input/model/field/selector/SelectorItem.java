/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.field.selector;

import java.util.Map;

import org.w3c.dom.Element;

import ru.torteza.input.model.Data;
import ru.torteza.reference.XmlData;

/**
 * One choice of a selector field: {@code <item value= title= image= help= enable="false" sum=>}
 * with optional {@code <property key= value=/>} children (its data; sum in whole roubles).
 */
public class SelectorItem {
    private String value;
    private String title;
    private String image;
    private String help;
    private boolean enable = true;
    private Data data;

    public SelectorItem() { }

    public SelectorItem(Element e) {
        value = XmlData.str(e, "value");
        title = XmlData.str(e, "title");
        image = XmlData.str(e, "image");
        help = XmlData.str(e, "help");
        enable = !"false".equals(XmlData.str(e, "enable"));
        if (XmlData.str(e, "sum") != null || !XmlData.children(e, "property").isEmpty()) data = new Data(e);
    }

    /** The data file gives items no custom data. */
    public Map<String, Object> getCustomData() { return null; }
    public Data getData() { return data; }
    public String getHelp() { return help; }
    public String getImage() { return image; }
    public String getTitle() { return title; }
    public Object getValue() { return value; }
    public boolean isEnable() { return enable; }

    @Override
    public String toString() { return title; }
}
