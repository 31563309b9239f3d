/*
 * Builds and caches the skin's button icons and slices the background image, on top of ImageStore.
 * One instance lives in a static field: createInstance builds it from an image folder and
 * getInstance returns it, so getInstance gives null until createInstance has run. Each button
 * getter returns a plain up or down icon for a null name, and some also do so for an empty name.
 * Otherwise it checks a cache, and on a miss it loads a logo from icon/service or icon/group,
 * mixes it onto a base image and caches the result. Pressed variants pass 0.5f to mixImage where
 * the up variants pass 1.0f.
 */
package ru.torteza.skin.bluesphere2;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

import ru.torteza.gui.utils.ImageStore;
import ru.torteza.gui.utils.ImageUtil;
import ru.torteza.gui.utils.Scaler;

public class BsImageStore extends ImageStore{
    /**
     * Set only by createInstance and read only by getInstance, both synchronized on the class.
     */
    private static BsImageStore instance;
    /**
     * Cache for getOperatorIcon, keyed by the bare name that was passed in.
     */
    private Map<String, Icon> operatorIcon = new HashMap<String, Icon>();
    /**
     * Caches owned by the mini getters, kept apart from the inherited operator caches, so one name
     * can hold two icons mixed in different ways.
     */
    protected Map<String, ImageIcon> miniGroupButtonIcons;
    protected Map<String, ImageIcon> miniGroupButtonIconsPress;
    /**
     * Icons wrapping the inherited base images; each stays null when its base image is null, and a
     * getter then returns null for a null name.
     */
    private ImageIcon groupUpIcon;
    private ImageIcon groupDownIcon;
    private ImageIcon operatorUpIcon;
    private ImageIcon operatorDownIcon;


    /**
     * The inherited base images are read only after super has run; a null base image leaves its
     * icon unset.
     */
    private BsImageStore(String imageFolder) {
        super(imageFolder);
        if (groupUp != null)
            groupUpIcon = new ImageIcon(groupUp);
        if (groupDown != null)
            groupDownIcon = new ImageIcon(groupDown);
        if (operatorUp != null)
            operatorUpIcon = new ImageIcon(operatorUp);
        if (operatorDown != null)
            operatorDownIcon = new ImageIcon(operatorDown);
        miniGroupButtonIcons = new HashMap<String, ImageIcon>();         miniGroupButtonIconsPress = new HashMap<String, ImageIcon>();
    }

    /**
     * Replaces any earlier instance; because both methods lock on the class, a caller of
     * getInstance gets either the old instance or the complete new one.
     */
    public static synchronized void createInstance(String imageFolder) {
        instance = new BsImageStore(imageFolder);
    }

    public static synchronized BsImageStore getInstance() {
        return instance;
    }

    /**
     * Scales bg.png and cuts it into three horizontal bands: header is the top Scaler.y(80) rows,
     * button is the bottom Scaler.y(90) rows, and content is everything between. Example: with a
     * scaled height of 1024, and Scaler.y returning 80 and 90 unchanged, header covers rows 0 to
     * 79, button covers rows 934 to 1023, and content starts at row 80 with a height of 1024-90-80
     * = 854. On an IOException the error is logged and the map is returned with whatever entries
     * were added before it, possibly none.
     */
    @Override
    protected Map<String, Image> createBackGround() {
        Map<String, Image> res=new HashMap<String, Image>();
        try {

            // Start time for the load-duration log line at the end.
            long d1=System.currentTimeMillis();
        Image bg=ImageIO.read(getFile("bg.png"));
            // Width is set to the full screen width, while height goes through Scaler.y, so the
            // aspect ratio holds only when both axes scale alike.
            bg=bg.getScaledInstance(screenSize.width, Scaler.y(bg.getHeight(null)), Image.SCALE_AREA_AVERAGING);
        res.put("bg", bg);

         int hdrH= Scaler.y(80);
        Image tmp = ImageUtil.cropImage(bg, 0, 0, bg.getWidth(null), hdrH);
        res.put("header", tmp);
        Logger.getLogger("start").info("Размер header: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));

        int btnH= Scaler.y(90);
        tmp=ImageUtil.cropImage(bg, 0, bg.getHeight(null)- btnH, bg.getWidth(null), btnH);
        res.put("button", tmp);
        Logger.getLogger("start").info("Размер button: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));

        tmp=ImageUtil.cropImage(bg, 0, hdrH, bg.getWidth(null), bg.getHeight(null) - btnH-hdrH);
        res.put("content", tmp);

        Logger.getLogger("start").info("Размер content: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));
        Logger.getLogger("start").info("Время загрузки картинок: " + (System.currentTimeMillis() - d1) + " мc");

        } catch (IOException e) {
            Logger.getLogger("start").error("Не удалось загрузить bg.png", e);
        }
        return res;
    }

    /**
     * Checks the inherited operatorButtonIcons cache, and on a miss mixes icon/service/<name> onto
     * operatorUp. A missing logo or a null mix result returns null and caches nothing, so the next
     * call tries to load it again.
     */
    @Override
    public Icon getOperatorButtonImage(String name) {
        if (name == null || name.isEmpty())
            return operatorUpIcon;
        // The cast requires every entry in the inherited map to be an ImageIcon; any other Icon
        // type throws ClassCastException.
        ImageIcon icon = (ImageIcon) operatorButtonIcons.get(name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null)
            return null;

        Image img = ImageUtil.mixImage(operatorUp, logo, 1.0f);
        if (img == null)
            return null;
        icon = new ImageIcon(img);
        operatorButtonIcons.put(name, icon);

        return icon;
    }

    /**
     * Pressed counterpart of getOperatorButtonImage, using operatorDown, 0.5f and the
     * operatorButtonIconsPress cache.
     */
    @Override
    public Icon getOperatorButtonPressImage(String name) {
        if (name == null || name.isEmpty())
            return operatorDownIcon;
        ImageIcon icon = (ImageIcon) operatorButtonIconsPress.get(name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null)
            return null;

        Image img = ImageUtil.mixImage(operatorDown, logo, 0.5f);
        if (img == null)
            return null;
        icon = new ImageIcon(img);
        operatorButtonIconsPress.put(name, icon);

        return icon;
    }

    /**
     * Shares groupButtonIcons with getGroupButtonImage, so the '#' prefix keeps service logos
     * apart from group logos. For example, "a.png" is cached here as "#a.png" and there as
     * "a.png". Only a null name returns the base icon; an empty name goes on to the lookup.
     */
    @Override
    public Icon getBigOperatorButtonImage(String name) {
        if (name == null) return groupUpIcon;
        ImageIcon icon = (ImageIcon) groupButtonIcons.get("#"+name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null)
            return null;

        icon = new ImageIcon(ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f));
        groupButtonIcons.put("#"+name, icon);

        return icon;
    }

    /**
     * Pressed counterpart of getBigOperatorButtonImage, using groupDown, 0.5f and the same "#" key
     * prefix in groupButtonIconsPress.
     */
    @Override
    public Icon getBigOperatorButtonPressImage(String name) {
        if (name == null) return groupDownIcon;
        ImageIcon icon = (ImageIcon) groupButtonIconsPress.get("#"+name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null)
            return null;

        icon = new ImageIcon(ImageUtil.mixImage(groupDown, logo, Scaler.x(10), 0.5f));
        groupButtonIconsPress.put("#"+name, icon);

        return icon;
    }

    /**
     * Loads logos from icon/group rather than icon/service, and caches them under the bare name in
     * the map shared with the big operator getter.
     */
    @Override
    public Icon getGroupButtonImage(String name) {
        if (name == null) return groupUpIcon;
        ImageIcon icon = (ImageIcon) groupButtonIcons.get(name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "group" + File.separator + name);
        if (logo == null)
            return null;

        icon = new ImageIcon(ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f));
        groupButtonIcons.put(name, icon);

        return icon;
    }

    /**
     * Pressed counterpart of getGroupButtonImage, using groupDown and 0.5f.
     */
    @Override
    public Icon getGroupButtonPressImage(String name) {
        if (name == null) return groupDownIcon;
        ImageIcon icon = (ImageIcon) groupButtonIconsPress.get(name);
        if (icon != null)
            return icon;

        java.awt.Image logo = getImage("icon" + File.separator + "group" + File.separator + name);
        if (logo == null)
            return null;

        icon = new ImageIcon(ImageUtil.mixImage(groupDown, logo, Scaler.x(10), 0.5f));
        groupButtonIconsPress.put(name, icon);

        return icon;
    }

    /**
     * Uses the operatorUp base image, as getOperatorButtonImage does, but calls the mixImage
     * overload that also takes Scaler.x(10), and caches in its own map.
     */
    public Icon getMiniGroupButtonImage(String name) {
        if (name == null || name.isEmpty()) return operatorUpIcon;

        ImageIcon icon = miniGroupButtonIcons.get(name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null)
            return null;

        icon = new ImageIcon(ImageUtil.mixImage(operatorUp, logo, Scaler.x(10), 1.0f));
        miniGroupButtonIcons.put(name, icon);

        return icon;
    }

    public Icon getMiniGroupButtonPressImage(String name) {
        if (name == null || name.isEmpty()) return operatorDownIcon;
        ImageIcon icon = miniGroupButtonIconsPress.get(name);
        if (icon != null)
            return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null)
            return null;

        icon = new ImageIcon(ImageUtil.mixImage(operatorDown, logo, Scaler.x(10), 0.5f));
        miniGroupButtonIconsPress.put(name, icon);

        return icon;
    }

    /**
     * Tries icon/service/logo_<name> first and uses that image unscaled. If it is missing, it
     * falls back to icon/service/<name> scaled to 80x52. Either result is cached under the bare
     * name, so later calls return the first result found.
     */
    public Icon getOperatorIcon(String name) {
        if (operatorIcon.get(name) != null) {
            return operatorIcon.get(name);
        }
        Image img = getImage("icon" + File.separator + "service" + File.separator + "logo_"+name);
        if (img != null) {
            Icon icon = new ImageIcon(img);
            operatorIcon.put(name, icon);
            return icon;
        }
        img = getImage("icon" + File.separator + "service" + File.separator + name);
        if (img == null) return null;
        // A fixed 80x52 pixels, not passed through Scaler like the other sizes in this class.
        Icon icon = new ImageIcon(img.getScaledInstance(80, 52, java.awt.Image.SCALE_AREA_AVERAGING));
        operatorIcon.put(name, icon);
        return icon;

    }
}
