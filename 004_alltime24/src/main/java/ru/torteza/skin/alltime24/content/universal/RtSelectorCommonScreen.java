/*
 * Shows one selector field as a list or as buttons inside a background panel with a service
 * header. The constructor builds the layout and three reusable selectors, keyed by decor name,
 * that share the same Next, Prev and Exit listeners. init checks that there is exactly one
 * selector field and sets the header title. It then turns the field's items into ComboBoxItems,
 * picks the selector by the screen description's decor and puts that selector's panel into the
 * content cell. setListener passes one ScreenListener to all three action listeners.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SelectorNextListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.content.universal.selector.ButtonSelector;
import ru.torteza.skin.alltime24.content.universal.selector.ListSelector;
import ru.torteza.skin.alltime24.content.universal.selector.Selector;
import ru.torteza.skin.alltime24.factory.ElementFactory;

public class RtSelectorCommonScreen implements CommonScreen {

    private final JPanel main;
    private final JPanel content;
    /**
     * Created once and reused across init calls; each selector keeps whatever state its last init
     * gave it.
     */
    private final Map<String, Selector> selectors;
    private ScreenDescription sd;
    private ScreenInit si;
    private final SelectorNextListener next;
    private final SimpleActionListener prev;
    private final SimpleActionListener exit;
    private final ServiceHeaderPanel headerPanel;
    

    public RtSelectorCommonScreen() {
        this.main = new ImagePanel(ElementFactory.getBackgroud("services"), true);
        main.setOpaque(false);
        // The four outer columns have zero width, so header and content fill the width; rows are a
        // 218-pixel header, a FILL area and fixed rows of 97 and 27 pixels.
        this.main.setLayout(new TableLayout(
                new double[]{Scaler.x(0), Scaler.x(0), TableLayout.FILL, Scaler.x(0), Scaler.x(0)},
                new double[]{Scaler.y(218), TableLayout.FILL, Scaler.y(97), Scaler.y(27)}));
        
        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "1,0,3,0,f,f");
        
        this.content = new JPanel();
        content.setOpaque(false);
        this.content.setLayout(new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{TableLayout.FILL}));
        // Content spans the FILL row and the 97-pixel row, leaving only the 27-pixel bottom row
        // outside it.
        main.add(content, "1,1,3,2,f,f");

        next = new SelectorNextListener();
        prev = new SimpleActionListener("Prev");
        exit = new SimpleActionListener("Exit");

        selectors = new HashMap<String, Selector>();
        selectors.put("list", new ListSelector(next, prev, exit));
        selectors.put("button", new ButtonSelector(next, prev, exit));
        // "image" maps to a separate ButtonSelector instance, so image decor looks the same as
        // button decor.
        selectors.put("image", new ButtonSelector(next, prev, exit));
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.sd = sd;
        this.si = si;

        // Exactly one field is required; a sequence with no fields or with more than one ends with
        // an InitException.
        if (sd.getSequence().getFields() == null || sd.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }

        // This initialised field is used only for the type check; the selector's items are read
        // from the field list itself, which is initialised again below.
        Field field = (Field) sd.getSequence().
                initFields(ScreenUtil.toModel(si.getData())).get(0);

        if (field.getType() != FieldType.Selector) {
            throw new InitException("Field has wrong type");
        }

        // data
        SelectorField selectorField;
        SelectorItem item;
        ComboBoxItem cbi;
        ComboBoxItem[] items;

        //#################### Initilaize base control ###############################
       
        main.setVisible(false);

        Messages.setLocale(si.getLocale());

        // Set header
        DetailRender.setTitle(headerPanel.getHeaderLabel(), sd, si);
        headerPanel.initBanner();
        //####################### Initialize based on data ###########################
        selectorField = (SelectorField) sd.getSequence().getFields().get(0);
        selectorField.init(ScreenUtil.toModel(si.getData()));

        // Next reads its choice from this field, so this must happen on every init before any
        // selection is made.
        next.setSelectorField(selectorField);

        // One ComboBoxItem per selector item, in the same order; the title serves as both of its
        // text arguments and the original item is kept for lookup.
        items = new ComboBoxItem[selectorField.getItems().size()];
        for (int i = 0; i < items.length; i++) {
            item = (SelectorItem) selectorField.getItems().get(i);
            cbi = new ComboBoxItem(item.getValue(),item.getTitle(),item.getTitle(),item);
            items[i] = cbi;
        }

        // A null or unknown decor falls back to the button selector, so a selector is always
        // found.
        Selector selector = selectors.get(sd.getDecor());

        if (selector == null) {
            selector = selectors.get("button");
        }

        selector.init(sd, si, items);

        // Removing the old panel lets a reused screen show only the selector from the current
        // init.
        content.setVisible(false);
        content.removeAll();
        this.content.add(selector.getPanel(), "0,0,f,f");
        content.setVisible(true);
        main.setVisible(true);

    }

    @Override
    public void setListener(ScreenListener listener) {
        // All three listeners must get the listener, or that button's action would go nowhere.
        this.next.setListener(listener);
        this.prev.setListener(listener);
        this.exit.setListener(listener);
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void onEvent(Event e) {
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }
}
