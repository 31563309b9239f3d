/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.input.model.screen.description;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

import ru.torteza.input.model.field.FieldSequence;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.reference.XmlData;

/**
 * A payment step from the menu data file: title, decor, fields and buttons. Buttons are
 * button children with an id (Next, Prev, Exit, Cbc, Edit, ...) and an optional text (name);
 * with none, Next, Prev and Exit are on.
 */
public class ScreenDescription {
    protected Element e;
    private FieldSequence sequence;
    private final Map<String, ButtonInit> buttons = new LinkedHashMap<String, ButtonInit>();
    private String popup;

    protected ScreenDescription() { }

    /** A popup screen over a form, by its create type (a field's onTop), with Next and Exit. */
    public ScreenDescription(String onTop) {
        popup = onTop;
        for (String name : new String[] {"Next", "Exit"}) buttons.put(name, new ButtonInit(null));
    }

    public ScreenDescription(Element e) {
        this.e = e;
        sequence = new FieldSequence(e);
        for (Element b : XmlData.children(e, "button")) buttons.put(XmlData.str(b, "id"), new ButtonInit(b));
        if (buttons.isEmpty()) {
            for (String name : new String[] {"Next", "Prev", "Exit"}) {
                Element b = e.getOwnerDocument().createElement("button");
                b.setAttribute("id", name);
                buttons.put(name, new ButtonInit(b));
            }
        }
    }

    /**
     * The description of a step by its description attribute (sum, confirm, info, price,
     * communal or uni), else by the start of its type.
     */
    public static ScreenDescription of(Element e) {
        String kind = XmlData.str(e, "description");
        String type = String.valueOf(XmlData.str(e, "type"));
        if (kind == null) {
            for (String k : new String[] {"sum", "confirm", "info", "price", "communal"}) {
                if (type.startsWith(k)) kind = k;
            }
        }
        if ("sum".equals(kind)) return new SumScreenDescription(e);
        if ("confirm".equals(kind)) return new ConfirmScreenDescription(e);
        if ("info".equals(kind)) return new InfoScreenDescription(e);
        if ("price".equals(kind)) return new PriceScreenDescription(e);
        if ("communal".equals(kind)) return new CommunalScreenDescription(e);
        if ("uni".equals(kind)) return new UniScreenDescription(e);
        return new ScreenDescription(e);
    }

    public Map<String, ButtonInit> getButtons() { return buttons; }
    public String getDecor() { return XmlData.str(e, "decor"); }
    public ButtonInit getExtraButton() { return buttons.get("Extra"); }
    public String getIcon() { return XmlData.str(e, "icon"); }
    public FieldSequence getSequence() { return sequence; }
    public String getTitle() { return XmlData.str(e, "title"); }
    public String getTitleId() { return XmlData.str(e, "titleId"); }
    public Object getType() { return popup != null ? popup : XmlData.str(e, "type"); }
    public void setSequence(FieldSequence sequence) { this.sequence = sequence; }

}
