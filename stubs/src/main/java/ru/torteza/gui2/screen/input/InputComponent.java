/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen.input;

import java.util.Map;
import javax.swing.JComponent;

/** A field's input on a screen: its view, focus, validity and the value it enters. */
public interface InputComponent {
    JComponent getComponent();
    /** Selects the component: it tells its listener, with its model and keyboard. */
    void getFocus();
    String getHelp();
    boolean isValid();
    void onLostFocus();
    void setWarning(boolean warning);
    /** Takes the value the given values hold for the field, if any. */
    void update(Map<String,Object> values);
    /** Puts the entered value into the values, as an input element under the field id. */
    void putData(Map<String,Object> values);
}
