/*
 * Shows one selector field on a background image using one of two specialised selectors, chosen by
 * the screen description's decor. The constructor creates the Prev, Exit, Edit and Next listeners,
 * shares them with both selectors and keeps the selectors for reuse. init requires exactly one
 * field of Selector type, turns its items into ComboBoxItems and swaps the chosen selector's panel
 * in as the only child of the main panel. setListener passes one ScreenListener to all four action
 * listeners.
 */
package ru.torteza.skin.alltime24.content.universal;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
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
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.universal.selector.Selector;
import ru.torteza.skin.alltime24.content.universal.selector.fitness.MonthSelector;
import ru.torteza.skin.alltime24.content.universal.selector.fitness.TariffSelector;

public class RtSelectorFitnessScreen implements CommonScreen {

    private JPanel main;
    /**
     * Keys are the decor names as written in screen descriptions, including the spelling
     * "fitness-traiff", which the fallback in init also uses.
     */
    private Map<String, Selector> selectors;
    private ScreenDescription sd;
    private ScreenInit si;
    private SelectorNextListener next;
    private SimpleActionListener prev;
    private SimpleActionListener exit;
    private SimpleActionListener edit;

    public RtSelectorFitnessScreen() {
        this.main = new ImagePanel(BsImageStore.getInstance().getImage("bg_motiv.png"), true);
        // BorderLayout lets the selector panel added in init fill the whole screen as its centre
        // component.
        main.setLayout(new BorderLayout());

        prev = new SimpleActionListener("Prev");
        exit = new SimpleActionListener("Exit");
        edit = new SimpleActionListener("Edit");
        next = new SelectorNextListener();

        selectors = new HashMap<String, Selector>();
        selectors.put("fitness-traiff", new TariffSelector(next, prev, exit, edit));
        selectors.put("fitness-month", new MonthSelector(next, prev, exit, edit));
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.sd = sd;
        this.si = si;

        // Exactly one field is allowed; anything else stops with an InitException before the panel
        // is touched.
        if (sd.getSequence().getFields() == null || sd.getSequence().getFields().size() != 1) {
            throw new InitException("Screen must have one field");
        }

        // Used only to check the field type; the items are read from the field list entry after
        // its own init call.
        Field field = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);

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

        //####################### Initialize based on data ###########################
        selectorField = (SelectorField) sd.getSequence().getFields().get(0);
        selectorField.init(ScreenUtil.toModel(si.getData()));

        // Binds Next to the current field so the selected value is taken from this init's data.
        next.setSelectorField(selectorField);

        // Items keep the field's order; the title fills both text slots of each ComboBoxItem.
        items = new ComboBoxItem[selectorField.getItems().size()];
        for (int i = 0; i < items.length; i++) {
            item = (SelectorItem) selectorField.getItems().get(i);
            cbi = new ComboBoxItem(item.getValue(), item.getTitle(), item.getTitle(), item);
            items[i] = cbi;
        }

        Selector selector = selectors.get(sd.getDecor());

        // A null or unknown decor shows the tariff selector.
        if (selector == null) {
            selector = selectors.get("fitness-traiff");
        }

        selector.init(sd, si, items);

        // Clears the previous selector's panel, since this screen and its selectors are reused.
        main.removeAll();
        this.main.add(selector.getPanel());
        main.setVisible(true);
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.next.setListener(listener);
        this.prev.setListener(listener);
        this.exit.setListener(listener);
        // Edit needs the listener too, because both fitness selectors are given the edit action.
        this.edit.setListener(listener);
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
