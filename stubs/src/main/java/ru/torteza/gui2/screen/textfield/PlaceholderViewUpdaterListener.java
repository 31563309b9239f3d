/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import javax.swing.JLabel;

import ru.torteza.input.model.field.text.Formatter;

/** Shows the placeholder on the label while the value is empty, else the formatted value. */
public class PlaceholderViewUpdaterListener implements FieldListener {
    private String placeholder;
    private JLabel label;
    private Formatter formatter;

    protected PlaceholderViewUpdaterListener() { }

    public PlaceholderViewUpdaterListener(String placeholder, JLabel label, Formatter formatter) {
        this.placeholder = placeholder;
        this.label = label;
        this.formatter = formatter;
    }

    public void onChange(String value) {
        if (value == null || value.isEmpty()) {
            label.setText(placeholder);
        } else {
            label.setText(formatter == null ? value : formatter.format(value));
        }
    }
}
