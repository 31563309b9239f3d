/*
 * Supplies the bluesphere2 skin's content screens, popups, dialogs, menu and shell to the GUI
 * through AbstractComponentFactory, and loads the skin's settings from disk. loadPreferences
 * creates the image store, then loadByFolder picks a message folder and a params.properties file
 * under the application home, using a menu-design subfolder when one exists. The values it reads
 * go into static fields of BsConstants, the FontFactory singleton and this object's own fields.
 * create and createMenu read those fields, so their choice of screen variant follows the file only
 * once loadPreferences has run; before that, the field initialisers apply. Every createDialog
 * overload and the dialog methods that delegate to it build a dialog on a new BsDialogPanel.
 */
package ru.torteza.skin.bluesphere2.factory;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

import ru.torteza.gui.bundle.FileControl;
import ru.torteza.gui.bundle.exbb;
import ru.torteza.gui.factory.AbstractComponentFactory;
import ru.torteza.gui.factory.ContentScreenType;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.popup.cbc.BasePinCodeScreen;
import ru.torteza.gui.screen.popup.dialog.BaseAdvtCustomPanel;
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
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.service.Service;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.cards.BsPinScreen;
import ru.torteza.skin.bluesphere2.content.cards.BsWaitCardScreen;
import ru.torteza.skin.bluesphere2.content.screen.BsCommunalScreen;
import ru.torteza.skin.bluesphere2.content.screen.BsComplexLockScreen;
import ru.torteza.skin.bluesphere2.content.screen.BsOperatorSelectScreen;
import ru.torteza.skin.bluesphere2.content.screen.menu.BsMenuScreen;
import ru.torteza.skin.bluesphere2.content.ukgioc.BsUkGiocConfirmScreen;
import ru.torteza.skin.bluesphere2.content.ukgioc.BsUkGiocCounterEditScreen;
import ru.torteza.skin.bluesphere2.content.ukgioc.BsUkGiocCountersScreen;
import ru.torteza.skin.bluesphere2.content.ukgioc.BsUkGiocServiceEditScreen;
import ru.torteza.skin.bluesphere2.content.ukgioc.BsUkGiocServicesScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsBusTicketsCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCardConfirmSumScreen2;
import ru.torteza.skin.bluesphere2.content.universal.BsCashlessSumScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonBigConfirmScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonCardScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonCardSumScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonConfirmScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonConfirmServiceScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonSearchScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonSumScreenB;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonSumScreenC;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonSumScreenD;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonSumScreenE;
import ru.torteza.skin.bluesphere2.content.universal.BsCommonSumScreenF;
import ru.torteza.skin.bluesphere2.content.universal.BsCommunalCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsInfoCardInsertCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsInfoCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsInfoCommonScreen2;
import ru.torteza.skin.bluesphere2.content.universal.BsInfoContextCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsLocalSiteScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsNumericCommonScreenA;
import ru.torteza.skin.bluesphere2.content.universal.BsNumericCommonScreenB;
import ru.torteza.skin.bluesphere2.content.universal.BsNumericTwoFieldScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsPriceCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsSearchProviderScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsSelectorCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsTableScreen;
import ru.torteza.skin.bluesphere2.content.universal.BsUniversalCommonScreen;
import ru.torteza.skin.bluesphere2.content.universal.cinema.BsCinemaTicketsScreen;
import ru.torteza.skin.bluesphere2.content.universal.popup.CheckSuggestServicePopupScreen;
import ru.torteza.skin.bluesphere2.content.universal.popup.DatePopupScreen;
import ru.torteza.skin.bluesphere2.popup.panel.BsAdvtDialogPanel;
import ru.torteza.skin.bluesphere2.popup.panel.BsCalibratePanel;
import ru.torteza.skin.bluesphere2.popup.panel.BsDialogPanel;
import ru.torteza.skin.bluesphere2.popup.panel.BsPinCodePanel;
import ru.torteza.skin.bluesphere2.popup.panel.BsWaitScreen;
import ru.torteza.skin.bluesphere2.shell.BsShell;
import ru.torteza.system.util.FontLoader;
import ru.torteza.system.util.PathUtils;

public class BsComponentFactory implements AbstractComponentFactory {

	/**
	 * Logs go to the shared "gui" logger, so skin loading and screen selection appear with the
	 * rest of the GUI output.
	 */
	private Logger log = Logger.getLogger("gui");
	/**
	 * These fields keep their initial values (true, true, null, null, false) until loadByFolder
	 * overwrites them; createMenu and create read them on every call.
	 */
	private boolean showStateButton = true;
	private boolean addHotToMax = true;
	private String faceType;
	private String sumType;
	private boolean customNumeric;

    /**
     * Maps a screen type, and for some types the decor, to a new screen; a null or unknown type
     * gives null. Branches are tried in order and several use startsWith, so a type sharing a
     * prefix is reached only if tested before that prefix branch or left out of it; "confirm-big"
     * sits above the "confirm" prefix, "info-context" and "confirm-service" are left out of theirs.
     */
    @Override
    public CommonScreen create(String type, String decor) {
        if (type == null) return null;
        log.info("type = " + type);
        log.info("decor = " + decor);
        // "letter" is compared case-insensitively, while most other exact names below are
        // case-sensitive; any type starting with "group", in any case, also lands here.
        if ("letter".equalsIgnoreCase(type) || type.toLowerCase().startsWith("group")) {
            return new BsUniversalCommonScreen();
        } else if ("digital".equals(type) || type.toLowerCase().startsWith("numeric")) {
        	// The decor check is case-insensitive and matches anywhere in the string, so a decor
        	// of "big TwoField" still gives the two-field screen; a null decor keeps the
        	// single-field screens.
        	boolean twofield = false;
        	if(decor!=null)
        		twofield = decor.toLowerCase().contains("twofield");
            // A two-field decor takes priority over the screen.numeric.custom flag; without it,
            // customNumeric chooses between variants B and A.
            if (twofield) return new BsNumericTwoFieldScreen();
            else if (customNumeric) return new BsNumericCommonScreenB();
            else return new BsNumericCommonScreenA();
        } else if ("selector".equals(type) || type.toLowerCase().startsWith("selector")) {
            return new BsSelectorCommonScreen();
        } else if ("info".equals(type) || (type.toLowerCase().startsWith("info") && !"info-context".equals(type))) {
            if ("card".equals(decor))
                return new BsInfoCommonScreen2();
            else if ("cardinsert".equals(decor))
                return new BsInfoCardInsertCommonScreen();
            else
                return new BsInfoCommonScreen();
        } else if ("card/info".equals(type)) {
            return new BsInfoCommonScreen2();
        } else if ("cards-sum-confirm".equals(type)) {
            return new BsCardConfirmSumScreen2();
        } else if ("payout-service".equals(type)) {
            return new BsCommonSearchScreen();
        } else if ("confirm-big".equals(type)) {
            return new BsCommonBigConfirmScreen();
        } else if ("confirm".equals(type) || (type.toLowerCase().startsWith("confirm") && !"confirm-service".equals(type))) {
            return new BsCommonConfirmScreen();
        } else if ("cards-selector".equals(type)) {
            return new BsCommonCardScreen();
        } else if ("cards-sum".equals(type)) {
            return new BsCommonCardSumScreen();
        } else if ("sum".equals(type)) {
            // The configured default sum screen type is checked before the decor. With
            // screen.sum.default=sum-pago and decor "cashless", the result is variant E, not the
            // cashless screen.
            if ("sum-banner".equals(sumType)) {
                return new BsCommonSumScreenB();
            } else if ("sum-pago".equals(sumType)) {
                return new BsCommonSumScreenE();
            } else if ("cashless".equals(decor)) {
                return new BsCashlessSumScreen();
            } else {
                return new BsCommonSumScreenC();
            }
        } else if ("sum-banner".equals(type)) {
            return new BsCommonSumScreenB();
        } else if ("sum-nocomm".equals(type)) {
            return new BsCommonSumScreenD();
        } else if ("sum-penalty".equals(type)) {
            return new BsCommonSumScreenF();
        } else if ("info-context".equals(type)) {
            return new BsInfoContextCommonScreen();
        } else if ("search-provider".equals(type)) {
            return new BsSearchProviderScreen();
        } else if ("card/wait".equals(type)) {
            return new BsWaitCardScreen();
        } else if ("card/pin".equals(type)) {
            return new BsPinScreen();
        } else if ("uk-gioc-services".equals(type)) {
            return new BsUkGiocServicesScreen();
        } else if ("uk-gioc-service-edit".equals(type)) {
            return new BsUkGiocServiceEditScreen();
        } else if ("uk-gioc-counters".equals(type)) {
            return new BsUkGiocCountersScreen();
        } else if ("uk-gioc-counter-edit".equals(type)) {
            return new BsUkGiocCounterEditScreen();
        } else if ("uk-gioc-confirm".equals(type)) {
            return new BsUkGiocConfirmScreen();
        } else if ("site-provider".equals(type)) {
            return new BsLocalSiteScreen();
        } else if ("communal".equals(type)) {
            return new BsCommunalCommonScreen();
        } else if ("bustickets".equals(type)) {
        	return new BsBusTicketsCommonScreen();
        } else if ("cinematickets".equals(type)) {
        	return new BsCinemaTicketsScreen();
        } else if ("price".equals(type)) {
        	return new BsPriceCommonScreen();
        } else if ("confirm-service".equals(type)) {
        	return new BsCommonConfirmServiceScreen();
        } else if ("digital-diff".equals(type)) {
            if(customNumeric) return new BsNumericCommonScreenB();
            else return new BsNumericCommonScreenA();
        } else if ("date/popup".equals(type)) {
        	return new DatePopupScreen();
        } else if ("table".equals(type)) {
            return new BsTableScreen();
        }

        return null;
    }

	@Override
	public ComplexLockScreen createLockScreen() {
		return new BsComplexLockScreen();
	}

	@Override
	public DialogScreen createDialog(DialogType type, String message,
			int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
		// Only the type reaches BaseDialog; the message, timeout, cases and default case are not
		// used by this method.
		return new BaseDialog(new BsDialogPanel(), type);
	}

	@Override
	public WaitScreen createWaitScreen(String text) {
		return new BsWaitScreen(text);
	}

	@Override
	public WaitScreen createWaitScreen(String type, String text) {
		// The type argument is ignored, so both wait-screen overloads give the same screen for the
		// same text.
		return new BsWaitScreen(text);
	}

	@Override
	public MenuScreen createMenu() {
		// Uses the menu options read from params.properties; if loadPreferences has not run, the
		// state button is shown, hot buttons fill to max and faceType is null.
		return new BsMenuScreen(showStateButton, addHotToMax, faceType);
	}

	@Override
	public Shell createShell() {
		return new BsShell();
	}

	@Override
	public Color getBackGroundColor() {
		// A new Color with the fixed components 109, 207, 246 on each call; it does not follow the
		// color.background setting that loadByFolder stores in BsConstants.backColor.
		return new Color(0x6d, 0xcf, 0xf6);
	}

	@Override
	public String getSkinCode() {
		// Returns whatever loadByFolder last stored from the "code" property, or the BsConstants
		// initial value if that property was missing or empty.
		return BsConstants.SkinCode;
	}

	@Override
	public ImageStore getImageStore() {
		return BsImageStore.getInstance();
	}

	@Override
	public ContentScreen createScreen(ContentScreenType type, String param) {
		// Only Communal and OperatorSelect have screens in this skin; every other type and null
		// give null.
		if (type == null) return null;

		switch (type) {
			case Communal:
				return new BsCommunalScreen();
			case OperatorSelect:
				return new BsOperatorSelectScreen();
			default:
				return null;
		}
	}

	@Override
	public AdvancedBaseDialog createDialog(DialogAction action) {
		// The action is not consulted; every advanced dialog gets the same panel type.
		return new AdvancedBaseDialog(new BsDialogPanel());
	}

	@Override
	public void loadPreferences() {
		// The image store is created before the settings are read, so it exists even when loading
		// params.properties fails.
		BsImageStore.createInstance("bluesphere2");
		loadByFolder("bluesphere2");

	}
	
	/**
	 * Reads settings in a fixed order, each step writing straight into shared state. If a step
	 * throws, the steps already done stay applied, the rest keep their previous values, and the
	 * catch block installs the default Tahoma fonts.
	 */
	protected void loadByFolder(String folder) {
		//Загружаем параметры скина
		Properties p = new Properties();
		InputStreamReader isr = null;
		try {
			log.info("Пробую загрузить опции скина...");
			//устанавливаем локаль и контрол сообщений
			MessageBundle.control = new FileControl(getFolder(folder));
			MessageBundle.setLocale(Locale.getDefault());
			exbb.setLocale(Locale.getDefault());
			//продолжаем загрузку...
			isr = new InputStreamReader(new FileInputStream(getFile(folder)), "utf-8");
			p.load(isr);
			log.info("загружено");
			String prop;
			// An empty value counts as missing here and in the keyboard captions below, so a blank
			// key never clears a built-in default.
			if ((prop = p.getProperty("code")) != null && !prop.isEmpty()) {
				log.info("код скина: " + prop);
				BsConstants.SkinCode = prop;
			} else {
				log.info("код скина не найден");
			}
			
			if ((prop = p.getProperty("keyboard.digital.x")) != null && !prop.isEmpty()) {
				log.info("Текст для кнопки X: " + prop);
				BsConstants.digitalKeyboardX = prop;
			}
			if ((prop = p.getProperty("keyboard.digital.c")) != null && !prop.isEmpty()) {
				log.info("Текст для кнопки C: " + prop);
				BsConstants.digitalKeyboardC = prop;
			}
			
			if ((prop = p.getProperty("keyboard.pin.x")) != null && !prop.isEmpty()) {
				log.info("Текст для кнопки X pin: " + prop);
				BsConstants.pinKeyboardX = prop;
			}
			if ((prop = p.getProperty("keyboard.pin.c")) != null && !prop.isEmpty()) {
				log.info("Текст для кнопки C pin: " + prop);
				BsConstants.pinKeyboardC = prop;
			}
			
			if ((prop = p.getProperty("keyboard.mini.x")) != null && !prop.isEmpty()) {
				log.info("Текст для кнопки X mini: " + prop);
				BsConstants.miniKeyboardX = prop;
			}
			if ((prop = p.getProperty("keyboard.mini.c")) != null && !prop.isEmpty()) {
				log.info("Текст для кнопки C mini: " + prop);
				BsConstants.miniKeyboardC = prop;
			}
			
			Color color;
			// The regular text colour also becomes the action-button text colour; the next step
			// can then override only the action colour. Swapping the two steps would make the
			// action setting always lost.
			if ((color = loadColor(p, "color.text.regular")) != null) {
				log.info("Установлен цвет текста: " + color);
				BsConstants.textColor = color;
				BsConstants.actionTextColor = color;
			} else {
				log.info("цвет текста не найден");
			}
			
			if ((color = loadColor(p, "color.text.action.regular")) != null) {
				log.info("Установлен цвет текста на action кнопках: " + color);
				BsConstants.actionTextColor = color;
			} else {
				log.info("цвет текста на action кнопках не найден");
			}
			
			if ((color = loadColor(p, "color.text.regular.border")) != null) {
				log.info("Установлен цвет рамки текста: " + color);
				BsConstants.textBorderColor = color;
			} else {
				log.info("цвет рамки текста не найден");
			}
			
			if ((color = loadColor(p, "color.text.red")) != null) {
				log.info("Установлен красный цвет текста: " + color);
				BsConstants.textColorRed = color;
			} else {
				log.info("красный цвет текста не найден");
			}
			
			if ((color = loadColor(p, "color.text.red.border")) != null) {
				log.info("Установлен цвет рамки красного текста: " + color);
				BsConstants.textBorderColorRed = color;
			} else {
				log.info("красный цвет рамки красного текста не найден");
			}
			
			if ((color = loadColor(p, "color.background")) != null) {
				log.info("Установлен цвет фона: " + color);
				BsConstants.backColor = color;
			} else {
				log.info("цвет фона не найден");
			}
			
			// Unlike its neighbours, this colour logs nothing when it is missing or malformed.
			if ((color = loadColor(p, "panel.background")) != null) {
				BsConstants.panelColor = color;
			}
			
			if ((color = loadColor(p, "color.dialog.text")) != null) {
				log.info("Установлен цвет текста диалога: " + color);
				BsConstants.dialogTextColor = color;
			} else {
				log.info("цвет текста диалога не найден");
			}
			
			if ((color = loadColor(p, "color.invitation.text")) != null) {
				log.info("Установлен цвет текста названий полей подтверждения: " + color);
				BsConstants.invLabelTextColor = color;
			} else {
				log.info("цвет текста названий полей подтверждения не найден");
			}
			
			if ((color = loadColor(p, "color.invitation.background")) != null) {
				log.info("Установлен цвет фона полей подтверждения: " + color);
				BsConstants.invLabelBgColor = color;
			} else {
				log.info("цвет фона полей подтверждения не найден");
			}
			
			if ((color = loadColor(p, "color.price.group")) != null) {
				BsConstants.priceTitleBackground = color;
			} else {
				log.info("цвет групп прайса не найден");
			}
			
			if ((color = loadColor(p, "color.price.selected")) != null) {
				BsConstants.priceSelectedColor = color;
			} else {
				log.info("цвет выбранного поля прайса не найден");
			}
			
			if ((color = loadColor(p, "color.price.odd")) != null) {
				BsConstants.priceOddColor = color;
			} else {
				log.info("цвет нечетного поля прайса не найден");
			}
			
			if ((color = loadColor(p, "color.price.even")) != null) {
				BsConstants.priceEvenColor = color;
			} else {
				log.info("цвет четного поля прайса не найден");
			}
			
			if ((color = loadColor(p, "color.price.border")) != null) {
				BsConstants.priceTitleBorder = color;
			} else {
				log.info("цвет границы прайса не найден");
			}
			
			if ((color = loadColor(p, "color.dialog.border")) != null) {
				BsConstants.dialogBorder = color;
			} else {
				log.info("цвет рамки диалога не найден");
			}
			
			if ((color = loadColor(p, "color.dialog.borderGradient")) != null) {
				BsConstants.dialogBorderGradient = color;
			} else {
				log.info("цвет рамки диалога(градиент) не найден");
			}
			
			if ((color = loadColor(p, "color.price.title")) != null) {
				BsConstants.priceTitleColor = color;
			} else {
				log.info("цвет заголовка прайса не найден");
			}

			String size;
			// Only digits after trimming are accepted: " 14 " gives 14, while "14px" or "-2" is
			// rejected and logged. A digit string beyond int range makes parseInt throw, which
			// leaves the method through the outer catch.
			if ((size = p.getProperty("size.price.title")) != null
				&& size.trim().matches("^\\d{1,}$")) {
				BsConstants.priceTitleFont = Integer.parseInt(size.trim());
			} else {
				log.info("Размер заголовка прайса не найден");
			}
			
			if ((size = p.getProperty("size.price.group")) != null
				&& size.trim().matches("^\\d{1,}$")) {
				BsConstants.priceGroupHeight = Integer.parseInt(size.trim());
			} else {
				log.info("Высота группы прайса не найдена");
			}
			
			String border;
			if ((border = p.getProperty("border.price.rows")) != null) {
				border = border.trim();
				// With matches() requiring the whole string, only exactly "true" or "1" turn full
				// row borders on; any other present value, including "TRUE" or "yes", turns them
				// off.
				if (border.matches("^(true)|(1)$")) {
					BsConstants.priceFullBorder = true;
				} else {
					BsConstants.priceFullBorder = false;
				}
			} else {
				log.info("стиль границы строк прайса не найден");
			}
			
			// Boolean.parseBoolean accepts "true" in any case and treats everything else as false;
			// the second argument is the value used when the key is absent.
			String payStateVisible = p.getProperty("screen.menu.button.state.visible", "true");
			showStateButton = Boolean.parseBoolean(payStateVisible);

			String showCBC;
			BsConstants.showCBCButton = Boolean.parseBoolean(showCBC = p.getProperty("screen.sum.cbc.state.visible", "true"));

			String cbcButtonBig;
			BsConstants.cbcButtonBig = Boolean.parseBoolean(cbcButtonBig = p.getProperty("screen.sum.cbc.button.big", "false"));

			String showEditSum;
			BsConstants.showEditSumButton = Boolean.parseBoolean(showEditSum = p.getProperty("screen.sum.edit-sum.state.visible", "false"));

			addHotToMax = Boolean.parseBoolean(p.getProperty("screen.menu.button.hot.fill", "true"));
			// Both values stay null when their keys are absent; a null sumType makes the "sum"
			// branch of create fall through to the decor check.
			faceType = p.getProperty("face");
			log.info("Face screen type: " + faceType);
			sumType = p.getProperty("screen.sum.default");
			log.info("Sum screen type: " + sumType);

			// Any value other than "external" uses the look-and-feel label font and derives bold
			// from it, with no font files read. The external path throws if a file cannot be
			// loaded, which sends control to the catch block's Tahoma fallback.
			String fontType = p.getProperty("font.type", "external");
			if ("external".equals(fontType)) {
				FontFactory.getInstance().setRegularFont(loadFont(p.getProperty("font.regular", "tahoma.ttf")));
				FontFactory.getInstance().setBoldFont(loadFont(p.getProperty("font.bold", "tahomabd.ttf")));
			} else {
				Font font = UIManager.getDefaults().getFont("Label.font");
				FontFactory.getInstance().setRegularFont(font);
				FontFactory.getInstance().setBoldFont(font.deriveFont(Font.BOLD));
			}
			
			// parseBoolean returns false for a missing key, so the custom numeric screen is used
			// only when the property is "true" in some case.
			customNumeric = Boolean.TRUE.equals(
					Boolean.parseBoolean(p.getProperty("screen.numeric.custom")));

            // Runs last, so it is skipped whenever any earlier step throws.
            initializeSystemProperiesFromJnlp();
		} catch (Exception ex) {
			log.error("Ошибка при загрузке опций.", ex);
			// These fallback loads are not guarded, so if Tahoma itself cannot be found, the
			// exception from loadFont leaves loadByFolder.
			FontFactory.getInstance().setRegularFont(loadFont("tahoma.ttf"));
			FontFactory.getInstance().setBoldFont(loadFont("tahomabd.ttf"));
		} finally {
			try {
				// isr is still null when the failure happened before the reader was built; the
				// exception that close() then throws is swallowed by the empty catch.
				isr.close();
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Prefers img/<name>/<menu design>/messages/ under the application home. For example, a menu
	 * design "dark" tries img/bluesphere2/dark/messages/ and falls back to
	 * img/bluesphere2/messages/ if that does not exist. Any failure while asking ReferenceManager
	 * for the design leaves the suffix empty.
	 */
	private File getFolder(String name) {
		String menuDesignPath = "";
		try {
			menuDesignPath = ReferenceManager.getInstance().getMenu().getMenuDesign();
			if (menuDesignPath != null) {
				menuDesignPath = File.separator + menuDesignPath;
			} else {
				menuDesignPath = "";
			}
		} catch (Exception e) {
		}
		File file; 
		if (!(file = new File(PathUtils.getAppHome(), "/img/" + name + menuDesignPath + "/messages/")).exists()) {
			file = new File(PathUtils.getAppHome(), "/img/" + name + "/messages/");
		}
		return file;
	}
	
	/**
	 * Same choice as getFolder, but for params.properties: the design-specific file is used only
	 * if it exists and is a regular file, so a directory with that name also falls back to the
	 * shared file.
	 */
	private File getFile(String name) {
		String menuDesignPath = "";
		try {
			menuDesignPath = ReferenceManager.getInstance().getMenu().getMenuDesign();
			if (menuDesignPath != null) {
				menuDesignPath = File.separator + menuDesignPath + File.separator;
			} else {
				menuDesignPath = "";
			}
		} catch (Exception e) {
		}
		File file;
		if (!(file = new File(PathUtils.getAppHome() + File.separator + "img" + File.separator + name + menuDesignPath + File.separator + "params.properties")).exists() 
				|| !file.isFile()) {
			file = new File(PathUtils.getAppHome() + File.separator + "img" + File.separator + name + File.separator + "params.properties");
		}
		return file;
	}
	
	/**
	 * Expects exactly three comma-separated numbers with no spaces, such as "109,207,246". "109,
	 * 207, 246" fails the pattern, and "300,0,0" passes it, but the Color constructor rejects 300
	 * and the catch returns null. Every failure returns null, so callers keep their previous
	 * colour.
	 */
	protected Color loadColor(Properties p, String key){
		String prop;
		if ((prop = p.getProperty(key)) != null && prop.matches("\\d{1,3},\\d{1,3},\\d{1,3}")) {
			String[] comp = prop.split(",");
			try {
				return new Color(Integer.parseInt(comp[0]), Integer.parseInt(comp[1]), Integer.parseInt(comp[2]));
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public DialogScreen createCompleteDialog(DialogType type, String message,
			int timeout, DisplayedUserCase[] cases, UserCase defaultCase) {
		// Delegates, so complete dialogs are built exactly like ordinary ones.
		return createDialog(type, message, timeout, cases, defaultCase);
    }

	@Override
	public CustomPanel createDialogPanel(String type) {
		// Each known type gets a new panel, with the pin-code and advert panels wrapped in their
		// base screens; unknown or null types return null.
		if ("cbc".equals(type)) {
			return new BasePinCodeScreen(new BsPinCodePanel());
		} else if ("panel.calibrate".equals(type)) {
			return new BsCalibratePanel();
		} else if ("check-suggest-services".equals(type)) {
			return new CheckSuggestServicePopupScreen();
		} else if ("advt".equals(type)) {
			return new BaseAdvtCustomPanel(new BsAdvtDialogPanel());
		}

		return null;
	}

	/**
	 * Loads the font relative to the application's base path and registers it with the local
	 * graphics environment, so it can also be looked up by family name. A failed registration is
	 * only logged and the font is still returned, but a font that cannot be loaded at all raises
	 * NullPointerException for the caller to handle.
	 */
	private Font loadFont(String fontName) {
		log.info("Try to load font: " + fontName);
		Font font = FontLoader.fromBasePath(fontName);
		log.info(font == null ? "Can't load font" : "Font loaded");
		if (font == null) {
			throw new NullPointerException("Can't load font");
		}
		boolean reg;
		if (reg = GraphicsEnvironment.getLocalGraphicsEnvironment().
				registerFont(font)) {
			log.info("Successfully registered");
		} else {
			log.info("Registration is not successful");
		}
		log.info("Font family: " + font.getFamily());
		log.info("Font name: " + font.getName());
		return font;
	}

	@Override
	public DialogScreen createPayoutDialog(DialogType type, String message,
			int timeout, DisplayedUserCase[] cases, UserCase defaultCase,
			Service service) {
		// The service is not used; payout dialogs come out the same as createDialog's.
		return createDialog(type, message, timeout, cases, defaultCase);
	}

    /**
     * Copies every system property named "jnlp.<name>" to "<name>" as well, for example
     * "jnlp.foo.bar" also becomes "foo.bar". Iteration runs over a snapshot because setProperty
     * adds keys to the live system properties while the loop runs. Any exception is logged to the
     * "start" logger and stops the remaining copies.
     */
    private static void initializeSystemProperiesFromJnlp() {
        try {
            Properties properties = System.getProperties();
            Properties copiedProperties = new Properties();
            copiedProperties.putAll(properties);
            Set<Object> keys = copiedProperties.keySet();
            Iterator<Object> iterator = keys.iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                if (key instanceof String) {
                    String keyString = (String) key;
                    if (keyString.startsWith("jnlp.")) {
                        String property = System.getProperty(keyString);
                        // The pattern's "." matches any character, but since the key already
                        // starts with "jnlp.", the first match is that prefix itself, so only the
                        // prefix is removed.
                        String replacedKeyString = keyString.replaceFirst("jnlp.", "");
                        System.setProperty(replacedKeyString, property);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger("start").error(ex);
        }
    }
}
