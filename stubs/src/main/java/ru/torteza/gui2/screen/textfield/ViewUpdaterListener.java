/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.textfield;

import javax.swing.JLabel;

import ru.torteza.input.model.field.text.Formatter;

/** Shows the field's value, through the formatter, on the label. */
public class ViewUpdaterListener implements FieldListener {
    private JLabel label;
    private Formatter formatter;

    protected ViewUpdaterListener() { }

    public ViewUpdaterListener(JLabel label, Formatter formatter) {
        this.label = label;
        this.formatter = formatter;
    }

    public void onChange(String value) {
        label.setText(formatter == null ? value : formatter.format(value));
    }
}
