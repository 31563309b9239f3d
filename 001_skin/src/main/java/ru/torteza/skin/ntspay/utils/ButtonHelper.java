package ru.torteza.skin.ntspay.utils;

import java.util.Locale;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JComponent;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.ntspay.BsImageStore;

/**
 * Fills menu buttons with a group or a menu item. The object shown is kept in the button's "item"
 * client property, which is what the menu's CommonButtonListener reports on a press, and the
 * locale in "lang". A repeated call with the same object and locale skips the redraw; the enabled
 * state is set on every call. ElementFactory.reinit* clear both properties, so a reused button is
 * always redrawn.
 */
public class ButtonHelper {

	private static final String keyItem = "item";

	private static final String langItem = "lang";

	/**
	 * Group button of the face and coffee layers. Its background comes from ElementFactory, so only
	 * the group name is drawn over it.
	 */
	public static void initFaceGroupButton( ClickButton cb, ServiceType st, Locale locale ) {
		if ( needUpdate( cb, st, locale ) ) {
			setText( cb, RefsHelper.get( st, locale ).getName() );
		}
		store( cb, st, locale );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	/**
	 * A labeled button shows the group icon, or the name when there is none. A plain button (the hot
	 * buttons) shows the name over its own background.
	 */
	public static void initSmallButton( ClickButton cb, ServiceType st, Locale locale ) {
		if ( needUpdate( cb, st, locale ) ) {
			String name = RefsHelper.get( st, locale ).getName();
			if ( cb instanceof LabeledClickButton ) {
				showIconOrText( (LabeledClickButton)cb, getGroupIcon( "", st.getImage() ), name );
			} else {
				setText( cb, name );
			}
		}
		store( cb, st, locale );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	public static void initSmallButton( ClickButton cb, MenuItem mi, MenuItemState mis, Locale locale ) {
		if ( needUpdate( cb, mi, locale ) ) {
			String name = RefsHelper.get( mi.getService(), locale ).getName();
			if ( cb instanceof LabeledClickButton ) {
				showIconOrText( (LabeledClickButton)cb, getServiceIcon( "", mi.getService().getImage() ), name );
			} else {
				setText( cb, name );
			}
		}
		store( cb, mi, locale );
		cb.setEnabled( !isBlocked( mi, mis ) );
	}

	/**
	 * Group tile: the group icon goes to the icon label and the name to the title label.
	 */
	public static void initButton( IconifiedClickButton cb, ServiceType st, Locale locale ) {
		if ( needUpdate( cb, st, locale ) ) {
			cb.getIconLabel().setIcon( getIcon( "/icon/group/", st.getImage() ) );
			MenuButtonHelper.setTextOnButton( cb.getTitleLabel(), RefsHelper.get( st, locale ).getName(),
					cb.getTitleLabel().getSize().width, cb.getFont() );
		}
		store( cb, st, locale );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	/**
	 * Small button of the style named by prefix ("service_", "face_"). The button face is set back
	 * to defaultImage and its "_press" pair. The icon is looked up first under prefix + image, then
	 * under the plain image; without either the name is shown.
	 */
	public static void initSmallButton2( LabeledClickButton cb, String prefix, String defaultImage, ServiceType st, Locale locale ) {
		if ( needUpdate( cb, st, locale ) ) {
			setFace( cb, defaultImage );
			showIconOrText( cb, getGroupIcon( prefix, st.getImage() ), RefsHelper.get( st, locale ).getName() );
		}
		store( cb, st, locale );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	public static void initSmallButton2( LabeledClickButton cb, String prefix, String defaultImage, MenuItem mi, MenuItemState mis,
			Locale locale ) {
		if ( needUpdate( cb, mi, locale ) ) {
			setFace( cb, defaultImage );
			showIconOrText( cb, getServiceIcon( prefix, mi.getService().getImage() ), RefsHelper.get( mi.getService(), locale ).getName() );
		}
		store( cb, mi, locale );
		cb.setEnabled( !isBlocked( mi, mis ) );
	}

	/**
	 * The screen type's image prefix ("" when there is none) is put before the group image. No
	 * locale is given here, so the name is the group's own.
	 */
	public static void initCustomButton( LabeledClickButton cb, ScreenType scrt, ServiceType st ) {
		Object obj = cb.getClientProperty( keyItem );
		if ( !( obj instanceof ServiceType ) || !st.equals( obj ) ) {
			String prefix = scrt == null || scrt.getImgPrefix() == null ? "" : scrt.getImgPrefix();
			showIconOrText( cb, getGroupIcon( prefix, st.getImage() ), st.getName() );
		}
		cb.putClientProperty( keyItem, st );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	/**
	 * Service button of the face layer: the logo is mixed onto the operator background. Without a
	 * logo the plain operator background shows the name.
	 */
	public static void initMenuFaceButton( ClickButton cb, ServiceType st, Locale locale ) {
		if ( needUpdate( cb, st, locale ) ) {
			String image = st.getImage();
			boolean noImage = image == null || image.isEmpty();
			initFace( cb, noImage ? null : BsImageStore.getInstance().getMiniGroupButtonImage( image ),
					noImage ? null : BsImageStore.getInstance().getMiniGroupButtonPressImage( image ),
					RefsHelper.get( st, locale ).getName() );
		}
		store( cb, st, locale );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	public static void initMenuFaceButton( ClickButton cb, MenuItem mi, MenuItemState mis, Locale locale ) {
		if ( needUpdate( cb, mi, locale ) ) {
			String image = mi.getService().getImage();
			boolean noImage = image == null || image.isEmpty();
			initFace( cb, noImage ? null : BsImageStore.getInstance().getOperatorButtonImage( image ),
					noImage ? null : BsImageStore.getInstance().getOperatorButtonPressImage( image ),
					RefsHelper.get( mi.getService(), locale ).getName() );
		}
		store( cb, mi, locale );
		cb.setEnabled( !isBlocked( mi, mis ) );
	}

	/**
	 * Big coffee button: the icon, or the name when there is none, goes on the label over the
	 * button's own background.
	 */
	public static void initMenuFaceCoffeeButton( LabeledClickButton cb, ServiceType st, Locale locale ) {
		if ( needUpdate( cb, st, locale ) ) {
			showIconOrText( cb, getGroupIcon( "", st.getImage() ), RefsHelper.get( st, locale ).getName() );
		}
		store( cb, st, locale );
		cb.setEnabled( !Boolean.TRUE.equals( st.getBlocked() ) );
	}

	public static void initMenuFaceCoffeeButton( LabeledClickButton cb, MenuItem mi, MenuItemState mis, Locale locale ) {
		if ( needUpdate( cb, mi, locale ) ) {
			showIconOrText( cb, getServiceIcon( "", mi.getService().getImage() ), RefsHelper.get( mi.getService(), locale ).getName() );
		}
		store( cb, mi, locale );
		cb.setEnabled( !isBlocked( mi, mis ) );
	}

	private static boolean needUpdate( JComponent cb, ServiceType st, Locale locale ) {
		Object obj = cb.getClientProperty( keyItem );
		return !( obj instanceof ServiceType ) || !st.equals( obj ) || !Objects.equals( locale, cb.getClientProperty( langItem ) );
	}

	/**
	 * Menu items are compared by service id and name.
	 */
	private static boolean needUpdate( JComponent cb, MenuItem mi, Locale locale ) {
		Object obj = cb.getClientProperty( keyItem );
		if ( !( obj instanceof MenuItem ) || !Objects.equals( locale, cb.getClientProperty( langItem ) ) ) {
			return true;
		}
		MenuItem mi2 = (MenuItem)obj;
		return mi2.getService().getId() != mi.getService().getId()
				|| !Objects.equals( mi2.getService().getName(), mi.getService().getName() );
	}

	private static void store( JComponent cb, Object item, Locale locale ) {
		cb.putClientProperty( keyItem, item );
		cb.putClientProperty( langItem, locale );
	}

	/**
	 * Blocked by the schedule, or by a Blocked or Hidden state. A null state leaves only the
	 * schedule.
	 */
	private static boolean isBlocked( MenuItem mi, MenuItemState mis ) {
		return MenuUtils.isMenuItemBlockedSchedule( mi )
				|| ( mis != null && ( mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden ) );
	}

	private static Icon getIcon( String folder, String image ) {
		if ( image == null || image.isEmpty() ) {
			return null;
		}
		return BsImageStore.getInstance().getIcon( folder + image );
	}

	/**
	 * prefix + image first, then the plain image.
	 */
	private static Icon getServiceIcon( String prefix, String image ) {
		Icon icon = prefix.isEmpty() ? null : getIcon( "/icon/service/" + prefix, image );
		return icon != null ? icon : getIcon( "/icon/service/", image );
	}

	/**
	 * The group folder with and without the prefix, then the service folder.
	 */
	private static Icon getGroupIcon( String prefix, String image ) {
		Icon icon = prefix.isEmpty() ? null : getIcon( "/icon/group/" + prefix, image );
		if ( icon == null ) {
			icon = getIcon( "/icon/group/", image );
		}
		return icon != null ? icon : getIcon( "/icon/service/", image );
	}

	/**
	 * "buttons/help.png" gives the pair help.png / help_press.png.
	 */
	private static void setFace( ClickButton cb, String image ) {
		cb.setIcon( BsImageStore.getInstance().getIcon( image ) );
		cb.setPressedIcon( BsImageStore.getInstance().getIcon( image.replace( ".png", "_press.png" ) ) );
	}

	/**
	 * A found face replaces the button's images and clears the text. Otherwise the operator
	 * background of ElementFactory.createServiceButton is put back with the name on it.
	 */
	private static void initFace( ClickButton cb, Icon face, Icon facePress, String text ) {
		if ( cb instanceof LabeledClickButton ) {
			( (LabeledClickButton)cb ).getJLabel().setIcon( null );
		}
		if ( face != null ) {
			cb.setIcon( face );
			cb.setPressedIcon( facePress != null ? facePress : face );
			setText( cb, null );
		} else {
			setFace( cb, "/buttons/service/operator.png" );
			setText( cb, text );
		}
	}

	private static void showIconOrText( LabeledClickButton cb, Icon icon, String text ) {
		if ( icon != null ) {
			cb.getJLabel().setIcon( icon );
			cb.getJLabel().setText( null );
		} else {
			cb.getJLabel().setIcon( null );
			setText( cb, text );
		}
	}

	/**
	 * The text is fitted to the width of the button's background image, or to the button's width
	 * when it has none. Null clears it; a labeled button carries its text on its label.
	 */
	private static void setText( ClickButton cb, String text ) {
		if ( text == null ) {
			if ( cb instanceof LabeledClickButton ) {
				( (LabeledClickButton)cb ).getJLabel().setText( null );
			} else {
				cb.setText( null );
			}
		} else if ( cb.getIcon() != null ) {
			MenuButtonHelper.setTextOnButton( cb, text, cb.getIcon().getIconWidth(), cb.getFont() );
		} else {
			MenuButtonHelper.setTextOnButton( cb, text, cb.getSize().width, cb.getFont() );
		}
	}
}
