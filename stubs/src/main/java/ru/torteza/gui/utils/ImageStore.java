/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import ru.torteza.system.util.PathUtils;

/**
 * Images of one skin folder, <app home>/img/<folder>/, scaled to the screen with Scaler and
 * cached by name. A missing or unreadable file gives null (and is not cached).
 */
public class ImageStore {
    public String basePath;
    public Map<String, javax.swing.ImageIcon> groupButtonIcons = new HashMap<String, ImageIcon>();
    public Map<String, javax.swing.ImageIcon> groupButtonIconsPress = new HashMap<String, ImageIcon>();
    public Image groupDown;
    public Image groupUp;
    public Map<String, javax.swing.ImageIcon> operatorButtonIcons = new HashMap<String, ImageIcon>();
    public Map<String, javax.swing.ImageIcon> operatorButtonIconsPress = new HashMap<String, ImageIcon>();
    public Image operatorDown;
    public Image operatorUp;
    public Dimension screenSize;

    private final Map<String, Image> images = new HashMap<String, Image>();
    private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();
    private Map<String, Image> backGround;

    protected ImageStore() { }

    public ImageStore(String imageFolder) {
        basePath = PathUtils.getAppHome() + File.separator + "img" + File.separator + imageFolder + File.separator;
        screenSize = new Dimension(Scaler.x(1280), Scaler.y(1024));
        groupUp = getImage("buttons/service/group.png");
        groupDown = getImage("buttons/service/group_press.png");
        operatorUp = getImage("buttons/service/operator.png");
        operatorDown = getImage("buttons/service/operator_press.png");
    }

    /** One of the images that createBackGround() makes (built on first use), or null. */
    public synchronized Image getBackGround(String key) {
        if (backGround == null) {
            backGround = createBackGround();
            if (backGround == null) backGround = new HashMap<String, Image>();
        }
        return backGround.get(key);
    }

    /** A banner file (absolute, or relative to the app home) scaled to w x h; null if missing. */
    public Image getBannerBySize(String path, int width, int height) {
        File f = bannerFile(path);
        if (f == null) return null;
        try {
            Image img = ImageIO.read(f);
            return img == null ? null : scale(img, width, height);
        } catch (Exception e) {
            return null;
        }
    }

    /** HTML showing an animated banner file at w x h, for a JLabel; null if missing. */
    public String getGIFBannerBySize(String path, int width, int height) {
        File f = bannerFile(path);
        if (f == null) return null;
        return "<html><img src='" + f.toURI() + "' width='" + width + "' height='" + height + "'></html>";
    }

    /** The file's URL under the skin folder; null if missing. */
    public URL getFile(String name) {
        if (name == null) return null;
        File f = new File(basePath, name);
        try {
            return f.isFile() ? f.toURI().toURL() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized ImageIcon getIcon(String name) {
        ImageIcon icon = icons.get(name);
        if (icon == null) {
            Image img = getImage(name);
            if (img == null) return null;
            icon = new ImageIcon(img);
            icons.put(name, icon);
        }
        return icon;
    }

    public synchronized Image getImage(String name) {
        if (name == null) return null;
        Image img = images.get(name);
        if (img == null) {
            File f = new File(basePath, name);
            if (!f.isFile()) return null;
            try {
                img = ImageIO.read(f);
            } catch (Exception e) {
                return null;
            }
            if (img == null) return null;
            int w = img.getWidth(null), h = img.getHeight(null);
            if (Scaler.x(w) != w || Scaler.y(h) != h) img = scale(img, Scaler.x(w), Scaler.y(h));
            images.put(name, img);
        }
        return img;
    }

    /** The backgrounds by key; the skins give their own. Here only "bg": bg.png. */
    protected Map<String,Image> createBackGround() {
        Map<String, Image> res = new HashMap<String, Image>();
        Image bg = getImage("bg.png");
        if (bg != null) res.put("bg", bg);
        return res;
    }

    public Icon getBigOperatorButtonImage(String name) { return mixed(groupButtonIcons, "#" + name, groupUp, "icon/service/", name, 1.0f); }
    public Icon getBigOperatorButtonPressImage(String name) { return mixed(groupButtonIconsPress, "#" + name, groupDown, "icon/service/", name, 0.5f); }
    public Icon getGroupButtonImage(String name) { return mixed(groupButtonIcons, name, groupUp, "icon/group/", name, 1.0f); }
    public Icon getGroupButtonPressImage(String name) { return mixed(groupButtonIconsPress, name, groupDown, "icon/group/", name, 0.5f); }
    public Icon getOperatorButtonImage(String name) { return mixed(operatorButtonIcons, name, operatorUp, "icon/service/", name, 1.0f); }
    public Icon getOperatorButtonPressImage(String name) { return mixed(operatorButtonIconsPress, name, operatorDown, "icon/service/", name, 0.5f); }

    /** The service logo icon/service/<name>; null if missing. */
    public Icon getOperatorIcon(String name) { return name == null ? null : getIcon("icon/service/" + name); }

    /**
     * A button face: the logo from the folder mixed onto the base image and cached under the key.
     * No name gives the plain base; a missing logo gives null.
     */
    private synchronized Icon mixed(Map<String, ImageIcon> cache, String key, Image base, String folder, String name, float alpha) {
        if (name == null || name.isEmpty()) return base == null ? null : new ImageIcon(base);
        ImageIcon icon = cache.get(key);
        if (icon != null) return icon;
        Image logo = getImage(folder + name);
        if (logo == null) return null;
        Image img = ImageUtil.mixImage(base, logo, Scaler.x(10), alpha);
        icon = new ImageIcon(img);
        cache.put(key, icon);
        return icon;
    }

    private File bannerFile(String name) {
        if (name == null) return null;
        File f = new File(name);
        if (!f.isAbsolute()) f = new File(PathUtils.getAppHome(), name);
        return f.isFile() ? f : null;
    }

    private static Image scale(Image img, int w, int h) {
        if (w <= 0 || h <= 0) return img;
        BufferedImage res = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = res.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        return res;
    }
}
