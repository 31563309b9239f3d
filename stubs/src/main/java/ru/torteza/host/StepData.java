/* Stand-in for the kiosk host: the data its processing server would hand a step, read from the menu data file. */
package ru.torteza.host;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import ru.torteza.cash.Sum;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.reference.XmlData;
import ru.torteza.srv.api.card.CardCover;

/**
 * A typed data child of a step (its type attribute), as the host's processing server would hand it:
 * <ul>
 * <li>{@code type="text"}: the value as a String; {@code type="sum"}: a Sum of value roubles;
 * {@code type="transaction-sum"}: a TransactionSum of value roubles (in kopecks, 2 fraction digits)</li>
 * <li>{@code type="data"}: a Data of its property children (and sum attribute)</li>
 * <li>{@code type="list"}: a List of Data, one per row child</li>
 * <li>{@code type="card-covers"}: a CardCover[], one per cover child (logo)</li>
 * <li>any other type: an InputElement (key, value, title)</li>
 * </ul>
 */
public final class StepData {
    private StepData() { }

    public static Object value(Element d) {
        String type = String.valueOf(XmlData.str(d, "type"));
        String value = XmlData.str(d, "value");
        if (type.equals("text")) return value;
        if (type.equals("sum")) return new Sum(Double.parseDouble(value));
        if (type.equals("transaction-sum")) return new TransactionSum((int) Math.round(Double.parseDouble(value) * 100), 2);
        if (type.equals("data")) return new Data(d);
        if (type.equals("list")) {
            List<Data> rows = new ArrayList<Data>();
            for (Element r : XmlData.children(d, "row")) rows.add(new Data(r));
            return rows;
        }
        if (type.equals("card-covers")) {
            List<Element> covers = XmlData.children(d, "cover");
            CardCover[] res = new CardCover[covers.size()];
            for (int i = 0; i < res.length; i++) res[i] = new CardCover(XmlData.str(covers.get(i), "logo"));
            return res;
        }
        String key = XmlData.str(d, "key");
        return new InputElement(key, key, value, value, XmlData.str(d, "title"), 0);
    }
}
