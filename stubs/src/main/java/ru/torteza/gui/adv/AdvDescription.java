/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.adv;

import ru.torteza.reference.adv.Banner;

/** A banner for a place; a .swf file is Flash, anything else an image. */
public class AdvDescription {
    private final Banner banner;

    public AdvDescription(Banner banner) { this.banner = banner; }

    public Banner getBanner() { return banner; }
    public ContentType getContentType() { return banner.getUrl() != null && banner.getUrl().endsWith(".swf") ? ContentType.Flash : ContentType.Image; }
    /** The banner's file on the kiosk: the absolute path of its url under the app home (null without a url). */
    public String getPath() { return banner.getUrl() == null ? null : new java.io.File(ru.torteza.system.util.PathUtils.getAppHome(), banner.getUrl()).getAbsolutePath(); }
}
