/*
 * Supplies the kengu24 skin's images as one shared store built on ImageStore, from which it
 * inherits the backing images, base path, screen size and some icon maps. getInstance creates the
 * store once, and the constructor wraps the inherited up and down backings in icons that serve as
 * defaults when no name is given. createBackGround cuts bg.png into header, button and content
 * strips. The button getters load a logo from the service or group folder, mix it onto the up or
 * down backing and cache the result by name. getButtonImageWithSize loads _l, _m and _s size
 * variants and shrinks the chosen one to fit a box.
 */
package ru.torteza.skin.kengu24;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

import ru.torteza.gui.utils.ImageStore;
import ru.torteza.gui.utils.ImageUtil;
import ru.torteza.gui.utils.Scaler;

public class BsImageStore extends ImageStore {

    //общие константы
    static public String imagePrefixL = "_l";
    /**
     * Together with _l, these suffixes are inserted before the file extension to pick a size
     * variant, and they are also the keys of the per-name size maps in iconsMap and iconsPressMap.
     */
    static public String imagePrefixM = "_m";
    static public String imagePrefixS = "_s";

    //имена папок
    static public String imageServicePath = "icon" + File.separator + "service" + File.separator;
    /**
     * Like the service folder, these are relative folders; a file name is appended to one of them
     * and the whole path is passed to getImage.
     */
    static public String imageGroupPath = "icon" + File.separator + "group" + File.separator;
    static public String imagePayoutPath = "icon" + File.separator + "payout" + File.separator;

    private static final Logger log = Logger.getLogger("start");
    /**
     * Created only by the two getInstance overloads, which share this one field.
     */
    private static BsImageStore instance;
    /**
     * Plain logos without backing, keyed by name; soft references let the collector drop them, and
     * a cleared entry is reloaded on the next request.
     */
    private Map<String, SoftReference<Icon>> operatorIcon = new HashMap<>();
    protected Map<String, SoftReference<ImageIcon>> miniGroupButtonIcons;
    protected Map<String, SoftReference<ImageIcon>> miniGroupButtonIconsPress;

    /**
     * Name to (size suffix to icon) for unpressed buttons; iconsPressMap holds the same shape for
     * pressed ones.
     */
    protected Map<String, Map<String, SoftReference<ImageIcon>>> iconsMap;
    protected Map<String,Map<String,SoftReference<ImageIcon>>> iconsPressMap;
    //иконки подкладки
    private ImageIcon groupUpIcon;
    /**
     * Like groupUpIcon, these wrap the inherited backings and are returned for absent names; each
     * stays null when the superclass left its image null.
     */
    private ImageIcon groupDownIcon;
    private ImageIcon operatorUpIcon;
    private ImageIcon operatorDownIcon;


    /**
     * super(skin) must run first, because the inherited backings it loads are read just below.
     */
    private BsImageStore(String skin) {
        super(skin);
        if (groupUp != null)
            groupUpIcon = new ImageIcon(groupUp);
        if (groupDown != null)
            groupDownIcon = new ImageIcon(groupDown);
        if (operatorUp != null)
            operatorUpIcon = new ImageIcon(operatorUp);
        if (operatorDown != null)
            operatorDownIcon = new ImageIcon(operatorDown);
        miniGroupButtonIcons = new HashMap<String, SoftReference<ImageIcon>>();
        miniGroupButtonIconsPress = new HashMap<String, SoftReference<ImageIcon>>();
        iconsMap =  new HashMap<String, Map<String,SoftReference<ImageIcon>>>();
        iconsPressMap =  new HashMap<String, Map<String,SoftReference<ImageIcon>>>();
    }

    /**
     * Synchronized so concurrent first calls still create a single store; once it exists, the skin
     * chosen by the first caller of either overload is kept.
     */
    public synchronized static BsImageStore getInstance() {
        if (instance == null) {
            instance = new BsImageStore("kengu24");
            // This switches ImageIO to in-memory reading for the whole JVM, not just for this
            // store.
            ImageIO.setUseCache(false); // чтоб не тормозило с большими бэкграундами
        }
        return instance;
    }

    public synchronized static BsImageStore getInstance(String skin) {
        if (instance == null) {
            instance = new BsImageStore(skin);
            ImageIO.setUseCache(false); // чтоб не тормозило с большими бэкграундами
        }
        return instance;
    }

    /**
     * Fills the keys bg, header, button and content; if bg.png cannot be read, nothing has been
     * put yet, so an empty map is returned.
     */
    protected Map<String, Image> createBackGround() {
        Map<String, Image> res = new HashMap<String, Image>();
        try {
            Date d1 = new Date();

            //фоновая картинка
            Image bg = ImageIO.read(new File(basePath + "bg.png"));
            // Stretches bg to the full screen width, while its height goes through Scaler.y.
            bg = bg.getScaledInstance(screenSize.width, Scaler.y(bg.getHeight(null)), Image.SCALE_AREA_AVERAGING);
            res.put("bg", bg);
            log.info("Размер bg: " + bg.getWidth(null) + "x" + bg.getHeight(null));

            //картинка заголовка, размеры задаются константами
            int hdrH = Scaler.y(200);
            Image tmp = null;
            // Any failure reading the optional banner is swallowed, and the header falls back to
            // the top hdrH rows of bg.
            try {
                tmp = ImageIO.read(new File(basePath + "topbnr.png"));
            } catch (Exception ex) {
                log.info("Фон для нанера не найден. Берем стандартный фон.");
            }
            if (tmp != null) {
                res.put("header", tmp);
                log.info("Размер header: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));
            } else {
                tmp = ImageUtil.cropImage(bg, 0, 0, bg.getWidth(null), hdrH);
                res.put("header", tmp);
                log.info("Размер header: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));
            }

            //картинка кнопки, размеры задаются константами
            int btnH = Scaler.y(163);
            // The button strip is the bottom btnH rows of bg.
            tmp = ImageUtil.cropImage(bg, 0, bg.getHeight(null) - btnH, bg.getWidth(null), btnH);
            res.put("button", tmp);
            log.info("Размер button: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));

            //все что внутри подложки и между заголовком и нопкой, размеры задаются константами
            tmp = ImageUtil.cropImage(bg, 0, hdrH, bg.getWidth(null), bg.getHeight(null) - btnH - hdrH);
            res.put("content", tmp);
            log.info("Размер content: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));

            Date d2 = new Date();
            log.info("Время загрузки картинок: " + (d2.getTime() - d1.getTime()) + " \u043cc");

        } catch (IOException ex) {
            log.error("Не удалось загрузить " + basePath + "bg.png", ex);
        }
        return res;
    }


    /**
     * Null or empty names give the bare backing. Other names are looked up in the inherited cache,
     * or else the logo is mixed onto operatorUp with factor 1.0 and cached. A missing logo or a
     * failed mix returns null and is not cached, so it is retried on every call.
     */
    public Icon getOperatorButtonImage(String name) {
        if (name == null || name.isEmpty()) return operatorUpIcon;
        ImageIcon icon = (ImageIcon) operatorButtonIcons.get(name);
        if (icon != null) return icon;
        Image logo = getImage(imageServicePath + name);
        if (logo == null) {
            return null;
        }
        Image img = ImageUtil.mixImage(operatorUp, logo, 1.0f);
        if (img == null) {
            return null;
        }

        icon = new ImageIcon(img);
        operatorButtonIcons.put(name, icon);
        return icon;
    }


    /**
     * Same as the unpressed version, but it uses operatorDown, factor 0.5 and its own cache.
     */
    public Icon getOperatorButtonPressImage(String name) {
        if (name == null || name.isEmpty()) return operatorDownIcon;
        ImageIcon icon = (ImageIcon) operatorButtonIconsPress.get(name);
        if (icon != null) return icon;
        Image logo = getImage(imageServicePath + name);
        if (logo == null) {
            return null;
        }
        Image img = ImageUtil.mixImage(operatorDown, logo, (float) 0.5);
        if (img == null) {
            return null;
        }
        icon = new ImageIcon(img);
        operatorButtonIconsPress.put(name, icon);
        return icon;
    }


    /**
     * Only null, not an empty string, gives the bare backing here. The logo comes from the group
     * folder and is mixed with a Scaler.x(10) argument that the operator buttons don't use.
     */
    public Icon getGroupButtonImage(String name) {
        if (name == null) return groupUpIcon;
        ImageIcon icon = (ImageIcon) groupButtonIcons.get(name); // смотрим, может есть уже
        if (icon != null) return icon;
        Image logo = getImage(imageGroupPath + name);
        if (logo == null) {
            return null;
        }
        Image img = ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f);
        if (img == null) {
            return null;
        }
        icon = new ImageIcon(img);
        if (icon != null)
            groupButtonIcons.put(name, icon);
        return icon;
    }

    public Icon getGroupButtonPressImage(String name) {
        if (name == null) return groupDownIcon;
        ImageIcon icon = (ImageIcon) groupButtonIconsPress.get(name);
        if (icon != null) return icon;
        Image logo = getImage(imageGroupPath + name);
        if (logo == null) {
            return null;
        }
        Image img = ImageUtil.mixImage(groupDown, logo, Scaler.x(10), (float) 0.5);
        if (img == null) {
            return null;
        }
        icon = new ImageIcon(img);
        if (icon != null)
            groupButtonIconsPress.put(name, icon);
        return icon;
    }

    public ImageIcon getOperatorUpIcon() {
        return operatorUpIcon;
    }

    public ImageIcon getOperatorDownIcon() {
        return operatorDownIcon;
    }

    /**
     * Shrinks while the icon exceeds the box, and never enlarges. Each pass fits either width or
     * height, passing -1 for the other so the aspect ratio is kept, and rescales the previous
     * result. A null or non-positive box returns the icon untouched.
     */
    private ImageIcon resizeImageIconBySize(Dimension imageSize, ImageIcon icon) {
        if (imageSize == null || imageSize.height <= 0 || imageSize.width <= 0) return icon;
        Image image = icon.getImage();
        Image newimg = image;
        int i = 0;
        while (icon.getIconWidth() > imageSize.getWidth() || icon.getIconHeight() > imageSize.getHeight()) {
            log.debug("resizeImageIconBySize: 0) icon.getIconHeight() = " + icon.getIconHeight() + ": icon.getIconWidth() = " + icon.getIconWidth());
            image = newimg;
            // The +1 turns the >= tests below into "larger than the box".
            int imageWidth = (int) imageSize.getWidth() + 1;
            int imageHeight = (int) imageSize.getHeight() + 1;
            int iconWidth = icon.getIconWidth();
            int iconHeight = icon.getIconHeight();

            // Width is fitted when it is too wide and either the height already fits or the icon
            // is at least as wide as tall. For example, 200x100 in a 100x100 box becomes 100x50,
            // while 100x300 takes the height branch and becomes 33x100.
            if (iconWidth >= imageWidth && (iconHeight <= imageHeight ||
                    (iconHeight >= imageHeight
                            && iconHeight <= iconWidth))) {
                newimg = image.getScaledInstance(imageSize.width, -1, Image.SCALE_SMOOTH);
            } else if (iconHeight >= imageHeight && (iconWidth <= imageWidth ||
                    (iconWidth >= imageWidth && iconHeight <= iconWidth))) {
                newimg = image.getScaledInstance(-1, imageSize.height, Image.SCALE_SMOOTH);
            } else {
                newimg = image.getScaledInstance(imageSize.width, -1, Image.SCALE_SMOOTH);
            }
            icon = new ImageIcon(newimg);

            // Passes are counted from zero, so at most four rescales happen before the current
            // result is returned, even if it still overflows.
            if (i > 2) {
                log.debug("resizeImageIconBySize: break resize, too much approach");
                return icon;
            }
            i++;
        }
        log.debug("resizeImageIconBySize: icon.getIconHeight() = " + icon.getIconHeight() + ": icon.getIconWidth() = " + icon.getIconWidth());
        return icon;
    }

    /**
     * size must be one of the three suffixes, and pressed selects which cache is used. A cache hit
     * is resized again on every call.
     */
    public ImageIcon getButtonImageWithSize(String path, String name, String size, Dimension imageSize,boolean pressed) {
        try {
            if (name == null || name.isEmpty()) return null;
            //берём иконки м в сторонке, чтобы был быстрый доступ по ним, экономия времени и памяти
            if(pressed && iconsPressMap != null && iconsPressMap.get(name) != null) {
                    Map<String, SoftReference<ImageIcon>> sizeMap = iconsPressMap.get(name);
                 if (sizeMap != null) {
                    SoftReference<ImageIcon> iconsr = sizeMap.get(size);
                    if (iconsr != null && iconsr.get() != null ) {
                        return resizeImageIconBySize(imageSize, iconsr.get());
                    }
                }

            }else{
                if (! pressed && iconsMap != null  && iconsMap.get(name) != null) {
                    Map<String, SoftReference<ImageIcon>> sizeMap = iconsMap.get(name);
                    if (sizeMap != null) {
                        SoftReference<ImageIcon> iconsr = sizeMap.get(size);
                        if (iconsr != null && iconsr.get() != null ) {
                            return resizeImageIconBySize(imageSize, iconsr.get());
                        }
                    }
                }
            }

            // The suffix goes before the first ".png", or else before the first ".jpg", or else at
            // the end of the name. For example, "pay.png" gives "pay_l.png", and "pay" gives
            // "pay_l".
            int index = name.length();
            if (name.contains(".png")) index = name.indexOf(".png");
                else if (name.contains(".jpg")) index = name.indexOf(".jpg");

            ImageIcon iconL = null;
            Map<String, SoftReference<ImageIcon>> sizeMap = new HashMap<>();
            Image logoL = getImage( path + name.substring(0, index) + imagePrefixL + name.substring(index));
            if (logoL != null) {
                iconL = new ImageIcon(logoL);
                sizeMap.put(imagePrefixL,new SoftReference<>(iconL));
            }

            ImageIcon iconS = null;
            Image logoS = getImage(path + name.substring(0, index) + imagePrefixS  + name.substring(index));
            if (logoS != null) {
                iconS = new ImageIcon(logoS);
                sizeMap.put(imagePrefixS,new SoftReference<>(iconS));
            }

            Image logoM = getImage(path + name.substring(0, index) + imagePrefixM  + name.substring(index));
            Image logo = getImage(path + name);
            // Only a medium request gives up early. An _l or _s request with nothing found still
            // reaches the final return, which yields null when the base image is also missing.
            if (logo == null && logoM == null && size.equals(imagePrefixM)) {
                return null;
            }
            ImageIcon icon = null;
            if (logo != null) icon = new ImageIcon(logo);

            ImageIcon iconM = null;
            if (logoM != null ) {
                iconM = new ImageIcon(logoM) ;
                sizeMap.put(imagePrefixM,new SoftReference<>(iconM));
            } else if (logo != null) sizeMap.put(imagePrefixM,new SoftReference<>(icon));

            // Each miss replaces the whole size map for that name. A variant that was not found
            // never gets a key, so later requests for it reload from disk every time.
            if(pressed){
                iconsPressMap.put(name,sizeMap);
            }else{
                iconsMap.put(name,sizeMap);
            }

            if (this.imagePrefixL.equals(size) && iconL != null) {
                return resizeImageIconBySize(imageSize, iconL);
            } else if (this.imagePrefixS.equals(size) && iconS != null) {
                return resizeImageIconBySize(imageSize, iconS);
            } else if (this.imagePrefixM.equals(size) && iconM != null) {
                return resizeImageIconBySize(imageSize,iconM);
            }

            // If the requested variant is missing, the base image is returned instead.
            if (icon == null) return icon;
            return resizeImageIconBySize(imageSize, icon);
        } catch (Exception ex) {
            log.warn("getButtonImageWithSize", ex);
        }
        return null;
    }

    /**
     * Like getOperatorButtonImage, but it uses a Scaler.x(10) argument in the mix and its own
     * soft-reference cache.
     */
    public Icon getMiniGroupButtonImage(String name) {
        if (name == null || name.isEmpty()) return operatorUpIcon;

        SoftReference<ImageIcon> iconRef = miniGroupButtonIcons.get(name);
        if (iconRef != null && iconRef.get() != null) {
            return iconRef.get();
        }
        Image logo = getImage(imageServicePath + name);
        if (logo == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(ImageUtil.mixImage(operatorUp, logo, Scaler.x(10), 1.0f));
        if (icon != null)
            miniGroupButtonIcons.put(name, new SoftReference<ImageIcon>(icon));
        return icon;
    }

    /**
     * Pressed counterpart of the mini group button, built on operatorDown with factor 0.5 and its
     * own cache.
     */
    public Icon getMiniGroupButtonPressImage(String name) {
        if (name == null || name.isEmpty()) return operatorDownIcon;
        SoftReference<ImageIcon> iconRef = miniGroupButtonIconsPress.get(name);
        if (iconRef != null && iconRef.get() != null) {
            return iconRef.get();
        }
        Image logo = getImage(imageServicePath + name);
        if (logo == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(ImageUtil.mixImage(operatorDown, logo, Scaler.x(10), (float) 0.5));
        if (icon != null)
            miniGroupButtonIconsPress.put(name, new SoftReference<ImageIcon>(icon));
        return icon;
    }

    /**
     * Returns the raw service logo without any backing. Misses are not cached, so a missing file
     * is looked up again on every call.
     */
    public Icon getOperatorIcon(String name) {
        SoftReference<Icon> iconRef = operatorIcon.get(name);
        if (iconRef != null && iconRef.get() != null) {
            return iconRef.get();
        }

        Image img = getImage(imageServicePath + name);
        if (img == null) return null;//операторский значок не нашли
        Icon icon = new ImageIcon(img);
        operatorIcon.put(name, new SoftReference<Icon>(icon));

        return icon;
    }
}
