/*
 * Supplies the Kengu24 skin's GUI parts: dialogs, a reused wait screen, the menu, the shell, the
 * lock screen, and content screens chosen by a type string. The constructor registers this class
 * with GuiOptions and requests the image store. loadPreferences sets the message folder, loads and
 * registers three fonts, and reads params.properties. The values it loads (the menu hot-fill flag,
 * the menu button colour and the raw properties) are later read by createMenu, create and
 * getPropertyValue, so it needs to run before those are used.
 */
package ru.torteza.skin.kengu24.factory;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

import ru.torteza.gui.GuiOptions;
import ru.torteza.gui.bundle.FileControl;
import ru.torteza.gui.factory.AbstractComponentFactory;
import ru.torteza.gui.factory.ContentScreenType;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.popup.cbc.BasePinCodeScreen;
import ru.torteza.gui.screen.popup.dialog.BaseDialog;
import ru.torteza.gui.screen.popup.dialog.DialogScreen;
import ru.torteza.gui.screen.popup.dialog.DialogType;
import ru.torteza.gui.screen.popup.dialog.DisplayedUserCase;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.gui.screen.popup.dialog.advanced.AdvancedBaseDialog;
import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.utils.ImageStore;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.input.model.advanced.actions.dialog.DialogAction;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.screen.CpComplexLockScreen;
import ru.torteza.skin.kengu24.content.screen.menu.BsMenuScreen;
import ru.torteza.skin.kengu24.content.universal.CpCommissionConfirmScreen;
import ru.torteza.skin.kengu24.content.universal.CpCommonConfirmScreen;
import ru.torteza.skin.kengu24.content.universal.CpCommonSumScreen;
import ru.torteza.skin.kengu24.content.universal.CpInfoCommonScreen;
import ru.torteza.skin.kengu24.content.universal.CpNumericCommonScreen;
import ru.torteza.skin.kengu24.content.universal.CpSearchProviderScreen;
import ru.torteza.skin.kengu24.content.universal.CpSelectorCommonScreen;
import ru.torteza.skin.kengu24.content.universal.CpUniversalCommonScreen;
import ru.torteza.skin.kengu24.content.universal.PostSaleScreen;
import ru.torteza.skin.kengu24.popup.dialog.PayoutDialog;
import ru.torteza.skin.kengu24.popup.panel.BsDialogPanel;
import ru.torteza.skin.kengu24.popup.panel.BsPinCodePanel;
import ru.torteza.skin.kengu24.popup.panel.BsWaitScreen;
import ru.torteza.skin.kengu24.popup.panel.ComissionDialogPanel;
import ru.torteza.skin.kengu24.popup.panel.KgPayoutPanel;
import ru.torteza.skin.kengu24.shell.BsShell;
import ru.torteza.system.util.FontLoader;
import ru.torteza.system.util.PathUtils;

public class BsComponentFactory implements AbstractComponentFactory {

    private Logger log = Logger.getLogger("gui");
    /**
     * One wait screen is created lazily and shared by both createWaitScreen overloads.
     */
    private WaitScreen waitScreen;
    private Properties properties;
    /**
     * Defaults to true and is overwritten by loadPreferences from "screen.menu.button.hot.fill".
     */
    private boolean addHotToMax = true;

    public DialogScreen createDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        return new BaseDialog(new BsDialogPanel(), type, message, timeout, cases, defaultCase);
    }

    /**
     * Only the first call constructs the screen. Later calls change its text and return the same
     * instance.
     */
    public WaitScreen createWaitScreen(String text) {
        if (waitScreen == null) {
            waitScreen = new BsWaitScreen(text);
        } else {
            waitScreen.setText(text);
        }
        return waitScreen;
    }

    /**
     * The type argument is ignored, so this behaves exactly like the one-argument overload.
     */
    public WaitScreen createWaitScreen(String type, String text) {
        if (waitScreen == null) {
            waitScreen = new BsWaitScreen(text);
        } else {
            waitScreen.setText(text);
        }
        return waitScreen;
    }

    public MenuScreen createMenu() {
        return new BsMenuScreen(addHotToMax);
    }

    public Shell createShell() {
        return new BsShell();
    }

    public Color getBackGroundColor() {
        return BsConstants.backGroundColor;
    }

    public String getSkinCode() {
        return "Kengu24";
    }

    public ImageStore getImageStore() {
        return BsImageStore.getInstance("kengu24");
    }

    public ContentScreen createScreen(ContentScreenType type, String param) {
        return null;
    }

    public DialogScreen createDialog(DialogAction action) {
        return new AdvancedBaseDialog(new BsDialogPanel(), action);
    }

    public void loadPreferences() {
        String folder = "kengu24";
        // Message bundles are read from img/kengu24/messages under the application home.
        Messages.control = new FileControl(new File(PathUtils.getAppHome(), "/img/kengu24/messages/"));

        // loadFont throws NullPointerException when a font can't be loaded. These calls sit
        // outside the try, so that exception reaches the caller and the properties file is never
        // read.
        FontFactory.getInstance().setRegularFont(loadFont("MuseoSansCyrl.ttf"));
        FontFactory.getInstance().setBoldFont(loadFont("MuseoSansCyrlBD.ttf"));
        FontFactory.getInstance().setBoldBoldFont(loadFont("MuseoSansCyrlBBD.ttf"));

        // A fresh Properties replaces the old one before reading. If the load fails,
        // getPropertyValue then returns null for every key.
        properties = new Properties();
        InputStreamReader isr = null;
        try {
            log.info("Пробую загрузить опции скина...");
            Messages.setLocale(Locale.getDefault());
            // The file is img/kengu24/params.properties under the application home, decoded as
            // UTF-8.
            isr = new InputStreamReader(new FileInputStream(PathUtils.getAppHome() + File.separator + "img"
                    + File.separator + folder + File.separator + "params.properties"), "utf-8");
            properties.load(isr);
            log.info("загружено");
            // A missing key gives "true". Any other value except "true" in any letter case gives
            // false.
            addHotToMax = Boolean.parseBoolean(properties.getProperty("screen.menu.button.hot.fill", "true"));
            // The value must look like "r,g,b". When it is absent or malformed,
            // BsConstants.textColorMenuButton keeps its current value.
            Color color = loadColor(properties, "color.menu.buttons");
            if (color != null) {
                log.info("Установлен цвет кнопок меню: " + color);
                BsConstants.textColorMenuButton = color;
            } else {
                log.info("цвет текста не найден");
            }

        } catch (Exception ex) {
            // Any failure here is only logged, and settings not yet read keep their earlier
            // values.
            log.error("Ошибка при загрузке опций.", ex);
        } finally {
            // isr stays null when the file could not be opened. Closing it then throws, and that
            // exception is swallowed here along with any real close error.
            try {
                isr.close();
            } catch (Exception ignore) {
            }
        }
    }

    public DialogScreen createCompleteDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        return createDialog(type, message, timeout, cases, defaultCase);
    }

    /**
     * The branches are tested in order and the first match wins, e.g. "group-2" gives
     * CpUniversalCommonScreen and "numeric-phone" gives CpNumericCommonScreen. A null or unknown
     * type returns null, and decor is not used.
     */
    public CommonScreen create(String type, String decor) {
        if ("letter".equalsIgnoreCase(type) || (type != null && type.toLowerCase().startsWith("group"))) {
            return new CpUniversalCommonScreen();
        } else if ("digital".equalsIgnoreCase(type) || (type != null && type.toLowerCase().startsWith("numeric"))) {
            return new CpNumericCommonScreen();
        } else if ("selector".equalsIgnoreCase(type) || (type != null && type.toLowerCase().startsWith("selector"))) {
            return new CpSelectorCommonScreen();
        } else if ("info".equalsIgnoreCase(type) || "info-context".equalsIgnoreCase(type)) {
            return new CpInfoCommonScreen();
        } else if ("sum".equalsIgnoreCase(type)
                || (type != null && type.toLowerCase().startsWith("sum-with-commission-info"))) {
            // The commission flag is true when the type starts with "sum-with-commission-info".
            // For plain "sum" it is true only when the "sum-with-commission-info" property equals
            // "true".
            return new CpCommonSumScreen(type.toLowerCase().startsWith("sum-with-commission-info") || "true".equals(getPropertyValue("sum-with-commission-info")));
        } else if ("confirm".equalsIgnoreCase(type) || (type != null && type.toLowerCase().startsWith("confirm"))) {
            return new CpCommonConfirmScreen();
        } else if ("commission".equalsIgnoreCase(type)) {
            return new CpCommissionConfirmScreen();
        } else if ("search-provider".equalsIgnoreCase(type)) {
            return new CpSearchProviderScreen();
        } else if ("search-provider".equalsIgnoreCase(type)) {
            return new CpSearchProviderScreen();
        } else if ("print".equalsIgnoreCase(type)) {
            return new PostSaleScreen();
        }

        return null;
    }

    public CustomPanel createDialogPanel(String type) {
        // Unlike create, these type names are matched exactly, including case.
        if ("cbc".equals(type)) {
            return new BasePinCodeScreen(new BsPinCodePanel());
        } else if ("commission".equals(type)) {
            return new ComissionDialogPanel();
        }

        return null;
    }

    public ComplexLockScreen createLockScreen() {
        return new CpComplexLockScreen();
    }

    /**
     * Loads the font from FontLoader's base path and registers it with the local graphics
     * environment so it can also be found by family name. A failed registration is only logged,
     * and the font is still returned.
     */
    private Font loadFont(String fontName) {
        log.info("Try to load font: " + fontName);
        Font font = FontLoader.fromBasePath(fontName);
        log.info((font == null) ? "Can't load font" : "Font loaded");
        if (font == null) {
            throw new NullPointerException("Can't load font");
        }
        boolean reg = GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
        if (reg) {
            log.info("Successfully registered");
        } else {
            log.info("Registration is not successful");
        }
        log.info("Font family: " + font.getFamily());
        log.info("Font name: " + font.getName());
        return font;
    }

    /**
     * Registers this factory class name with GuiOptions. It also requests the image store for
     * "kengu24" before any component asks for it.
     */
    public BsComponentFactory() {
        GuiOptions.setSkinFactory("ru.torteza.skin.kengu24.factory.BsComponentFactory");
        getImageStore();
    }

    /**
     * The value must be three comma-separated groups of 1–3 digits with no spaces. "0,128,255"
     * gives Color(0,128,255). "300,0,0" passes the pattern, but the Color constructor rejects 300,
     * so the catch returns null.
     */
    protected Color loadColor(Properties p, String key) {
        String prop = p.getProperty(key);
        if (prop == null || !prop.matches("\\d{1,3},\\d{1,3},\\d{1,3}")) {
            return null;
        }
        String[] comp = prop.split(",");
        try {
            return new Color(Integer.parseInt(comp[0]), Integer.parseInt(comp[1]), Integer.parseInt(comp[2]));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * properties is null until loadPreferences has run, so this call depends on loadPreferences
     * being called first.
     */
    public String getPropertyValue(String key) {
        return properties.getProperty(key);
    }

    public DialogScreen createPayoutDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase, Service service) {
        // The payout panel is built around the given service, and the dialog is wrapped in
        // PayoutDialog.
        return new PayoutDialog(new KgPayoutPanel(service), type, message, timeout, cases, defaultCase);
    }
}
