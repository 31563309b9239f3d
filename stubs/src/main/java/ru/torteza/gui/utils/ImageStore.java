/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.utils;

import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;
import java.util.Map;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageStore {
    protected ImageStore() { }
    public ImageStore(String a0) { }
    public String basePath;
    public Map<String, javax.swing.ImageIcon> groupButtonIcons;
    public Map<String, javax.swing.ImageIcon> groupButtonIconsPress;
    public Image groupDown;
    public Image groupUp;
    public Map<String, javax.swing.ImageIcon> operatorButtonIcons;
    public Map<String, javax.swing.ImageIcon> operatorButtonIconsPress;
    public Image operatorDown;
    public Image operatorUp;
    public Dimension screenSize;
    public Image getBackGround(String a0) { return null; }
    public Image getBannerBySize(String a0, int a1, int a2) { return null; }
    public URL getFile(String a0) { return null; }
    public String getGIFBannerBySize(String a0, int a1, int a2) { return null; }
    public ImageIcon getIcon(String a0) { return null; }
    public Image getImage(String a0) { return null; }
    protected Map<String,Image> createBackGround() { return null; }
    public Icon getBigOperatorButtonImage(String a0) { return null; }
    public Icon getBigOperatorButtonPressImage(String a0) { return null; }
    public Icon getGroupButtonImage(String a0) { return null; }
    public Icon getGroupButtonPressImage(String a0) { return null; }
    public Icon getOperatorButtonImage(String a0) { return null; }
    public Icon getOperatorButtonPressImage(String a0) { return null; }
    public Icon getOperatorIcon(String a0) { return null; }
}
