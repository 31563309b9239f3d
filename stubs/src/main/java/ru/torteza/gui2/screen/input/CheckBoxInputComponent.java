/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.checkbox.CheckBoxField;

/**
 * A consent tick with the field's title on the box: the check box keeps the state the screen gave
 * it unless a value ("true" or "false") was entered before. Its value is "true" or "false"; it is
 * always valid.
 */
public class CheckBoxInputComponent implements InputComponent {
    private JCheckBox box;
    private CheckBoxField field;
    private InputComponentListener listener;

    protected CheckBoxInputComponent() { }

    public CheckBoxInputComponent(JCheckBox box, CheckBoxField field, Object originalValue, Object listener) {
        this.box = box;
        this.field = field;
        this.listener = Views.cast(listener);
        box.setText(field.getTitle());
        if (originalValue instanceof InputElement) box.setSelected(Boolean.parseBoolean(((InputElement) originalValue).getValue()));
        box.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (CheckBoxInputComponent.this.listener != null) CheckBoxInputComponent.this.listener.onChange();
            }
        });
    }

    public JComponent getComponent() { return box; }

    public void getFocus() {
        if (listener != null) listener.onSelect(this, null, null);
    }

    public String getHelp() { return null; }
    public boolean isValid() { return true; }
    public void onLostFocus() { }
    public void setWarning(boolean warning) { }

    public void update(Map<String,Object> values) {
        Object o = values == null ? null : values.get(field.getId());
        if (o instanceof InputElement) box.setSelected(Boolean.parseBoolean(((InputElement) o).getValue()));
    }

    public void putData(Map<String,Object> values) {
        values.put(field.getId(), new InputElement(field.getId(), field.getTitle(), String.valueOf(box.isSelected())));
    }
}
