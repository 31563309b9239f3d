/*
 * Binds menu items, service types and group entries to the kiosk skin's click buttons by picking a
 * scaled image from the image store or, when none exists, fitting the localized name as text. Most
 * binders keep the last bound object, and sometimes the locale, in the button's client properties,
 * and only reload the image when that object, or where tracked the locale, has changed. Enabled
 * state comes from the item's ButtonStatus or the service's blocked flag. The two initHotKeys
 * methods run a menu visitor over the menu tree and spread its sorted results over one big button
 * and a row of small hot buttons.
 */
package ru.torteza.skin.kengu24.utils;

import java.awt.Dimension;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.ComplexMenuItem;
import ru.torteza.gui.utils.menu.HotKeyVisitor;
import ru.torteza.gui.utils.menu.HotVisitorNg;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.compare.GroupComparable;
import ru.torteza.gui.utils.menu.compare.HotComparable;
import ru.torteza.gui.utils.menu.compare.MenuItemComparable;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;

public class ButtonHelper {

	/**
	 * Client-property key for the MenuItem or ServiceType last bound to a button; the init methods
	 * compare against it to skip redundant image loads.
	 */
	private final static String keyItem = "item";
	/**
	 * Client-property key for the Locale last used to label a button; a different locale forces a
	 * rebind even when the item is unchanged.
	 */
	private final static String langItem = "lang";
	private final static Logger log = Logger.getLogger("gui");

	/**
	 * Binds a MenuItem with no locale tracking; two items count as the same when their services
	 * have equal ids, so only a service change reloads the image.
	 */
	public static void initSmallButton(LabeledClickButton cb,
			final MenuItem mi, MenuItemState mis) {
		Object obj = cb.getClientProperty(keyItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof MenuItem) {
			MenuItem mi2 = (MenuItem) obj;
			needUpdate = mi2.getService().getId() != mi.getService().getId();
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			Icon icon = BsImageStore.getInstance().getOperatorButtonImage(
					mi.getService().getImage());
			// No image for this service: fall back to the default operator image and pressed image
			// (requested with null) and draw the service name as centered HTML text over it.
			if (icon == null) {
				cb.setIcon(BsImageStore.getInstance().getOperatorButtonImage(
						null));
				cb.setPressedIcon(BsImageStore.getInstance()
						.getOperatorButtonPressImage(null));				
				cb.setFont(FontFactory.getInstance().createBoldFont(
						"mainmenu.service"));
				cb.setText("<html><p style='width:90%' align='center'>"
						+ mi.getService().getName());
				cb.setForeground(BsConstants.textColor);
				cb.setBorder(BorderFactory.createEmptyBorder(Scaler.y(10),
						Scaler.x(10), Scaler.y(10), Scaler.x(10)));
			} else {
				cb.setIcon(icon);
				cb.setPressedIcon(BsImageStore.getInstance()
						.getOperatorButtonPressImage(
								mi.getService().getImage()));
			}
		}
		cb.putClientProperty(keyItem, mi);
		// A null state leaves the button enabled; Blocked and Hidden both disable it rather than
		// hide it.
		if (mis != null
				&& (mis.getButtonStatus() == ButtonStatus.Blocked || mis
						.getButtonStatus() == ButtonStatus.Hidden)) {
			cb.setEnabled(false);
		} else {
			cb.setEnabled(true);
		}
	}

	/**
	 * Looks for the icon under /icon/service/; when it is missing, the text is wrapped to the
	 * button's background icon width, or to the current button width if there is no background
	 * icon.
	 */
	public static void initButton(LabeledClickButton cb, final String image,
			String text) {
		
		Icon icon = BsImageStore.getInstance().getIcon(
				"/icon/service/" + image);
		// The icon goes on the inner label and its text is cleared, so an icon and wrapped text
		// are never shown together.
		if (icon != null) {
			cb.getJLabel().setIcon(icon);
			cb.getJLabel().setText(null);
		} else {
			cb.getJLabel().setIcon(null);
			if (cb.getIcon() != null) {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon()
						.getIconWidth(), cb.getFont());
			} else {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width,
						cb.getFont());
			}
		}
	}

	/**
	 * Same as initButton, but tries /icon/service/big/ first and only then falls back to
	 * /icon/service/ with the same name.
	 */
	public static void initBigButton(LabeledClickButton cb, final String image,
			String text) {
		Icon icon = BsImageStore.getInstance().getIcon("/icon/service/big/" + image);
		if (icon ==null) {
			icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
		}
		if (icon != null) {
			cb.getJLabel().setIcon(icon);
			cb.getJLabel().setText(null);
		} else {
			cb.getJLabel().setIcon(null);
			if (cb.getIcon() != null) {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon()
						.getIconWidth(), cb.getFont());
			} else {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width,
						cb.getFont());
			}
		}
	}

	/**
	 * Same fallback logic as initButton, but with images taken from /icon/face/.
	 */
	public static void initButton2(LabeledClickButton cb, final String image,
			String text) {		
		Icon icon = BsImageStore.getInstance().getIcon(
				"/icon/face/" + image);
		if (icon != null) {
			cb.getJLabel().setIcon(icon);
			cb.getJLabel().setText(null);
		} else {
			cb.getJLabel().setIcon(null);
			if (cb.getIcon() != null) {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon()
						.getIconWidth(), cb.getFont());
			} else {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width,
						cb.getFont());
			}
		}
	}

	/**
	 * Unlike the other LabeledClickButton binders, this sets the button's own icon and pressed
	 * icon rather than the inner label's.
	 */
	public static void initButton2_2(LabeledClickButton cb, final String image,
			String text) {
		Icon icon = BsImageStore.getInstance().getIcon("/icon/face2/" + image);
		// The pressed image name is derived by inserting _press before the extension, e.g. pay.png
		// becomes pay_press.png; a name without .png is left unchanged, so the normal image would
		// be looked up again.
		Icon iconpress = BsImageStore.getInstance().getIcon("/icon/face2/" + image.replace(".png", "_press.png"));
		cb.getJLabel().setIcon(null);
		if (icon != null) {
			cb.setIcon(icon);
			cb.setPressedIcon(iconpress);
			cb.getJLabel().setText(null);
		} else {
			// Without a custom icon, the button goes back to the icons stored under def_icon and
			// def_icon_press, which must have been put on the button earlier for this to restore
			// anything.
			cb.setIcon((Icon)cb.getClientProperty("def_icon"));
			cb.setPressedIcon((Icon)cb.getClientProperty("def_icon_press"));
			if (cb.getIcon() != null) {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon()
						.getIconWidth(), cb.getFont());
			} else {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width,
						cb.getFont());
			}
		}
	}
	/**
	 * Service-type variant: equality uses ServiceType.equals and the locale is not tracked, so a
	 * language switch alone does not relabel the button.
	 */
	public static void initSmallButton(LabeledClickButton cb,
			final ServiceType st) {
		Object obj = cb.getClientProperty(keyItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof ServiceType) {
			ServiceType st2 = (ServiceType) obj;
			needUpdate = !st.equals(st2);
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			initButton(cb, st.getImage(), st.getName());
		}
		cb.putClientProperty(keyItem, st);
		cb.setEnabled(true);
	}

	/**
	 * The locale must be non-null because locale.equals is called on it; a button without a stored
	 * locale gets null for l, which forces an update.
	 */
	public static void initSmallButton(LabeledClickButton cb,
			final MenuItem mi, MenuItemState mis, Locale locale) {
		Object obj = cb.getClientProperty(keyItem);
		Locale l = (Locale) cb.getClientProperty(langItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
			MenuItem mi2 = (MenuItem) obj;
			needUpdate = mi2.getService().getId() != mi.getService().getId();
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			initButton(cb, mi.getService().getImage(), RefsHelper.get(
					mi.getService(), locale).getName());
		}
		cb.putClientProperty(keyItem, mi);
		cb.putClientProperty(langItem, locale);
		if (mis != null
				&& (mis.getButtonStatus() == ButtonStatus.Blocked || mis
						.getButtonStatus() == ButtonStatus.Hidden)) {
			cb.setEnabled(false);
		} else {
			cb.setEnabled(true);
		}
	}

	/**
	 * Icon is sized to the button's preferred size with the small prefix; the title label is
	 * blanked and the unlocalized service name is drawn only when no image exists.
	 */
	public static void initSmallServiceButton(IconifiedClickButton cb,
			final ServiceType st) {
		Object obj = cb.getClientProperty(keyItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof ServiceType) {
			ServiceType st2 = (ServiceType) obj;
			needUpdate = !st.equals(st2);
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			Icon icon = BsImageStore.getInstance()
					.getButtonImageWithSize(BsImageStore.imageServicePath,
							st.getImage(), BsImageStore.imagePrefixS,
							cb.getPreferredSize(), false);
			cb.getIconLabel().setIcon(icon);
			cb.getTitleLabel().setText("");
			if (icon == null) {
				MenuButtonHelper.setTextOnButton(cb, st.getName(), cb.getSize().width, 
						cb.getFont());
			}
		}
		cb.putClientProperty(keyItem, st);
		cb.setEnabled(true);
	}

	/**
	 * Localized counterpart of the previous method: it rebinds when the service id or the locale
	 * changes and takes the fallback text from RefsHelper for that locale.
	 */
	public static void initSmallServiceButton(IconifiedClickButton cb,
			final MenuItem mi, MenuItemState mis, Locale locale) {
		Object obj = cb.getClientProperty(keyItem);
		Locale l = (Locale) cb.getClientProperty(langItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
			MenuItem mi2 = (MenuItem) obj;
			needUpdate = mi2.getService().getId() != mi.getService().getId();
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			Icon icon = BsImageStore.getInstance().getButtonImageWithSize(
					BsImageStore.imageServicePath, mi.getService().getImage(),
					BsImageStore.imagePrefixS, cb.getPreferredSize(), false);
			cb.getIconLabel().setIcon(icon);
			cb.getTitleLabel().setText("");
			if (icon == null) {
				MenuButtonHelper.setTextOnButton(cb, RefsHelper.get(
						mi.getService(), locale).getName(), cb.getSize().width, cb
						.getFont());
			}
		}
		cb.putClientProperty(keyItem, mi);
		cb.putClientProperty(langItem, locale);
		if (mis != null
				&& (mis.getButtonStatus() == ButtonStatus.Blocked || mis
						.getButtonStatus() == ButtonStatus.Hidden)) {
			cb.setEnabled(false);
		} else {
			cb.setEnabled(true);
		}
	}

	/**
	 * Binds a service group to a large iconified button. A new group reloads image and title
	 * through initGroupButton, while the same group under a new locale only rewrites the title
	 * text, keeping the loaded image.
	 */
	public static void initButton(IconifiedClickButton cb, ServiceType st,
			Locale locale, String size) {		
		Object obj = cb.getClientProperty(keyItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof ServiceType) {
			ServiceType st2 = (ServiceType) obj;
			needUpdate = !st.equals(st2);
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			initGroupButton(cb, st.getImage(), RefsHelper.get(st, locale)
					.getName(), size);
		} else {
			Locale l = (Locale) cb.getClientProperty(langItem);
			if (!locale.equals(l)) {
				MenuButtonHelper
						.setTextOnButton(cb.getTitleLabel(), RefsHelper.get(st,
								locale).getName(), cb.getTitleLabel().getSize().width, cb
								.getFont());
			}
		}
		cb.putClientProperty(keyItem, st);
		cb.putClientProperty(langItem, locale);
		// getBlocked is compared with Boolean.TRUE, so a null flag counts as not blocked and
		// leaves the button enabled.
		cb.setEnabled(!Boolean.TRUE.equals(st.getBlocked()));
	}

	/**
	 * The caller supplies the image size prefix, e.g. imagePrefixL when initHotKeys fills the big
	 * button.
	 */
	public static void initButton(IconifiedClickButton cb, final MenuItem mi,
			MenuItemState mis, Locale locale, String size) {
		Object obj = cb.getClientProperty(keyItem);
		Locale l = (Locale) cb.getClientProperty(langItem);
		boolean needUpdate = false;
		if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
			MenuItem mi2 = (MenuItem) obj;
			needUpdate = mi2.getService().getId() != mi.getService().getId();
		} else {
			needUpdate = true;
		}
		if (needUpdate) {
			Icon icon = BsImageStore.getInstance().getButtonImageWithSize(
					BsImageStore.imageServicePath, mi.getService().getImage(),
					size, cb.getPreferredSize(), false);
			if (icon != null) {
				cb.getIconLabel().setIcon(icon);
				cb.getTitleLabel().setText("");
			} else {
				cb.getIconLabel().setIcon(null);
				MenuButtonHelper.setTextOnButton(cb, RefsHelper.get(
						mi.getService(), locale).getName(), cb.getSize().width, cb
						.getFont());
			}
		}
		cb.putClientProperty(keyItem, mi);
		cb.putClientProperty(langItem, locale);
		if (mis != null
				&& (mis.getButtonStatus() == ButtonStatus.Blocked || mis
						.getButtonStatus() == ButtonStatus.Hidden)) {
			cb.setEnabled(false);
		} else {
			cb.setEnabled(true);
		}
	}

	public static void initButton(LabeledClickButton cb, final String image,
			String text, String size) {		
		Icon icon = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imageServicePath,
				image, size, cb.getPreferredSize(),false);
		if (icon != null) {
			cb.getJLabel().setIcon(icon);
			cb.getJLabel().setText(null);
		} else {
			cb.getJLabel().setIcon(null);
			if (cb.getIcon() != null) {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon()
						.getIconWidth(), cb.getFont());
			} else {
				MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width,
						cb.getFont());
			}
		}
	}

	/**
	 * Group images are requested at a fixed 296 by 130 design size, passed through Scaler, instead
	 * of the button's own size, and the title text is always rewritten, even when an image is
	 * found.
	 */
	public static void initGroupButton(IconifiedClickButton cb, String image,
			String text, String size) {				
		Icon icon = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imageGroupPath, image,
				size, new Dimension(Scaler.x(296), Scaler.y(130)), false);
		
		cb.getIconLabel().setIcon(icon);
		MenuButtonHelper.setTextOnButton(cb.getTitleLabel(), text, cb
				.getTitleLabel().getSize().width, cb.getFont());
	}

	/**
	 * Puts either the service image or, when it is missing, the service name wrapped to size.width
	 * onto a plain label; the hot-key font is set first so the text fitting measures with it.
	 */
	public static void initSmallImagedLabel(JLabel titleLabel, ServiceType st,
			Dimension size, String imageSize, String path) {
		titleLabel.setFont(FontFactory.getInstance().createFont(
				"mainmenu.hotkeybutton"));
		Icon icon = BsImageStore.getInstance().getButtonImageWithSize(path,
				st.getImage(), imageSize, size, false);
		if (icon != null) {
			titleLabel.setIcon(icon);
		} else {
			titleLabel.setIcon(null);
			MenuButtonHelper.setTextOnButton(titleLabel, st.getName(),
					size.width, titleLabel.getFont());
		}
	}

	/**
	 * Every hot button is hidden first, so buttons without a result stay hidden after a shorter
	 * list. The first result goes to the big button when one is given, and the rest fill
	 * hotButtons in order.
	 */
	public static int initHotKeys(IconifiedClickButton bigButton,
			IconifiedClickButton hotButtons[], int hotMax, boolean addHotToMax,
			Locale locale, ServiceType currentST) {
		for (IconifiedClickButton hotButton : hotButtons) {
			hotButton.setVisible(false);
		}		
		// The visitor walks only the menu below currentST; hotMax and addHotToMax are passed
		// through to control how many hot items it returns.
		HotVisitorNg hkv = new HotVisitorNg(hotMax, addHotToMax, false, true);
		MenuUtils.processMenu(hkv, currentST);
		List<HotComparable> res = hkv.getSortedItems();
		if (res != null && !res.isEmpty()) {
			// index becomes 1 once the first item has gone to the big button,
			// so the following items start at hotButtons[0]
			int index = 0;
			// With a big button, one more result than there are hot buttons fits. Example: 3 hot
			// buttons and 5 results; i=0 goes to the big button and index becomes 1, i=1..3 fill
			// hotButtons[0..2], and i=4 stops the loop.
			for (int i = 0; i < res.size()
					&& i < (bigButton != null ? hotButtons.length + 1
							: hotButtons.length); i++) {				
				if (res.get(i) instanceof MenuItemComparable) {
					MenuItemComparable mic = (MenuItemComparable) res.get(i);
					ComplexMenuItem mi = mic.getItem();
					if (index == 0 && bigButton != null) {
						ButtonHelper.initButton(bigButton, mi.getMenuItem(), mi
								.getState(), locale, BsImageStore.imagePrefixL);
						// Repeats the enable rule after initButton so the big button reflects the
						// item's Blocked or Hidden status.
						if (mi.getState() != null
								&& (mi.getState().getButtonStatus() == ButtonStatus.Blocked || mi
										.getState().getButtonStatus() == ButtonStatus.Hidden)) {
							bigButton.setEnabled(false);
						} else {
							bigButton.setEnabled(true);
						}
						index++;
					} else {
						ButtonHelper.initSmallServiceButton(hotButtons[i
								- index], mi.getMenuItem(), mi.getState(),
								locale);
						hotButtons[i - index].setVisible(true);
					}
				} else if (res.get(i) instanceof GroupComparable) {
					GroupComparable gc = (GroupComparable) res.get(i);
					ServiceType st = gc.getServiceType();
					if (index == 0 && bigButton != null) {
						ButtonHelper.initButton(bigButton, st, locale,
								BsImageStore.imagePrefixL);
						if (st.getBlocked() || st.getHidden()) {
							bigButton.setEnabled(false);
						} else {
							bigButton.setEnabled(true);
						}
						index++;
					} else {
						ButtonHelper.initSmallServiceButton(hotButtons[i
								- index], st);
						hotButtons[i - index].setVisible(true);
					}
				}
			}
			// Returns the number of results the visitor found, which can exceed the number of
			// buttons actually filled.
			return res.size();
		}
		return 0;
	}

	/**
	 * Uses HotKeyVisitor over the whole menu and returns an array. Its first entry goes to the big
	 * button, and entry i goes to hotButtons[i] starting at i=1, so hotButtons[0] is not set here
	 * and buttons past the result count are neither hidden nor changed.
	 */
	public static int initHotKeys(IconifiedClickButton bigButton,
			IconifiedClickButton hotButtons[], int hotMax, boolean addHotToMax,
			Locale locale) {
		HotKeyVisitor hkv = new HotKeyVisitor(hotMax, addHotToMax);
		MenuUtils.processMenu(hkv);
		ComplexMenuItem items[] = hkv.getSortedItems();
		
		if (items.length > 0 && items[0] != null) {
			ButtonHelper.initButton(bigButton, items[0].getMenuItem(), items[0]
					.getState(), locale, BsImageStore.imagePrefixL);
		}
		// The big button is enabled when there are no items, when the first item is null or has no
		// state, or when its status is neither Blocked nor Hidden.
		if (items.length > 0 && items[0] != null
				&& items[0].getState() != null
				&& (items[0].getState().getButtonStatus() == ButtonStatus.Blocked || items[0]
						.getState().getButtonStatus() == ButtonStatus.Hidden)) {
			bigButton.setEnabled(false);
		} else {
			bigButton.setEnabled(true);
		}
		for (int i = 1; i < items.length && i < hotButtons.length; i++) {
			ComplexMenuItem cmi = items[i];
			final IconifiedClickButton button = hotButtons[i];
			ButtonHelper.initSmallServiceButton(button, cmi.getMenuItem(), cmi
					.getState(), locale);
			if (cmi != null
					&& cmi.getState() != null
					&& (cmi.getState().getButtonStatus() == ButtonStatus.Blocked || cmi
							.getState().getButtonStatus() == ButtonStatus.Hidden)) {
				button.setEnabled(false);
			} else {
				button.setEnabled(true);
			}
			button.setVisible(true);
		}
		// Returns the array length, which counts all entries the visitor returned, not the buttons
		// filled.
		return items.length;
	}
}
