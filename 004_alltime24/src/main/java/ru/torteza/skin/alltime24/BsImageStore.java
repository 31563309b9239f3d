/*
 * Builds and caches the skin's button icons by blending a logo onto one of the base button images
 * kept by the parent store, with separate caches for the normal and pressed states. The store is
 * held statically, and createInstance must run before getInstance, which otherwise returns null. A
 * getter first checks its map, then loads "icon/service/<name>" or "icon/group/<name>" through
 * getImage and blends it with ImageUtil.mixImage, passing 1.0f for the normal state and 0.5f for
 * the pressed one. It then caches and returns the icon, and a missing logo returns null with
 * nothing cached, so the next call tries again. createBackGround overrides the parent hook to load
 * the background images stretched to screen width.
 */
package ru.torteza.skin.alltime24;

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
   * Each createInstance call replaces this value. Both accessors synchronize on the class, so a
   * reader sees the last store that was fully built.
   */
  private static BsImageStore instance;
  /**
   * Cache of shrunken logos keyed by the raw name. This class owns it, whereas operatorButtonIcons
   * and the group maps come from the parent.
   */
  private Map<String, Icon> operatorIcon;
  protected Map<String, ImageIcon> miniGroupButtonIcons;
  protected Map<String, ImageIcon> miniGroupButtonIconsPress;
  private ImageIcon groupUpIcon;
  private ImageIcon groupDownIcon;
  private ImageIcon operatorUpIcon;
  private ImageIcon operatorDownIcon;

  private final Logger log = Logger.getLogger("gui");

  /**
   * The base images read here are whatever super(imageFolder) left in groupUp, groupDown,
   * operatorUp and operatorDown. When one is null its icon stays null, so the fallback for a null
   * or empty name then returns null.
   */
  private BsImageStore(String imageFolder) {
    super(imageFolder);

    operatorIcon = new HashMap<>();

    if (groupUp != null) {
      groupUpIcon = new ImageIcon(groupUp);
    }
    if (groupDown != null) {
      groupDownIcon = new ImageIcon(groupDown);
    }
    if (operatorUp != null) {
      operatorUpIcon = new ImageIcon(operatorUp);
    }
    if (operatorDown != null) {
      operatorDownIcon = new ImageIcon(operatorDown);
    }

    miniGroupButtonIcons = new HashMap<>();
    miniGroupButtonIconsPress = new HashMap<>();
  }

  public static synchronized void createInstance(String imageFolder) {
    instance = new BsImageStore(imageFolder);
  }

  public static synchronized BsImageStore getInstance() {
    return instance;
  }

  @Override
  protected Map<String, Image> createBackGround() {
    Map<String, Image> res = new HashMap<>();
    Image bg;
    try {
      long d1 = System.currentTimeMillis();

      //Ширина фона подгоняется под ширину экрана, высота масштабируется
      bg = ImageIO.read(new File(basePath + "bg.png"));
      // The width is forced to the full screen width while the height goes through Scaler.y from
      // the image's own height, so the aspect ratio is not kept.
      bg = bg.getScaledInstance(screenSize.width, Scaler.y(bg.getHeight(null)), Image.SCALE_AREA_AVERAGING);

      res.put("bg", bg);

      bg = ImageIO.read(new File(basePath + "bg_services.png"));
      bg = bg.getScaledInstance(screenSize.width, Scaler.y(bg.getHeight(null)), Image.SCALE_AREA_AVERAGING);

      res.put("bg_services", bg);

      Logger.getLogger("start").info("Время загрузки картинок: " + (System.currentTimeMillis() - d1) + " мc");

    } catch (IOException e) {
      // A failed read ends loading early. If bg.png fails the map is empty, and if bg_services.png
      // fails it holds only "bg". Either way the map is returned instead of an exception.
      log.error("Can't read image.", e);
    }
    return res;
  }

  @Override
  public Icon getOperatorButtonImage(final String name) {
    // A null or empty name gives the plain base button with no logo, and that icon is not cached.
    if ((name == null) || name.isEmpty()) {
      return operatorUpIcon;
    }

    ImageIcon icon = operatorButtonIcons.get(name);
    Image logo;
    Image img;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "service" + File.separator + name)) == null) {
      return null;
    }
    if ((img = ImageUtil.mixImage(operatorUp, logo, 1.0f)) == null) {
      return null;
    }
    icon = new ImageIcon(img);
    operatorButtonIcons.put(name, icon);
    return icon;
  }

  @Override
  public Icon getOperatorButtonPressImage(final String name) {

    if ((name == null) || name.isEmpty()) {
      return operatorDownIcon;
    }

    ImageIcon icon = operatorButtonIconsPress.get(name);
    Image logo;
    Image img;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "service" + File.separator + name)) == null) {
      return null;
    }
    if ((img = ImageUtil.mixImage(operatorDown, logo, 0.5f)) == null) {
      return null;
    }
    icon = new ImageIcon(img);
    operatorButtonIconsPress.put(name, icon);
    return icon;
  }

  public Icon getBigOperatorButtonImage(final String name) {

    // Only null falls back here, so an empty name goes on to a cache lookup and a file load.
    if (name == null) {
      return groupUpIcon;
    }

    // The "#" prefix separates service logos from group logos that share groupButtonIcons. For
    // example, service "x" is cached as "#x" while group "x" is cached as "x".
    ImageIcon icon = groupButtonIcons.get("#" + name);
    Image logo;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "service" + File.separator + name)) == null) {
      return null;
    }
    icon = new ImageIcon(ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f));
    groupButtonIcons.put("#" + name, icon);

    return icon;
  }

  public Icon getBigOperatorButtonPressImage(final String name) {
    if (name == null) {
      return groupDownIcon;
    }

    ImageIcon icon = groupButtonIconsPress.get("#" + name);
    Image logo;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "service" + File.separator + name)) == null) {
      return null;
    }
    icon = new ImageIcon(ImageUtil.mixImage(groupDown, logo, Scaler.x(10), 0.5f));
    groupButtonIconsPress.put("#" + name, icon);

    return icon;
  }

  @Override
  public Icon getGroupButtonImage(final String name) {

    if (name == null) {
      return groupUpIcon;
    }

    ImageIcon icon = groupButtonIcons.get(name);
    Image logo;
    if (icon != null) {
      return icon;
    }
    // Group icons load from the icon/group folder rather than icon/service, but they use the same
    // base images and factors as the big operator buttons.
    if ((logo = getImage("icon" + File.separator + "group" + File.separator + name)) == null) {
      return null;
    }
    icon = new ImageIcon(ImageUtil.mixImage(groupUp, logo, Scaler.x(10), 1.0f));
    groupButtonIcons.put(name, icon);

    return icon;
  }

  @Override
  public Icon getGroupButtonPressImage(final String name) {
    if (name == null) {
      return groupDownIcon;
    }

    ImageIcon icon = groupButtonIconsPress.get(name);
    Image logo;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "group" + File.separator + name)) == null) {
      return null;
    }
    icon = new ImageIcon(ImageUtil.mixImage(groupDown, logo, Scaler.x(10), 0.5f));
    groupButtonIconsPress.put(name, icon);

    return icon;
  }

  /**
   * Uses the operator base images like getOperatorButtonImage but keeps its own maps and passes
   * Scaler.x(10), so the same name gives a separately built and separately cached icon.
   */
  public Icon getMiniGroupButtonImage(final String name) {

    if (name == null || name.isEmpty()) {
      return operatorUpIcon;
    }

    ImageIcon icon = miniGroupButtonIcons.get(name);
    Image logo;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "service" + File.separator + name)) == null) {
      return null;
    }

    icon = new ImageIcon(ImageUtil.mixImage(operatorUp, logo, Scaler.x(10), 1.0f));
    miniGroupButtonIcons.put(name, icon);

    return icon;
  }

  public Icon getMiniGroupButtonPressImage(final String name) {
    if (name == null || name.isEmpty()) {
      return operatorDownIcon;
    }

    ImageIcon icon = miniGroupButtonIconsPress.get(name);
    Image logo;
    if (icon != null) {
      return icon;
    }
    if ((logo = getImage("icon" + File.separator + "service" + File.separator + name)) == null) {
      return null;
    }

    icon = new ImageIcon(ImageUtil.mixImage(operatorDown, logo, Scaler.x(10), 0.5f));
    miniGroupButtonIconsPress.put(name, icon);

    return icon;
  }

  @Override
  public Icon getOperatorIcon(String name) {
    Icon res = operatorIcon.get(name);
    if (res != null) {
      return res;
    }
    Image img = getImage("icon" + File.separator + "service" + File.separator + name);
    if (img == null) {
      return null;
    }
    // Shrinks the logo to 65% on each side, with the int cast truncating. For example, a 200x99
    // logo becomes 130x64, because 99 * 0.65 = 64.35.
    res = new ImageIcon((img.getScaledInstance((int) (img.getWidth(null) * 0.65), (int) (img.getHeight(null) * 0.65), Image.SCALE_AREA_AVERAGING)));
    operatorIcon.put(name, res);
    return res;
  }
}
