/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ru.torteza.input.model.field.numeric.NumericField;

/**
 * A number input drawn over an icon: one for idle, one for selected, and their warning forms. The text
 * is centred on the icon.
 */
public class NumericInputComponentI extends NumericInputComponent {
    private Icon[] icons;
    private boolean active;
    private boolean warning;

    protected NumericInputComponentI() { }

    /** The first argument must be the label. */
    public NumericInputComponentI(Object component, NumericField field, Object originalValue, Object listener, Icon icon, Icon iconActive, Icon iconError, Icon iconActiveError) {
        this((JLabel) component, field, originalValue, listener, icon, iconActive, iconError, iconActiveError);
    }

    public NumericInputComponentI(JLabel component, NumericField field, Object originalValue, Object listener, Icon icon, Icon iconActive, Icon iconError, Icon iconActiveError) {
        super(component, field, originalValue, Views.cast(listener));
        icons = new Icon[] {icon, iconActive, iconError, iconActiveError};
        component.setHorizontalTextPosition(SwingConstants.CENTER);
        component.setVerticalTextPosition(SwingConstants.CENTER);
        Views.icon(component, icons, active, warning);
    }

    @Override
    public void getFocus() {
        active = true;
        Views.icon((JLabel) component, icons, active, warning);
        super.getFocus();
    }

    @Override
    public void onLostFocus() {
        active = false;
        Views.icon((JLabel) component, icons, active, warning);
    }

    @Override
    public void setWarning(boolean warning) {
        this.warning = warning;
        Views.icon((JLabel) component, icons, active, warning);
    }
}
