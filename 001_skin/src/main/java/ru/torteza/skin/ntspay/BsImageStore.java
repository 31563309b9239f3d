/*
 * Extends ImageStore with a single static instance that builds button icons by combining a
 * background image with a logo from the icon folders, caching each result by name. getInstance
 * returns null until createInstance runs, and calling createInstance again replaces the instance
 * together with all its caches. Normal and pressed variants of each button kind are built the same
 * way, but from different backgrounds and with 1.0f versus 0.5f passed to ImageUtil.mixImage. The
 * background file is also cut into header, content and button strips.
 */
package ru.torteza.skin.ntspay;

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

public class BsImageStore extends ImageStore {
  
  /**
   * Null until createInstance runs; it is read and written only through the two class-synchronized
   * methods.
   */
  private static BsImageStore instance;
  /**
   * Cache for getOperatorIcon, keyed by the plain file name; failed loads are not stored, so they
   * are retried on every call.
   */
  private Map<String, Icon> operatorIcon = new HashMap<>();
  /**
   * Caches for the mini-group variants, kept apart from the inherited operator cache because the
   * same name yields a differently built image here.
   */
  protected Map<String, ImageIcon> miniGroupButtonIcons;
  protected Map<String, ImageIcon> miniGroupButtonIconsPress;
  
  private ImageIcon groupUpIcon;
  private ImageIcon groupDownIcon;
  private ImageIcon operatorUpIcon;
  private ImageIcon operatorDownIcon;

  
  /**
   * Wraps only those background images that are non-null after the superclass constructor; a
   * missing one leaves its icon null, so the matching null-name fallback below then returns null.
   */
  private BsImageStore(String imageFolder) {
      super(imageFolder);
      if (groupUp != null) groupUpIcon = new ImageIcon(groupUp);
      if (groupDown != null) groupDownIcon = new ImageIcon(groupDown);
      if (operatorUp != null) operatorUpIcon = new ImageIcon(operatorUp);
      if (operatorDown != null) operatorDownIcon = new ImageIcon(operatorDown);
      miniGroupButtonIcons = new HashMap<>();
      miniGroupButtonIconsPress = new HashMap<>();
  }
  
  public synchronized static void createInstance(String imageFolder){
      instance = new BsImageStore(imageFolder);
  }
  
  public synchronized static BsImageStore getInstance(){
      return instance;
  }
  
  /**
   * Reads bg.png, resizes it to the full screen width and cuts it into three strips stacked top to
   * bottom: header, content and button. If the resized image is 1000 tall and Scaler.y gives 80
   * and 90, the header is rows 0-79, the button strip starts at row 910, and content starts at row
   * 80 with height 1000-90-80 = 830. If bg.png cannot be read, the IOException is logged and the
   * map comes back empty.
   */
  protected Map<String, Image> createBackGround() {
        Map<String, Image> res = new HashMap<String, Image>();
        try {
            long startTime = System.currentTimeMillis();
            Image image = ImageIO.read(new File(basePath + "bg.png"));
            image = image.getScaledInstance(screenSize.width, Scaler.y(image.getHeight(null)), Image.SCALE_AREA_AVERAGING);
            res.put("bg", image);
            int hdrH = Scaler.y(80);
            Image tmp = ImageUtil.cropImage(image, 0, 0, image.getWidth(null), hdrH);
            res.put("header", tmp);
            Logger.getLogger("start").info("Размер header: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));
            int btnH = Scaler.y(90);
            tmp = ImageUtil.cropImage(image, 0, image.getHeight(null) - btnH, image.getWidth(null), btnH);
            res.put("button", tmp);
            Logger.getLogger("start").info("Размер button: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));
            tmp = ImageUtil.cropImage(image, 0, hdrH, image.getWidth(null), image.getHeight(null) - btnH - hdrH);
            res.put("content", tmp);
            Logger.getLogger("start").info("Размер content: " + tmp.getWidth(null) + "x" + tmp.getHeight(null));
            Logger.getLogger("start").info("Время загрузки картинок: " + (System.currentTimeMillis() - startTime) + " \u043cc");
        } catch (IOException ex) {
            Logger.getLogger("start").error("Не удалось загрузить " + basePath + "bg.png", ex);
        }
        return res;
  }
  
  public Icon getOperatorButtonImage(String name){
        // An absent name yields the bare unpressed background. A cache hit returns early;
        // otherwise the logo is loaded from icon/service/<name>. A missing logo or a failed mix
        // returns null and is not cached.
        if (name == null || name.isEmpty()) return operatorUpIcon;
        ImageIcon icon = (ImageIcon) operatorButtonIcons.get(name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null) return null;
        Image img = ImageUtil.mixImage(operatorUp, logo, 1.0f);
        if (img == null) return null;
        icon = new ImageIcon(img);
        operatorButtonIcons.put(name, icon);
        return icon;
    
  }
  
  public Icon getOperatorButtonPressImage(String name){
        if (name == null || name.isEmpty()) return operatorDownIcon;
        ImageIcon icon = (ImageIcon) operatorButtonIconsPress.get(name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null) return null;
        // Follows the same path as the unpressed variant, but mixes over operatorDown with 0.5f
        // and uses the pressed cache.
        Image img = ImageUtil.mixImage(operatorDown, logo, 0.5f);
        if (img == null) return null;
        icon = new ImageIcon(img);
        operatorButtonIconsPress.put(name, icon);
        return icon;
  }


  public Icon getBigOperatorButtonImage(String name){
        if (name == null) return groupUpIcon;
        // The '#' prefix keeps service logos apart from group logos of the same name, because both
        // are stored in groupButtonIcons. Unlike the operator methods, an empty name is not
        // treated as absent; it is looked up like any other.
        ImageIcon icon = (ImageIcon) groupButtonIcons.get("#"+name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null) return null;
        icon = new ImageIcon(ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f));
        if (icon != null) groupButtonIcons.put("#"+name, icon);
        return icon;
    
  }

  public Icon getBigOperatorButtonPressImage(String name){
        if (name == null) return groupDownIcon;
        ImageIcon icon = (ImageIcon) groupButtonIconsPress.get("#"+name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null) return null;
        icon = new ImageIcon(ImageUtil.mixImage(groupDown, logo, Scaler.x(10), 0.5f));
        if (icon != null) groupButtonIconsPress.put("#"+name, icon);
        return icon;
  }

  public Icon getGroupButtonImage(String name){
        if (name == null) return groupUpIcon;
        ImageIcon icon = (ImageIcon) groupButtonIcons.get(name);
        if (icon != null) return icon;

        // Group logos come from icon/group and are cached under the bare name, sharing the map
        // with the '#'-prefixed service entries.
        Image logo = getImage("icon" + File.separator + "group" + File.separator + name);
        if (logo == null) return null;
        icon = new ImageIcon(ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f));
        if (icon != null) groupButtonIcons.put(name, icon);
        return icon;
    
  }
  
  public Icon getGroupButtonPressImage(String name){
        if (name == null) return groupDownIcon;
        ImageIcon icon = (ImageIcon) groupButtonIconsPress.get(name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "group" + File.separator + name);
        if (logo == null) return null;
        icon = new ImageIcon(ImageUtil.mixImage(groupDown, logo, Scaler.x(10), 0.5f));
        if (icon != null) groupButtonIconsPress.put(name, icon);
        return icon;
  }

  public Icon getMiniGroupButtonImage(String name){
        // Uses the same operatorUp background and service folder as getOperatorButtonImage, but
        // passes the extra Scaler.x(10) argument and caches in its own map.
        if (name == null || name.isEmpty()) return operatorUpIcon;
        ImageIcon icon = miniGroupButtonIcons.get(name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null) return null;
        icon = new ImageIcon(ImageUtil.mixImage(operatorUp, logo, Scaler.x(10), 1.0f));
        if (icon != null) miniGroupButtonIcons.put(name, icon);
        return icon;
    
  }
  
  public Icon getMiniGroupButtonPressImage(String name){
        if (name == null || name.isEmpty()) return operatorDownIcon;
        ImageIcon icon = miniGroupButtonIconsPress.get(name);
        if (icon != null) return icon;

        Image logo = getImage("icon" + File.separator + "service" + File.separator + name);
        if (logo == null) return null;
        icon = new ImageIcon(ImageUtil.mixImage(operatorDown, logo, Scaler.x(10), 0.5f));
        if (icon != null) miniGroupButtonIconsPress.put(name, icon);
        return icon;
  }
      
      public Icon getOperatorIcon(String name) {
    // Returns the logo at 65% of its size on each axis, truncated to whole pixels: 100x60 becomes
    // 65x39, and a width of 101 also becomes 65.
    if (operatorIcon.get(name) != null) {
        return operatorIcon.get(name);
    }
        Image img = getImage("icon" + File.separator + "service" + File.separator + name);
        if (img == null) {
            return null;
        }
        Icon icon = new ImageIcon(img.getScaledInstance((int) (img.getWidth(null) * 0.65), 
            (int) (img.getHeight(null) * 0.65), Image.SCALE_AREA_AVERAGING));
        operatorIcon.put(name, icon);
        return icon;
      }
      
}
