/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui2.screen;

import java.util.Map;

public class ScreenAdapter {
    public ScreenAdapter() { }
    public void onAction(String a0, Map<String,Object> a1, Runnable a2) {  }
}
