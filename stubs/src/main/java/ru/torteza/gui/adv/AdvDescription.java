/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.adv;

import ru.torteza.reference.adv.Banner;

public class AdvDescription {
    public Banner getBanner() { return null; }
    public ContentType getContentType() { return null; }
    public String getPath() { return null; }
}
