/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;

public class ScreenAdapter {
    public ScreenAdapter() { }
    public void onAction(String action, Map<String,Object> values, Runnable cancelListener) {  }
}
