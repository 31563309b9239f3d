/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.awt.Component;
import java.util.Map;

import javax.swing.AbstractButton;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

/** Sets a screen's buttons from the step's button settings. */
public class ScreenHelper {
    /** A button the step names is shown with its text (or the default) and on/off state; others are hidden. */
    public static void initButton(ClickButton button, ScreenDescription sd, String type, String defaultText) {
        ButtonInit bi = sd.getButtons() == null ? null : sd.getButtons().get(type);
        button.setText(bi == null || bi.getName() == null ? defaultText : bi.getName());
        button.setVisible(bi != null && bi.isEnable());
        button.setEnabled(bi != null && bi.isEnable());
    }

    /** Next gets its text and is shown when the step names it, but stays off until the screen enables it (valid input, sums). */
    public static void initNext(Component next, Map<String, ButtonInit> buttons, String defaultText) {
        ButtonInit bi = buttons == null ? null : buttons.get("Next");
        if (next instanceof AbstractButton) {
            ((AbstractButton) next).setText(bi == null || bi.getName() == null ? defaultText : bi.getName());
        }
        next.setVisible(bi != null);
        next.setEnabled(false);
    }
}
