/*
 * Builds the skin's content screens, dialogs, panels, shell and menu from string or enum keys, and
 * loads the skin's settings from the params.properties file in the img/<folder> directory under
 * the application home. loadPreferences should run before createMenu, because loadByFolder sets
 * showStateButton, addHotToMax and faceType, which createMenu passes to BsMenuScreen. Until then
 * the two flags are true and faceType is null. Loaded settings go out through static BsConstants
 * setters, the FontFactory instance and Messages. Each color can be overridden per menu design
 * with keys prefixed by design.<menuDesign>.
 */
package ru.torteza.skin.alltime24.factory;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.gui.bundle.FileControl;
import ru.torteza.gui.factory.AbstractComponentFactory;
import ru.torteza.gui.factory.ContentScreenType;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.popup.cbc.BasePinCodeScreen;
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
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.screen.BsCompleteFitnessPanel;
import ru.torteza.skin.alltime24.content.screen.BsCompletePanel;
import ru.torteza.skin.alltime24.content.screen.BsComplexLockScreen;
import ru.torteza.skin.alltime24.content.screen.menu.BsMenuScreen;
import ru.torteza.skin.alltime24.content.universal.BsSearchProviderScreen;
import ru.torteza.skin.alltime24.content.universal.RtCheckCopyScreen;
import ru.torteza.skin.alltime24.content.universal.RtCommonConfirmScreen;
import ru.torteza.skin.alltime24.content.universal.RtCommonSearchScreen;
import ru.torteza.skin.alltime24.content.universal.RtCommonSumScreen;
import ru.torteza.skin.alltime24.content.universal.RtInfoCommonScreen;
import ru.torteza.skin.alltime24.content.universal.RtInfoContextCommonScreen;
import ru.torteza.skin.alltime24.content.universal.RtInfoContextHtmlScreen;
import ru.torteza.skin.alltime24.content.universal.RtInfoContextOfferScreen;
import ru.torteza.skin.alltime24.content.universal.RtInfoContextSOfferScreen;
import ru.torteza.skin.alltime24.content.universal.RtNumericCommonScreen;
import ru.torteza.skin.alltime24.content.universal.RtSelectorCommonScreen;
import ru.torteza.skin.alltime24.content.universal.RtSumEditCommonScreen;
import ru.torteza.skin.alltime24.content.universal.RtTextFieldCommonScreen;
import ru.torteza.skin.alltime24.content.universal.RtUniversalCommonScreen;
import ru.torteza.skin.alltime24.popup.dialog.AllTime24Dialog;
import ru.torteza.skin.alltime24.popup.panel.AllTime24DialogPanel;
import ru.torteza.skin.alltime24.popup.panel.AllTime24ErrorDialogPanel;
import ru.torteza.skin.alltime24.popup.panel.BsCommissionPanel;
import ru.torteza.skin.alltime24.popup.panel.BsPinCodePanel;
import ru.torteza.skin.alltime24.popup.panel.BsWaitScreen;
import ru.torteza.skin.alltime24.shell.BsShell;
import ru.torteza.system.util.FontLoader;
import ru.torteza.system.util.PathUtils;

public class BsComponentFactory implements AbstractComponentFactory {

	/**
	 * Shared "gui" logger that reports each setting found or not found while the skin options
	 * load.
	 */
	private Logger log = Logger.getLogger("gui");
	
	/**
	 * Both flags start as true and keep that value unless loadByFolder reaches its properties
	 * step. They are passed straight to the BsMenuScreen constructor.
	 */
	private boolean showStateButton = true;
	private boolean addHotToMax = true;
	
	/**
	 * Read from the "face" property and passed to the menu. It stays null if the property is
	 * absent or loading failed before that step.
	 */
	private String faceType;
	/**
	 * Taken from screen.sum.default in loadByFolder and logged there.
	 */
	private String sumType;


    /**
     * Maps a screen type and decor to a new screen. A null type or an unmatched type returns null.
     * Only "letter" is compared case-insensitively. The prefix checks lower-case the type first,
     * so "Numeric5" gives RtNumericCommonScreen, while "Info" matches nothing and gives null. The
     * letter/group branch is checked first, so "group2" with decor "single" yields
     * RtTextFieldCommonScreen.
     */
    public CommonScreen create(String type, String decor) {
        if (type != null) {
            if ("letter".equalsIgnoreCase(type) || type.toLowerCase().startsWith("group")) {
                if ("single".equals(decor)) {
                    return new RtTextFieldCommonScreen();
                } else if ("checkcopy".equals(decor)) {
                    return new RtCheckCopyScreen();
                } else {
                    return new RtUniversalCommonScreen();
                }
            } else if ("digital-diff".equals(type)) {
                return new RtSumEditCommonScreen();
            } else if ("digital".equals(type) || type.toLowerCase().startsWith("numeric")) {
                return new RtNumericCommonScreen();
            } else if ("selector".equals(type) || type.toLowerCase().startsWith("selector")) {
                return new RtSelectorCommonScreen();
            } else if ("info".equals(type)) {
                return new RtInfoCommonScreen();
            } else if ("payout-service".equals(type)) {
                return new RtCommonSearchScreen();
            } else if ("confirm".equals(type) || type.toLowerCase().startsWith("confirm")) {
                return new RtCommonConfirmScreen();
            } else if ("sum".equals(type)) {
                return new RtCommonSumScreen();
            } else if ("info-context".equals(type)) {
                // Any other decor, including null, falls through to the plain context screen
                // below.
                if ("html".equals(decor)) {
                    return new RtInfoContextHtmlScreen();
                } else if ("offer".equals(decor)) {
                    return new RtInfoContextOfferScreen();
                } else if ("soffer".equals(decor)) {
                    return new RtInfoContextSOfferScreen();
                }

                return new RtInfoContextCommonScreen();
            } else if ("search-provider".equals(type)) {
            	return new BsSearchProviderScreen();
            }
        }

        return null;
    }


	
	public ComplexLockScreen createLockScreen() {
		return new BsComplexLockScreen();
	}

	/**
	 * Only the type picks the panel: Error gets the error panel, and every other type gets the
	 * regular dialog panel, both wrapped in AllTime24Dialog.
	 */
	public DialogScreen createDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
		AllTime24DialogPanel allTime24DialogPanel = new AllTime24DialogPanel();
		if (DialogType.Error.equals(type)) {
			AllTime24ErrorDialogPanel allTime24ErrorDialogPanel = new AllTime24ErrorDialogPanel();
			return new AllTime24Dialog(allTime24ErrorDialogPanel, type);
		}
		return new AllTime24Dialog(allTime24DialogPanel, type);
	}




	public WaitScreen createWaitScreen(String text) {
		return new BsWaitScreen(text);
	}

    /**
     * Produces the same wait screen as the single-argument overload, built from the text alone.
     */
    public WaitScreen createWaitScreen(String type, String text) {
        return new BsWaitScreen(text);
    }

    /**
     * Any constructor exception is reported through ProblemNotifier, and the caller gets null
     * instead of a thrown exception.
     */
    public MenuScreen createMenu()  {
        try {
            return new BsMenuScreen(showStateButton, addHotToMax, faceType);
        } catch (Exception ex) {
            ProblemNotifier.notifyError(ex);
            return null;
        }
    }

    public Shell createShell() {
    return new BsShell();
	}

	/**
	 * Returns the fixed RGB (109, 207, 246). This is independent of any color.background value
	 * loaded into BsConstants.
	 */
	public Color getBackGroundColor() {
		 return new Color(109, 207, 246);
	}

	public String getSkinCode() {
		return BsConstants.getSkinCode();
	}

    public ImageStore getImageStore() {
        return BsImageStore.getInstance();
    }

    /**
     * Returns null for every type and parameter.
     */
    public ContentScreen createScreen(ContentScreenType type, String param) {
        return null;
    }


    public AdvancedBaseDialog createDialog(DialogAction action) {
        return new AdvancedBaseDialog(new AllTime24DialogPanel());
    }



    /**
     * The image store for the "alltime24" folder is created first, and then the skin options are
     * read from the same folder.
     */
    public void loadPreferences() {
		BsImageStore.createInstance("alltime24");
		loadByFolder("alltime24");
	}

	/**
	 * Applies settings in a fixed order: skin code, colors, menu flags, then fonts. Any exception
	 * jumps to the catch block, which sets the Tahoma fonts. Settings already applied before the
	 * failure are kept.
	 */
	protected void loadByFolder(String folder) {
		Properties pr = new Properties();


        String menuDesign = null;
        // Menu lookup failures are ignored. menuDesign then stays null, so loadColor searches
        // "design.null.<name>" before the plain key.
        try {
            BsConstants.setSubSkinCode(ReferenceManager.getInstance().getMenu().getIface());
            menuDesign = ReferenceManager.getInstance().getMenu().getMenuDesign();
        } catch (Exception e) {
        }

		try {
			log.info("Пробую загрузить опции скина...");
			// Message bundles come from the messages subfolder of the same skin folder, using the
			// JVM default locale.
			Messages.setControl(new FileControl(new File(PathUtils.getAppHome(), "/img/" + folder + "/messages/")));
			Messages.setLocale(Locale.getDefault());

			// Properties.load(Reader) with an explicit UTF-8 reader keeps non-Latin values intact.
			// The finally block closes the reader even if parsing fails.
			InputStreamReader reader = new InputStreamReader(new FileInputStream(PathUtils.getAppHome() + File.separator + "img" + File
					.separator + folder + File.separator + "params.properties"), "utf-8");
			try {
				pr.load(reader);
			} finally {
				reader.close();
			}

			log.info("загружено");

            String prop;
            // A missing or empty code keeps whatever skin code BsConstants already holds.
            if ((prop = pr.getProperty("code")) != null && !prop.isEmpty()) {
                log.info("код скина: " + prop);
                BsConstants.setSkinCode(prop);
            } else log.info("код скина не найден");

            Color color;

            // Every color is optional. When loadColor returns null, the matching BsConstants value
            // is left unchanged and only a log line is written.
            if((color =loadColor(pr, menuDesign, "color.background")) != null) {
                log.info("Установлен цвет фона: "+color);
                BsConstants.setBackground(color);
            } else log.info("цвет фона не найден");


			if((color =loadColor(pr, menuDesign, "color.text.regular")) != null) {
                log.info("Установлен цвет текста: "+color);
                BsConstants.setTextColor(color);
            } else log.info("цвет текста не найден");

            if((color =loadColor(pr, menuDesign, "color.text.gray")) != null) {
                log.info("Установлен серый цвет текста: "+color);
                BsConstants.setTextColorGray(color);
            } else log.info("серый цвет текста не найден");

            if((color =loadColor(pr, menuDesign, "color.text.gray2")) != null) {
                log.info("Установлен серый цвет текста2: "+color);
                BsConstants.setTextColorGray2(color);
            } else log.info("серый цвет текста2 не найден");

            if((color =loadColor(pr, menuDesign, "color.confirm.background")) != null) {
                log.info("Установлен цвет фона экрана подтверждения: "+color);
                BsConstants.setConfirmBackground(color);
            } else log.info("цвет фона экрана подтверждения не найден");

            if((color =loadColor(pr, menuDesign, "color.text.blue")) != null) {
                log.info("Установлен голубой цвет текста: "+color);
                BsConstants.setTextColorBlue(color);
            } else log.info("голубой цвет текста не найден");

            if((color =loadColor(pr, menuDesign, "color.text.red")) != null) {
                log.info("Установлен красный цвет текста: "+color);
                BsConstants.setTextColorRed(color);
            } else log.info("красный цвет текста не найден");

            if((color =loadColor(pr, menuDesign, "color.text.black")) != null) {
                log.info("Установлен черный цвет текста: "+color);
                BsConstants.setTextColorBlack(color);
            } else log.info("черный цвет текста не найден");

            if((color =loadColor(pr, menuDesign, "color.text.white")) != null) {
                log.info("Установлен белый цвет текста: "+color);
                BsConstants.setTextColorWhite(color);
            } else log.info("белый цвет текста не найден");



            // parseBoolean treats any value other than "true" (in any case) as false, so "yes"
            // hides the state button. A missing key keeps it visible.
            String payStateVisible = pr.getProperty("screen.menu.button.state.visible", "true");
            showStateButton = Boolean.parseBoolean(payStateVisible);

            addHotToMax = Boolean.parseBoolean(pr.getProperty("screen.menu.button.hot.fill", "true"));

            faceType = pr.getProperty("face");

            log.info("Face screen type: " + faceType);

            sumType = pr.getProperty("screen.sum.default");

            log.info("Sum screen type: " + sumType);

            Font font;

			// With "external" (the default), each font file is loaded by name, falling back to the
			// Myriad defaults. loadFont throws if a file is missing, which sends control to the
			// Tahoma fallback. Any other value uses the look-and-feel label font, with bold
			// derived from it.
			String fontType = pr.getProperty("font.type", "external");
			if ("external".equals(fontType)) {
				FontFactory.getInstance()
						.setRegularFont(loadFont(pr.getProperty("font.regular", "MyriadPro-Regular.ttf")));
				FontFactory.getInstance().setBoldFont(loadFont(pr.getProperty("font.bold", "MyriadPro-Bold.ttf")));
				FontFactory.getInstance()
						.setMariadProCondRegularFont(loadFont(pr.getProperty("font.mariadProCond", "MyriadProCondRegular.ttf")));
			} else {
				font = UIManager.getDefaults().getFont("Label.font");
				FontFactory.getInstance().setRegularFont(font);
				FontFactory.getInstance().setBoldFont(font.deriveFont(Font.BOLD));
				FontFactory.getInstance().setMariadProCondRegularFont(font);
			}


		} catch (Exception ex) {
			log.error("Ошибка при загрузке опций.", ex);
			// If a Tahoma file also fails to load, the NullPointerException from loadFont leaves
			// this method.
			FontFactory.getInstance().setRegularFont(loadFont("tahoma.ttf"));
			FontFactory.getInstance().setBoldFont(loadFont("tahomabd.ttf"));
			FontFactory.getInstance().setMariadProCondRegularFont(loadFont("tahoma.ttf"));
		}
	}




	/**
	 * Resolves a color by checking the design-specific key first, then the plain key. A value must
	 * look like "R,G,B" with 1–3 digits each. For example, with menuDesign "dark",
	 * "design.dark.color.background=10,20,30" wins over "color.background=255,255,255".
	 */
	protected Color loadColor(Properties pr, String menuDesign, String propertyName) {

        String prop;

        // "300,0,0" passes the pattern, but the Color constructor rejects it. In this branch the
        // exception is swallowed and the plain key is tried next.
        if((prop = pr.getProperty("design."+menuDesign+"." +propertyName)) != null && prop.matches("\\d{1,3},\\d{1,3},\\d{1,3}")) {
            String comp[] = prop.split(",");
            try {
                return new Color(Integer.parseInt(comp[0]),
                          Integer.parseInt(comp[1]),
                          Integer.parseInt(comp[2]));
            } catch (Exception e) {}
        }

        // A bad plain value such as "256,0,0" returns null, so the caller keeps its previous
        // color.
        if((prop = pr.getProperty(propertyName)) != null && prop.matches("\\d{1,3},\\d{1,3},\\d{1,3}")) {
            String comp[] = prop.split(",");
            try {
                return new Color(Integer.parseInt(comp[0]),
                          Integer.parseInt(comp[1]),
                          Integer.parseInt(comp[2]));
            } catch (Exception e) {
                return null;
            }
        }

        return null;

    }

	/**
	 * Complete dialogs are built the same way as ordinary ones, by delegating to createDialog.
	 */
	@Override
	public DialogScreen createCompleteDialog(DialogType type, String message, int timeout, 
			DisplayedUserCase[] cases,
			UserCase defaultCase) {
		return createDialog(type, message, timeout, cases, defaultCase);
	}

	/**
	 * Maps a panel key to a new panel: "cbc" wraps a BsPinCodePanel in a BasePinCodeScreen.
	 * Unknown keys and null give null.
	 */
	@Override
	public CustomPanel createDialogPanel(String dialogPanel) {
		if ("cbc".equals(dialogPanel)) {
			return new BasePinCodeScreen(new BsPinCodePanel());
		} else  if ("complete".equals(dialogPanel)) {
			return new BsCompletePanel();
		} else if ("commission".equals(dialogPanel)) {
			return new BsCommissionPanel();
		} else if ("complete-fitness".equals(dialogPanel)) {
			return new BsCompleteFitnessPanel();
		} 
		return null;
	}
	
	/**
	 * Loads a font by file name through FontLoader and registers it with the local
	 * GraphicsEnvironment. A missing font throws NullPointerException so that the callers' catch
	 * blocks can fall back. A false registration result, such as a name already registered, is
	 * only logged, and the font is still returned.
	 */
	private Font loadFont(String fileName) {
		log.info("Try to load font: " + fileName);
		Font font = FontLoader.fromBasePath(fileName);
		log.info((font == null) ? "Can't load font" : "Font loaded");
		if (font == null) {
			throw new NullPointerException("Can't load font");
		} else {
			boolean rf;
			if (rf = GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font)) {
				log.info("Successfully registered");
			} else {
				log.info("Registration is not successful");
			}
		}
		log.info("Font family: " + font.getFamily());
		log.info("Font name: " + font.getName());
		return font;
	}

	/**
	 * Payout dialogs delegate to createDialog with the same arguments and so get the same panels.
	 */
	@Override
	public DialogScreen createPayoutDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases,
			UserCase defaultCase, Service service) {
		return createDialog(type, message, timeout, cases, defaultCase);
	}


}
