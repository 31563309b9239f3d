/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.awt.Component;
import java.util.Map;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;

public class ScreenHelper {
    public static void initButton(ClickButton a0, ScreenDescription a1, String a2, String a3) {  }
    public static void initNext(Component a0, Map<String,ButtonInit> a1, String a2) {  }
}
