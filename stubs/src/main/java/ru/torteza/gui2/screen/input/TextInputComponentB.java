/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.border.Border;

import ru.torteza.input.model.field.text.TextField;

/** A text input with one border while idle and another while selected; a warning tints it pink. */
public class TextInputComponentB extends TextInputComponent {
    private Border border;
    private Border borderPress;

    protected TextInputComponentB() { }

    public TextInputComponentB(JLabel component, TextField field, Object originalValue, Object listener, Border border, Border borderPress) {
        super(component, field, originalValue, Views.cast(listener));
        this.border = border;
        this.borderPress = borderPress;
        component.setBorder(border);
    }

    @Override
    public void getFocus() {
        component.setBorder(borderPress);
        super.getFocus();
    }

    @Override
    public void onLostFocus() {
        component.setBorder(border);
    }

    @Override
    public void setWarning(boolean warning) {
        component.setBackground(warning ? new Color(0xFF, 0xE6, 0xE6) : Color.WHITE);
    }
}
