/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;

/**
 * A selector field's input: the combo box lists the field's enabled items and starts on the value
 * entered before (or the field's value); opening it selects the component. It is valid while an
 * item is chosen.
 */
public class SelectorInputComponent implements InputComponent {
    private JComboBox combo;
    private SelectorField field;
    private InputComponentListener listener;
    private final List<SelectorItem> shown = new ArrayList<SelectorItem>();

    protected SelectorInputComponent() { }

    /** Takes an input component listener; another fourth argument is ignored. */
    public SelectorInputComponent(JComboBox combo, SelectorField field, Object originalValue, Object listener, int height) {
        this(combo, field, originalValue, Views.cast(listener), height);
    }

    @SuppressWarnings("unchecked")
    public SelectorInputComponent(JComboBox combo, SelectorField field, Object originalValue, InputComponentListener listener, int height) {
        this.combo = combo;
        this.field = field;
        this.listener = listener;
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        for (SelectorItem item : field.getItems()) {
            if (item.isEnable()) {
                shown.add(item);
                model.addElement(new ComboBoxItem(item.getValue(), item.getTitle(), item.getTitle(), item));
            }
        }
        combo.setModel(model);
        String value = originalValue instanceof InputElement ? ((InputElement) originalValue).getValue() : field.getValue();
        select(value);
        combo.setPreferredSize(new Dimension(combo.getPreferredSize().width, height));
        combo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && SelectorInputComponent.this.listener != null) {
                    SelectorInputComponent.this.listener.onChange();
                }
            }
        });
        combo.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) { getFocus(); }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }
            public void popupMenuCanceled(PopupMenuEvent e) { }
        });
    }

    /** Chooses the item with the value, if there is one. */
    private void select(String value) {
        if (value == null) return;
        for (int i = 0; i < shown.size(); i++) {
            if (value.equals(String.valueOf(shown.get(i).getValue()))) {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    private SelectorItem selected() {
        int i = combo.getSelectedIndex();
        return i >= 0 && i < shown.size() ? shown.get(i) : null;
    }

    public JComponent getComponent() { return combo; }

    /** Tells the listener; a selector has no model or keyboard. */
    public void getFocus() {
        if (listener != null) listener.onSelect(this, null, null);
    }

    public String getHelp() { return field.getHelp(); }
    public boolean isValid() { return selected() != null; }
    public void onLostFocus() { }
    public void setWarning(boolean warning) { }

    public void update(Map<String,Object> values) {
        Object o = values == null ? null : values.get(field.getId());
        if (o != null) select(o instanceof InputElement ? ((InputElement) o).getValue() : String.valueOf(o));
    }

    /** The chosen item's value, titled with its title. */
    public void putData(Map<String,Object> values) {
        SelectorItem item = selected();
        if (item == null) return;
        values.put(field.getId(), new InputElement(field.getId(), field.getTitle(), null, item.getValue(), item.getValue(), item.getTitle(), field.getFlags()));
    }
}
