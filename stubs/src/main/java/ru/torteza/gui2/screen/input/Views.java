/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.text.TextField;

/** What the text and number inputs share. */
final class Views {
    private Views() { }

    /**
     * Shows the model's value on the label after each change and tells the component's listener;
     * a press on the label selects the component.
     */
    static void follow(final InputComponent ic, final JLabel label, final TextField tf, InputFieldModel model) {
        model.addListener(new FieldListener() {
            public void onChange(String value) {
                label.setText(text(tf, value));
                InputComponentListener l = listener(ic);
                if (l != null) l.onChange();
            }
        });
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                ic.getFocus();
            }
        });
    }

    private static InputComponentListener listener(InputComponent ic) {
        if (ic instanceof TextInputComponent) return ((TextInputComponent) ic).listener;
        if (ic instanceof NumericInputComponent) return ((NumericInputComponent) ic).listener;
        return null;
    }

    /** The value as shown: stars for a secure field, else through the view formatter. */
    static String text(TextField tf, String value) {
        if (value == null) return "";
        if (tf.isSecure()) return value.replaceAll(".", "*");
        return tf.getViewFormatter().format(value);
    }

    /** The entered value: typed text, value sent on (modified) and title (data formatted). */
    static InputElement element(TextField tf, InputFieldModel model) {
        String v = model.getValue();
        InputElement ie = new InputElement(tf.getId(), tf.getTitle(), model.getClearValue(),
                tf.getModificator().modify(v), tf.getDataFormatter().format(v), 0);
        ie.setFlags(tf.getFlags());
        return ie;
    }

    /** Shows the icon for the state: idle, selected, idle with warning, selected with warning. */
    static void icon(JLabel label, Icon[] icons, boolean active, boolean warning) {
        if (icons != null) label.setIcon(icons[(warning ? 2 : 0) + (active ? 1 : 0)]);
    }

    static InputComponentListener cast(Object listener) {
        return listener instanceof InputComponentListener ? (InputComponentListener) listener : null;
    }
}
