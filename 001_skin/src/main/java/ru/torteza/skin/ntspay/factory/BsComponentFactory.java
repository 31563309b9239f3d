/*
 * Supplies the skin's screens, dialogs, wait screens, menu and shell, choosing a concrete class
 * from a type string or dialog type and returning null for any type it does not know. Before menus
 * are built, loadPreferences must run: it creates the image store, loads color constants from XML,
 * then reads the skin folder's params.properties. That file fills the shared BsConstants values
 * (skin code, text and background colors, info service id) and the font slots in FontFactory. It
 * also sets this factory's menu flags and face type, which createMenu later passes to the menu
 * screen.
 */
package ru.torteza.skin.ntspay.factory;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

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
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.screen.BsComplexLockScreen;
import ru.torteza.skin.ntspay.content.screen.menu.BsMenuScreen;
import ru.torteza.skin.ntspay.content.universal.BsCommonConfirmScreen;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenB;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenC;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenCredit;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenD;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenE;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenF;
import ru.torteza.skin.ntspay.content.universal.BsCommonSumScreenG;
import ru.torteza.skin.ntspay.content.universal.BsInfoCoffeeCommonScreen;
import ru.torteza.skin.ntspay.content.universal.BsInfoCoffeeIngredientsScreen;
import ru.torteza.skin.ntspay.content.universal.BsInfoCoffeeToppingScreen;
import ru.torteza.skin.ntspay.content.universal.BsInfoContextCommonScreen;
import ru.torteza.skin.ntspay.content.universal.BsInfoSnackCountScreen;
import ru.torteza.skin.ntspay.content.universal.BsNumericCommonScreen;
import ru.torteza.skin.ntspay.content.universal.BsSelectorCoffeeCommonScreen;
import ru.torteza.skin.ntspay.content.universal.BsSelectorCoffeeHotCommonScreen;
import ru.torteza.skin.ntspay.content.universal.BsSelectorCommonScreen;
import ru.torteza.skin.ntspay.content.universal.BsSelectorSnackScreen;
import ru.torteza.skin.ntspay.content.universal.BsUniversalCommonScreen;
import ru.torteza.skin.ntspay.popup.panel.BsCalibratePanel;
import ru.torteza.skin.ntspay.popup.panel.BsCoffeeWaitFinalScreen;
import ru.torteza.skin.ntspay.popup.panel.BsCoffeeWaitScreen;
import ru.torteza.skin.ntspay.popup.panel.BsDialogCoffeePanel;
import ru.torteza.skin.ntspay.popup.panel.BsDialogPanel;
import ru.torteza.skin.ntspay.popup.panel.BsPinCodePanel;
import ru.torteza.skin.ntspay.popup.panel.BsWaitScreen;
import ru.torteza.skin.ntspay.popup.panel.FinalCoffePanel;
import ru.torteza.skin.ntspay.shell.BsShell;
import ru.torteza.skin.ntspay.utils.XMLUtil;
import ru.torteza.system.util.FontLoader;
import ru.torteza.system.util.PathUtils;

public class BsComponentFactory implements AbstractComponentFactory {

    /**
     * All startup and font loading messages go to the shared "gui" logger rather than a per-class
     * one.
     */
    private Logger log = Logger.getLogger("gui");

    /**
     * Both menu flags start as true and keep that value unless loadByFolder reads the matching key
     * from params.properties.
     */
    private boolean showStateButton = true;
    private boolean addHotToMax = true;
    private String faceType;
    private String sumType;
    private boolean customNumeric;

    private Map<String, Color> colorsMap;

    public BsComponentFactory() {
    }

    /**
     * The decor argument plays no part in the choice; only type does.
     */
    @Override
    public CommonScreen create(String type, String decor) {
        // A null type yields no screen instead of failing on toLowerCase below.
        if (type == null) {
            return null;
        }

        // Prefix checks lower-case the type first, but exact checks are case-sensitive, so
        // "Letter-A" and "group5" both get the universal screen.
        if (type.toLowerCase().startsWith("letter") || type.toLowerCase().startsWith("group")) {
            return new BsUniversalCommonScreen();
        } else if ("digital".equals(type) || type.toLowerCase().startsWith("numeric")) {
            return new BsNumericCommonScreen();
        } else if ("selector-coffee".equals(type)) {
            return new BsSelectorCoffeeCommonScreen();
        } else if ("selector-coffee-hot".equals(type)) {
            return new BsSelectorCoffeeHotCommonScreen();
        } else if ("confirm".equals(type) || type.toLowerCase().startsWith("confirm")) {
            return new BsCommonConfirmScreen();
        } else if ("sum".equals(type)) {
            return new BsCommonSumScreenC();
        } else if ("sum-comunal".equals(type)) {
            return new BsCommonSumScreenD();
        } else if ("sum-trade".equals(type)) {
            return new BsCommonSumScreenB();
        } else if ("sum-coffee".equals(type)) {
            return new BsCommonSumScreenE();
        } else if ("sum-orange".equals(type)) {
            return new BsCommonSumScreenF();
        } else if ("sum-important".equals(type)) {
            return new BsCommonSumScreenG();
        } else if ("sum-credit".equals(type)) {
            return new BsCommonSumScreenCredit();
        } else if ("info".equals(type) || "info-context".equals(type)) {
            return new BsInfoContextCommonScreen();
        } else if ("coffee-info".equals(type)) {
            return new BsInfoCoffeeIngredientsScreen();
        } else if ("coffee-info-topping".equals(type)) {
            return new BsInfoCoffeeToppingScreen();
        } else if ("info-coffee-bonus".equals(type)) {
            return new BsInfoCoffeeCommonScreen();
        } else if ("selector-snack".equals(type)) {
            return new BsSelectorSnackScreen();
        } else if ("snack-count".equals(type)) {
            return new BsInfoSnackCountScreen();
        } else if ("selector".equals(type) || type.toLowerCase().startsWith("selector")) {
            return new BsSelectorCommonScreen();
        }

        return null;
    }

    @Override
    public ComplexLockScreen createLockScreen() {
        return new BsComplexLockScreen();
    }

    /**
     * Only DialogType.Custom gets the coffee-styled panel, and every other type gets the standard
     * panel; the panel is chosen from the type alone.
     */
    @Override
    public DialogScreen createDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        if (type == DialogType.Custom) {
            return new BaseDialog(new BsDialogCoffeePanel(), type);
        } else {
            return new BaseDialog(new BsDialogPanel(), type);
        }
    }

    @Override
    public WaitScreen createWaitScreen(String text) {
        return new BsWaitScreen(text);
    }

    /**
     * A null or unknown type falls through to the plain wait screen, just as the one-argument
     * overload does.
     */
    @Override
    public WaitScreen createWaitScreen(String type, String text) {
        if ("coffee".equals(type)) {
            return new BsCoffeeWaitScreen(text);
        }
        if ("coffee-final".equals(type)) {
            return new BsCoffeeWaitFinalScreen(text);
        }
        return new BsWaitScreen(text);
    }

    /**
     * Uses the flags and face type from loadByFolder, so before loadPreferences the menu gets
     * true, true and a null face.
     */
    @Override
    public MenuScreen createMenu() {
        return new BsMenuScreen(showStateButton, addHotToMax, faceType);
    }

    @Override
    public Shell createShell() {
        return new BsShell();
    }

    /**
     * Gives a fixed RGB color built fresh on each call; the configurable BsConstants.backColor has
     * no effect on it.
     */
    @Override
    public Color getBackGroundColor() {
        return new Color(109, 207, 246);
    }

    @Override
    public String getSkinCode() {
        return BsConstants.SkinCode;
    }

    @Override
    public ImageStore getImageStore() {
        return BsImageStore.getInstance();
    }

    /**
     * No content screen is built through this path for any type or parameter; callers always
     * receive null.
     */
    @Override
    public ContentScreen createScreen(ContentScreenType type, String param) {
        return null;
    }

    @Override
    public AdvancedBaseDialog createDialog(DialogAction action) {
        return new AdvancedBaseDialog(new BsDialogPanel());
    }

    /**
     * Order matters: loadByFolder reads XMLUtil.colorsMap, so the XML colors have to be loaded
     * before it runs.
     */
    @Override
    public void loadPreferences() {
        BsImageStore.createInstance("ntspay");
        XMLUtil.loadColorsConstantsXML(PathUtils.getAppHome() + File.separator
                + "resources" + File.separator + "xmlgui" + File.separator);
        loadByFolder("ntspay");
    }

    /**
     * All the work sits in one try, so the first failure stops it, whether that is a missing
     * params file, a bad font or anything else. Settings not yet applied keep their earlier
     * values, and the catch puts the default label font into all four font slots.
     */
    protected void loadByFolder(String folder) {


        Properties p = new Properties();

        try {
            log.info("Пробую загрузить опции скина...");

            // Message bundles are looked up under img/<folder>/messages in the app home, using the
            // JVM default locale.
            Messages.control = new FileControl(new File(PathUtils.getAppHome(), "/img/" + folder + "/messages/"));
            Messages.setLocale(Locale.getDefault());

            // The reader decodes the file as UTF-8, so non-ASCII values in params.properties load
            // correctly; the finally closes it even when parsing throws.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(PathUtils.getAppHome() + File.separator + "img"
                    + File.separator + folder + File.separator + "params.properties"), "utf-8");
            try {
                p.load(reader);
            } finally {
                reader.close();
            }

            log.info("загружено");

            String prop = p.getProperty("code");
            // An empty or missing code leaves the existing BsConstants.SkinCode unchanged.
            if (prop != null && !prop.isEmpty()) {
                log.info("код скина: " + prop);
                BsConstants.SkinCode = prop;
            } else {
                log.info("код скина не найден");
            }

            // One "textRegular" entry sets both the regular and the action text color; the later
            // "textActionRegular" entry may then override just the action color, so these two
            // steps must stay in this order.
            Color color = XMLUtil.colorsMap.get("textRegular");
            if (color != null) {
                log.info("Установлен цвет текста: " + color);
                BsConstants.textColor = color;
                BsConstants.actionTextColor = color;
            } else {
                log.info("цвет текста не найден");
            }

            color = XMLUtil.colorsMap.get("textBlue");
            // A single "textBlue" entry fills all three blue text constants with the same color.
            if (color != null) {
                log.info("Установлен цвет текста blue: " + color);
                BsConstants.textColorBlue = color;
                BsConstants.textColorBlue1 = color;
                BsConstants.textColorBlue2 = color;
            } else {
                log.info("цвет текста не найден");
            }

            color = XMLUtil.colorsMap.get("textActionRegular");
            if (color != null) {
                log.info("Установлен цвет текста на action кнопках: " + color);
                BsConstants.actionTextColor = color;
            } else {
                log.info("цвет текста на action кнопках не найден");
            }

            color = XMLUtil.colorsMap.get("textRegularBorder");
            if (color != null) {
                log.info("Установлен цвет рамки текста: " + color);
                BsConstants.textBorderColor = color;
            } else {
                log.info("цвет рамки текста не найден");
            }

            color = XMLUtil.colorsMap.get("textRed");
            if (color != null) {
                log.info("Установлен красный цвет текста: " + color);
                BsConstants.textColorRed = color;
            } else {
                log.info("красный цвет текста не найден");
            }

            color = XMLUtil.colorsMap.get("textColorNoteIcon");
            if (color != null) {
                log.info("Установлен цвет для текста в иконках с ценой для кофе: " + color);
                BsConstants.textColorNoteIcon = color;
            } else {
                log.info("цвет для текста в иконках с ценой для кофе не найден");
            }

            color = XMLUtil.colorsMap.get("textRedBorder");
            if (color != null) {
                log.info("Установлен цвет рамки красного текста: " + color);
                BsConstants.textBorderColorRed = color;
            } else {
                log.info("красный цвет рамки красного текста не найден");
            }

            color = XMLUtil.colorsMap.get("background");
            if (color != null) {
                log.info("Установлен цвет фона: " + color);
                BsConstants.backColor = color;
            } else {
                log.info("цвет фона не найден");
            }

            // Unlike the other entries, a missing panel background is not logged.
            color = XMLUtil.colorsMap.get("panelBackground");
            if (color != null) {
                BsConstants.panelColor = color;
            }

            color = XMLUtil.colorsMap.get("dialogText");
            if (color != null) {
                log.info("Установлен цвет текста диалога: " + color);
                BsConstants.dialogTextColor = color;
            } else {
                log.info("цвет текста диалога не найден");
            }

            color = XMLUtil.colorsMap.get("captionText");
            if (color != null) {
                log.info("Установлен цвет текста заголовков: " + color);
                BsConstants.invitationTextColor = color;
            } else {
                log.info("цвет текста заголовков не найден");
            }

            color = XMLUtil.colorsMap.get("sumText");
            if (color != null) {
                log.info("Установлен цвет текста на экране суммы: " + color);
                BsConstants.sumTextColor = color;
            } else {
                log.info("цвет для экрана суммы не найден");
            }



            // Boolean.parseBoolean gives true only for "true" in any letter case, so a value like
            // "yes" or "1" hides the button; a missing key counts as "true".
            String payStateVisible = p.getProperty("screen.menu.button.state.visible", "true");
            showStateButton = Boolean.parseBoolean(payStateVisible);

            addHotToMax = Boolean.parseBoolean(p.getProperty("screen.menu.button.hot.fill", "true"));

            // Face and sum types are stored as read, and may be null when their keys are absent.
            faceType = p.getProperty("face");
            log.info("Face screen type: " + faceType);

            sumType = p.getProperty("screen.sum.default");
            log.info("Sum screen type: " + sumType);

            // A value that is not a number, such as "abc", is silently ignored and the earlier
            // infoServiceId stays; a missing key gives 0.
            try {
                BsConstants.infoServiceId = Integer.parseInt(p.getProperty("information.service.id", "0"));
            } catch (Exception e) {
            }

            String fontType = p.getProperty("font.type", "external");
            // With the default "external", font file names come from the properties with built-in
            // defaults; any other value loads a fixed set of file names.
            if ("external".equals(fontType)) {
                // loadFont throws when a file cannot be loaded, so if the regular font loads but
                // the bold one fails, the catch below replaces all four slots, including the
                // regular font just set.
                FontFactory.getInstance().setRegularFont(loadFont(p.getProperty("font.regular", "freesetctt.ttf")));
                FontFactory.getInstance().setBoldFont(loadFont(p.getProperty("font.bold", "freesetcttb.ttf")));
                FontFactory.getInstance().setTahomaFont(loadFont(p.getProperty("font.tahoma.bold", "tahomabd.ttf")));
                FontFactory.getInstance().setGothamFont(loadFont(p.getProperty("font.gotham.bold", "gothamrndb.ttf")));
            } else {
                UIManager.getDefaults().getFont("Label.font");
                FontFactory.getInstance().setRegularFont(loadFont("tahoma.ttf"));
                FontFactory.getInstance().setBoldFont(loadFont("tahomabd.ttf"));
                FontFactory.getInstance().setTahomaFont(loadFont("tahoma.ttf"));
                FontFactory.getInstance().setGothamFont(loadFont("gothamrndb.ttf"));
            }

            // A missing key parses as false, so the custom numeric mode is off unless the property
            // reads "true".
            customNumeric = Boolean.TRUE.equals(Boolean.parseBoolean(p.getProperty("screen.numeric.custom")));
        } catch (Exception ex) {
            log.error("Ошибка при загрузке опций.", ex);
            // fall back to the default Swing label font
            Font font = UIManager.getDefaults().getFont("Label.font");
            FontFactory.getInstance().setRegularFont(font);
            FontFactory.getInstance().setBoldFont(font.deriveFont(Font.BOLD));
            FontFactory.getInstance().setTahomaFont(font);
            FontFactory.getInstance().setGothamFont(font);
        }
    }

    /**
     * Accepts only three comma-separated groups of one to three digits with no spaces:
     * "109,207,246" becomes a color. "300,0,0" passes the pattern, but Color rejects 300 with an
     * exception that is caught, so it yields null; "1, 2, 3" fails the pattern and also yields
     * null.
     */
    protected Color loadColor(Properties p, String key) {
        String prop = p.getProperty(key);
        if (prop != null && prop.matches("\\d{1,3},\\d{1,3},\\d{1,3}")) {
            String[] comp = prop.split(",");
            try {
                return new Color(Integer.parseInt(comp[0]),
                        Integer.parseInt(comp[1]),
                        Integer.parseInt(comp[2]));
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Delegates to createDialog, so complete dialogs get the same panel choice by type.
     */
    @Override
    public DialogScreen createCompleteDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
        return createDialog(type, message, timeout, cases, defaultCase);
    }

    /**
     * Known panel names are "cbc" (a PIN entry panel wrapped in a pin code screen),
     * "panel.calibrate" and "final.coffee"; any other name, or null, gives null.
     */
    @Override
    public CustomPanel createDialogPanel(String type) {
        if ("cbc".equals(type)) {
            return new BasePinCodeScreen(new BsPinCodePanel());
        } else if ("panel.calibrate".equals(type)) {
            return new BsCalibratePanel();
        } else if ("final.coffee".equals(type)) {
            return new FinalCoffePanel();
        }
        return null;
    }

    /**
     * Loads a font file through FontLoader and registers it with the local graphics environment. A
     * font that cannot be loaded raises a NullPointerException that loadByFolder catches to fall
     * back to the default font.
     */
    private Font loadFont(String fontName) {
        Font font;

        log.info("Try to load font: " + fontName);
        font = FontLoader.fromBasePath(fontName);
        log.info(font == null ? "Can't load font" : "Font loaded " + font.getName());

        if (font == null) {
            throw new NullPointerException("Can't load font");
        }

        // registerFont returns false when a font of that name is already available. The failure is
        // only logged, and the loaded font is still returned for direct use.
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
     * The service argument does not change the result; payout dialogs are built exactly as
     * createDialog builds them.
     */
    @Override
    public DialogScreen createPayoutDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase, Service service) {
        return createDialog(type, message, timeout, cases, defaultCase);
    }
}
