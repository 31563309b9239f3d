/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.date.DateField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.input.model.field.text.VoidFilter;

/**
 * A date field's input: the date is typed in the field's format on the digital keyboard (its X key
 * types the format's separator) and shown on the label. It is valid when it is a date of the format
 * within the field's from..to. Borders and warning as for the other B inputs.
 */
public class DateInputComponentB implements InputComponent {
    private JLabel label;
    private DateField field;
    private InputComponentListener listener;
    private Border border;
    private Border borderPress;
    private TextFieldModel model;
    private Keyboard keyboard;

    protected DateInputComponentB() { }

    public DateInputComponentB(JLabel label, DateField field, Object originalValue, Object listener, Border border, Border borderPress) {
        this.label = label;
        this.field = field;
        this.listener = Views.cast(listener);
        this.border = border;
        this.borderPress = borderPress;
        label.setBorder(border);
        keyboard = new Keyboard(KeyboardType.Digital, separator(field.getFormater().format(new Date(0))));
        model = new TextFieldModel(field.getFormater().format(new Date(0)).length(), null, null, false, new VoidFilter());
        model.addListener(new FieldListener() {
            public void onChange(String value) {
                DateInputComponentB.this.label.setText(value);
                if (DateInputComponentB.this.listener != null) DateInputComponentB.this.listener.onChange();
            }
        });
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                getFocus();
            }
        });
        if (originalValue instanceof InputElement) {
            model.setValue(((InputElement) originalValue).getValue());
        } else {
            model.setValue(field.getValue() == null ? "" : field.getFormater().format(field.getValue()));
        }
    }

    /** The first character of the formatted date that is not a digit, or null. */
    private static Character separator(String sample) {
        for (char c : sample.toCharArray()) {
            if (!Character.isDigit(c)) return Character.valueOf(c);
        }
        return null;
    }

    /** The typed date, or null when it is not a whole date of the format. */
    private Date date() {
        String s = model.getValue();
        DateFormat f = field.getFormater();
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(s, pos);
        return d == null || pos.getIndex() != s.length() ? null : d;
    }

    public JComponent getComponent() { return label; }

    public void getFocus() {
        label.setBorder(borderPress);
        if (listener != null) listener.onSelect(this, model, keyboard);
    }

    public String getHelp() { return field.getHelp(); }

    public boolean isValid() {
        Date d = date();
        boolean valid = d != null && (field.getFrom() == null || !d.before(field.getFrom())) && (field.getTo() == null || !d.after(field.getTo()));
        setWarning(!model.getValue().isEmpty() && !valid);
        return valid;
    }

    public void onLostFocus() {
        label.setBorder(border);
    }

    public void setWarning(boolean warning) {
        label.setBackground(warning ? new Color(0xFF, 0xE6, 0xE6) : Color.WHITE);
    }

    public void update(Map<String,Object> values) {
        Object o = values == null ? null : values.get(field.getId());
        if (o instanceof InputElement) model.setValue(((InputElement) o).getValue());
    }

    /** A whole date: its value in the format and its title in the title format; else the text. */
    public void putData(Map<String,Object> values) {
        Date d = date();
        InputElement ie = d == null
                ? new InputElement(field.getId(), field.getTitle(), model.getValue())
                : new InputElement(field.getId(), field.getTitle(), field.getFormater().format(d), field.getFormater().format(d), field.getFormaterTitle().format(d), 0);
        values.put(field.getId(), ie);
    }
}
