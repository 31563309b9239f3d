/*
 * Static factory methods that build the skin's buttons, background images and header panels. Each
 * method loads images from the BsImageStore singleton by path, takes fonts from FontFactory and
 * colors from BsConstants, and then sizes the component in one of two ways: to fixed Scaler-scaled
 * dimensions, or to the size of the loaded icon. Many buttons get an "icon" client property
 * holding the image file name without its folder. BsConstants.getSubSkinCode() picks sub-skin
 * image variants and decides which header panel class is used. The class keeps no state of its
 * own, and every button and panel method returns a newly constructed component.
 */
package ru.torteza.skin.alltime24.factory;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.content.panel.add.head.EmptyPanel;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.panel.add.head.MainHeaderPanel;
import ru.torteza.skin.alltime24.shell.gui.components.Ico2LabelClickButton;
import ru.torteza.skin.alltime24.shell.gui.components.LabeledToggleButton;

public class ElementFactory {

	public static IconifiedClickButton createServiceButton() {
		// The icon may be null when the image is missing, so the button width passed to the
		// constructor falls back to Scaler.x(161).
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/service/service.png");
		// Both axes are a scaled 5-unit margin, a FILL cell (-1 in TableLayout) and another
		// margin, so the inner cell takes whatever space the margins leave.
		TableLayout tl = new TableLayout(new double[] { Scaler.x(5), -1,
				Scaler.x(5) }, new double[] { Scaler.x(5), -1, Scaler.x(5) });

		// The first constraint spans all three columns and rows, centered. The second puts its
		// target in the inner cell, centered horizontally and filling vertically.
		IconifiedClickButton icb = new IconifiedClickButton(
				(icon == null ? Scaler.x(161) : icon.getIconWidth()),
				"0,0,2,2,c,c", "1,1,c,f", tl);

		icb.setFont(FontFactory.getInstance().createBoldFont(
				"mainmenu.service"));
		icb.setIcon(icon);

		icb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/service_press.png"));

		icb.getTitleLabel().setForeground(BsConstants.getTextColorGray());
		icb.getTitleLabel().setFont(
				FontFactory.getInstance().createBoldFont("mainmenu.service"));
		icb.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);

		icb.getIconLabel().setForeground(BsConstants.getTextColorGray());
		icb.getIconLabel().setFont(
				FontFactory.getInstance().createBoldFont("mainmenu.service"));

		// Setting the current, minimum, maximum and preferred sizes to the same value pins the
		// button at 168x160 scaled, whatever the size of the icon.
		Dimension dim = new Dimension(Scaler.x(168), Scaler.y(160));
		icb.setSize(dim);
		icb.setMinimumSize(dim);
		icb.setMaximumSize(dim);
		icb.setPreferredSize(dim);
		
		// Only the bare file name is stored here, not the resource path used to load it.
		icb.putClientProperty("icon", "service.png");

		return icb;
	}
	
	/**
	 * A flat variant with no TableLayout: black title, dark red hint label, and a wide fixed size.
	 */
	public static Ico2LabelClickButton createServiceILButton() {
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/service/service_flat.png");

		Ico2LabelClickButton icb = new Ico2LabelClickButton();

		icb.setFont(FontFactory.getInstance().createBoldFont(
				"mainmenu.service"));
		icb.setIcon(icon);

		icb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/service_flat_press.png"));

		icb.getTitleLabel().setForeground(BsConstants.getTextColorBlack());
		icb.getTitleLabel().setFont(
				FontFactory.getInstance().createBoldFont("mainmenu.service.btn.title"));
		icb.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);

		icb.getHintLabel().setForeground(BsConstants.textColorDRed);
		icb.getHintLabel().setFont(
				FontFactory.getInstance().createFont("mainmenu.service.btn.hint"));
		icb.getHintLabel().setHorizontalAlignment(SwingConstants.CENTER);
		
		icb.getIconLabel().setForeground(BsConstants.getTextColorGray());
		icb.getIconLabel().setFont(
				FontFactory.getInstance().createBoldFont("mainmenu.service"));

		Dimension dim = new Dimension(Scaler.x(571), Scaler.y(100));
		icb.setSize(dim);
		icb.setMinimumSize(dim);
		icb.setMaximumSize(dim);
		icb.setPreferredSize(dim);
		
		icb.putClientProperty("icon", "service_flat.png");

		return icb;
	}	

	/**
	 * Passes a null iconName. Swing's putClientProperty with a null value removes the key, so
	 * these buttons end up with no "icon" property.
	 */
	public static IconifiedClickButton createServiceButton(String imagePath, String imagePressPath) {
		return createServiceButton(imagePath, imagePressPath, null);
	}
	
	public static IconifiedClickButton createServiceButton(String imagePath, String imagePressPath, String iconName) {
		ImageIcon icon = BsImageStore.getInstance().getIcon(imagePath);
		TableLayout tl = new TableLayout(new double[] { Scaler.x(5), -1,
				Scaler.x(5) }, new double[] { Scaler.x(5), -1, Scaler.x(5) });

		// When the image is missing, the width falls back to 168 here, while the no-argument
		// version falls back to 161.
		IconifiedClickButton icb = new IconifiedClickButton(
				(icon == null ? Scaler.x(168) : icon.getIconWidth()),
				"0,0,2,2,c,c", "1,1,c,f", tl);

		icb.setFont(FontFactory.getInstance().createBoldFont(
				"mainmenu.service"));
		icb.setIcon(icon);
		icb.setPressedIcon(BsImageStore.getInstance().getIcon(imagePressPath));

		icb.getTitleLabel().setForeground(BsConstants.getTextColorGray());
		icb.getTitleLabel().setFont(
				FontFactory.getInstance().createBoldFont("mainmenu.service"));
		icb.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);

		icb.getIconLabel().setForeground(BsConstants.getTextColorGray());
		icb.getIconLabel().setFont(
				FontFactory.getInstance().createBoldFont("mainmenu.service"));

		icb.setIcon(BsImageStore.getInstance().getIcon(imagePath));

		// Only the preferred size follows the icon; the current, minimum and maximum sizes are
		// left alone. If the icon is missing, no size is set at all.
		if (icb.getIcon() != null) {
			icb.setPreferredSize(new Dimension(icb.getIcon().getIconWidth(),
					icb.getIcon().getIconHeight()));
		}
		icb.putClientProperty("icon", iconName);

		return icb;
	}

	public static LabeledClickButton createGroupButton() {
		LabeledClickButton lcb = new LabeledClickButton();

		lcb.setFont(FontFactory.getInstance().createBoldFont(30));
		lcb.getJLabel().setFont(FontFactory.getInstance().createBoldFont(30));

		lcb.setHorizontalAlignment(SwingConstants.CENTER);
		lcb.getJLabel().setHorizontalAlignment(SwingConstants.CENTER);

		lcb.setForeground(BsConstants.getTextColorGray());
		lcb.getJLabel().setForeground(BsConstants.getTextColorGray());

		// This method needs group.png to load, because the icon's width and height are read below
		// without a null check.
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/service/group.png");
		lcb.setIcon(icon);

		lcb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/group_press.png"));

		Dimension dim = new Dimension(icon.getIconWidth(),
				icon.getIconHeight());
		lcb.setSize(dim);
		lcb.setMinimumSize(dim);
		lcb.setMaximumSize(dim);
		lcb.setPreferredSize(dim);
		
		lcb.putClientProperty("icon", "group.png");

		return lcb;
	}

	public static IconifiedClickButton createGroupTopButton() {
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/service/group_top.png");

		// Rows are margin, 0.72, FILL and margin. TableLayout treats values between 0 and 1 as a
		// share of the space left after the fixed sizes. If Scaler.x(5) is 5 and the height is
		// 200, then 190 remains, the 0.72 row gets about 137 and the FILL row gets about 53.
		TableLayout table_up = new TableLayout(new double[] { Scaler.x(5), -1,
				Scaler.x(5) }, new double[] { Scaler.x(5), 0.72, -1, Scaler.x(5) });

		IconifiedClickButton icb = new IconifiedClickButton(
				(icon == null ? Scaler.x(168) : icon.getIconWidth()),
				"0,0,2,3,c,c", "1,2,c,f", table_up);

		icb.setFont(FontFactory.getInstance().createBoldFont(20));
		icb.getTitleLabel().setFont(
				FontFactory.getInstance().createBoldFont(20));

		icb.setHorizontalAlignment(SwingConstants.CENTER);
		icb.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);

		icb.setForeground(BsConstants.textColorDRed);
		icb.getTitleLabel().setForeground(BsConstants.textColorDRed);
		// The title starts hidden; createInfoTopButton reuses this button and shows the title.
		icb.getTitleLabel().setVisible(false);

		icb.setIcon(icon);

		icb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/group_top_press.png"));

		// If the image is missing, no size is set, and the constructor's fallback width is the
		// only size hint the button has.
		if (icon != null) {
			Dimension dim = new Dimension(icon.getIconWidth(),
					icon.getIconHeight());
			icb.setSize(dim);
			icb.setMinimumSize(dim);
			icb.setMaximumSize(dim);
			icb.setPreferredSize(dim);
		}
		
		icb.putClientProperty("icon", "group_top.png");

		return icb;
	}

	public static IconifiedClickButton createInfoTopButton() {
		IconifiedClickButton button = createGroupTopButton();
		button.getTitleLabel().setVisible(true);
		return button;
	}

	/**
	 * The index goes straight into the file names: index 3 loads group_right_3.png and
	 * group_right_3_press.png and tags the button "group_right_3.png".
	 */
	public static IconifiedClickButton createGroupRightButton(int index) {
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/service/group_right_" + index + ".png");

		// The same layout as the top button, except the upper row takes 0.70 of the remaining
		// height.
		TableLayout table_up = new TableLayout(new double[] { Scaler.x(5), -1,
				Scaler.x(5) }, new double[] { Scaler.x(5), 0.70, -1, Scaler.x(5) });

		IconifiedClickButton icb = new IconifiedClickButton(
				(icon == null ? Scaler.x(168) : icon.getIconWidth()),
				"0,0,2,3,c,c", "1,2,c,f", table_up);

		icb.setFont(FontFactory.getInstance().createBoldFont(20));
		icb.getTitleLabel()
				.setFont(FontFactory.getInstance().createFont(20));

		icb.setHorizontalAlignment(SwingConstants.CENTER);
		icb.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);

		// White foreground for both the button and its title. The title label uses a regular font,
		// not a bold one.
		icb.setForeground(BsConstants.getTextColorWhite());
		icb.getTitleLabel().setForeground(BsConstants.getTextColorWhite());
		icb.getTitleLabel().setVisible(false);

		icb.setIcon(icon);

		icb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/group_right_" + index + "_press.png"));

		if (icon != null) {
			Dimension dim = new Dimension(icon.getIconWidth(),
					icon.getIconHeight());
			icb.setSize(dim);
			icb.setMinimumSize(dim);
			icb.setMaximumSize(dim);
			icb.setPreferredSize(dim);
		}

		icb.putClientProperty("icon", "group_right_" + index + ".png");
		
		return icb;
	}

	public static LabeledToggleButton createOfferMenuToggleButton() {
		LabeledToggleButton ltb = new LabeledToggleButton();

		ltb.setFont(FontFactory.getInstance().createBoldFont(15));
		ltb.getJLabel()
				.setFont(FontFactory.getInstance().createBoldFont(15));

		ltb.setHorizontalAlignment(SwingConstants.CENTER);
		ltb.getJLabel().setHorizontalAlignment(SwingConstants.CENTER);

		ltb.setForeground(BsConstants.getTextColorGray());
		ltb.getJLabel().setForeground(BsConstants.getTextColorGray());

		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/offer/terminal.png");
		// The terminal images go through setImage and setImagePress, not through the icon setters.
		ltb.setImage(icon);

		ltb.setImagePress(BsImageStore.getInstance().getIcon(
				"/buttons/offer/terminal_press.png"));

		if (icon != null) {
			Dimension dim = new Dimension(icon.getIconWidth(),
					icon.getIconHeight());
			ltb.setSize(dim);
			ltb.setMinimumSize(dim);
			ltb.setMaximumSize(dim);
			ltb.setPreferredSize(dim);
		}
		// The standard icon and pressed icon are cleared, so the images stay only in the fields
		// set through setImage and setImagePress.
		ltb.setIcon(null);
		ltb.setPressedIcon(null);
		return ltb;
	}

	public static LabeledClickButton createMainGroupButton() {
		LabeledClickButton lcb = new LabeledClickButton();

		lcb.getJLabel().setFont(FontFactory.getInstance().createBoldFont(30));

		// With a sub-skin code such as "red", this tries group_main_red.png and
		// group_main_red_press.png first.
		ImageIcon icon = BsImageStore.getInstance().getIcon(
				"/buttons/service/group_main_"
						+ BsConstants.getSubSkinCode() + ".png");
		ImageIcon pressIcon = BsImageStore.getInstance().getIcon(
				"/buttons/service/group_main_"
						+ BsConstants.getSubSkinCode() + "_press.png");
		// The generic pair replaces both images only when the sub-skin main image is missing. If
		// the main image exists but its pressed image does not, pressIcon stays null.
		if (icon == null) {
			icon = BsImageStore.getInstance().getIcon(
					"/buttons/service/group_main.png");
			pressIcon = BsImageStore.getInstance().getIcon(
					"/buttons/service/group_main_press.png");
		}

		// Only the preferred size follows the icon. If neither image loads, the button has no icon
		// and no size set here.
		if (icon != null) {
			lcb.setPreferredSize(new Dimension(icon.getIconWidth(), icon
					.getIconHeight()));
		}
		lcb.setIcon(icon);
		lcb.setPressedIcon(pressIcon);

		lcb.getJLabel().setHorizontalAlignment(SwingConstants.CENTER);
		lcb.getJLabel().setForeground(BsConstants.getTextColor());
		return lcb;
	}

	public static LabeledClickButton createSmallButton() {
		LabeledClickButton button = new LabeledClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		// These paths have no leading slash, unlike the other lookups in this class.
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/help.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/help_press.png"));
		button.setForeground(BsConstants.getTextColor());
		button.getJLabel().setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Lookup order for suffix "menu" and sub-skin "red": getImage("bg_menu_red.png"), then
	 * getBackGround("bg_menu"), then getImage("bg_menu.png"), and finally getBackGround("bg").
	 * Each step runs only if the one before returned null.
	 */
	public static Image getBackgroud(String suffix) {
		// A null suffix is treated as empty. A blank suffix gets no underscore and is kept as it
		// is, so an empty suffix looks up "bg_red.png", "bg" and "bg.png".
		suffix = (suffix == null ? "" : suffix);
		if (!suffix.trim().isEmpty()) {
			suffix = "_" + suffix;
		}
		Image image = BsImageStore.getInstance().getImage(
				"bg" + suffix + "_" + BsConstants.getSubSkinCode()
						+ ".png");
		if (image == null) {
			image = BsImageStore.getInstance().getBackGround(
					"bg" + suffix);
		}

		if (image == null) {
			image = BsImageStore.getInstance().getImage(
					"bg" + suffix + ".png");
		}

		if (image == null) {
			// The last fallback is returned without a check, so the result can still be null if
			// the store has no "bg" background either.
			return BsImageStore.getInstance().getBackGround("bg");
		} else {
			return image;
		}
	}

	public static Image getBackgroud() {
		return getBackgroud("");
	}

	public static HeaderPanel getHeaderPanel() {
		// Sub-skin codes ending in "_notop" get an EmptyPanel; every other code gets a
		// MainHeaderPanel.
		if ((BsConstants.getSubSkinCode()).endsWith("_notop")) {
			return new EmptyPanel();
		} else {
			return new MainHeaderPanel();
		}
	}

	public static LabeledClickButton createSelectorButton() {
		LabeledClickButton lcb = new LabeledClickButton(0.0, 0.0,
				Scaler.x(10), Scaler.x(7));

		lcb.setFont(FontFactory.getInstance().createBoldFont(
				"mainmenu.service"));

		lcb.setIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/bt_provajder.png"));

		lcb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/service/bt_provajder_press.png"));

		lcb.getJLabel().setForeground(BsConstants.getTextColorGray());

		// The same fixed 168x160 scaled size as the service button, pinned on all four size
		// properties.
		Dimension dim = new Dimension(Scaler.x(168), Scaler.y(160));
		lcb.setSize(dim);
		lcb.setMinimumSize(dim);
		lcb.setMaximumSize(dim);
		lcb.setPreferredSize(dim);

		return lcb;
	}

	public static LabeledClickButton create2ColumnSelectorButton() {
		LabeledClickButton lcb = new LabeledClickButton(0.0, 0.0,
				Scaler.x(25), Scaler.x(10), "l,c");

		lcb.setFont(FontFactory.getInstance().createBoldFont(
				"mainmenu.service"));

		lcb.setIcon(BsImageStore.getInstance().getIcon(
				"/buttons/selector/2column.png"));

		lcb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/selector/2column_press.png"));

		lcb.getJLabel().setForeground(BsConstants.getTextColorGray());

		// The size follows the 2column image when it loads; otherwise no size is set.
		if (lcb.getIcon() != null) {
			Dimension dim = new Dimension(lcb.getIcon().getIconWidth(), lcb
					.getIcon().getIconHeight());
			lcb.setPreferredSize(dim);
			lcb.setSize(dim);
			lcb.setMinimumSize(dim);
			lcb.setMaximumSize(dim);
			lcb.setPreferredSize(dim);

		}
		return lcb;
	}

	public static ClickButton createFitnessButton() {
		ClickButton cb = new ClickButton();

		cb.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/face/button.png"));
		cb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/face/button_press.png"));
		return cb;
	}

	/**
	 * The value is concatenated as it is: "2" loads card2.png and card2_press.png, and a null
	 * value becomes "cardnull.png" through string concatenation.
	 */
	public static ClickButton createFitnessSelectorButton(String value) {
		ClickButton cb = new ClickButton();
		cb
				.setIcon(BsImageStore.getInstance().getIcon(
						"/elements/fitness/tariff/card" + value + ".png"));
		cb.setPressedIcon(BsImageStore.getInstance()
				.getIcon(
						"/elements/fitness/tariff/card" + value
								+ "_press.png"));
		return cb;
	}

	/**
	 * The same naming pattern under the month folder: value "6" loads month6.png and
	 * month6_press.png.
	 */
	public static ClickButton createMonthSelectorButton(String value) {
		ClickButton cb = new ClickButton();
		cb.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/month/month" + value + ".png"));
		cb
				.setPressedIcon(BsImageStore.getInstance().getIcon(
						"/elements/fitness/month/month" + value + "_press.png"));
		return cb;
	}

	public static LabeledClickButton createThreePayButton() {
		LabeledClickButton lcb = new LabeledClickButton(0.0, 0.0,
				Scaler.x(10), Scaler.x(7));
		lcb.setIcon(BsImageStore.getInstance().getIcon(
				"/buttons/btn.png"));
		lcb.setPressedIcon(BsImageStore.getInstance().getIcon(
				"/buttons/btn_press.png"));

		// The size is fixed at 367x259 scaled on all four size properties, whatever the size of
		// btn.png.
		Dimension dim = new Dimension(Scaler.x(367), Scaler.y(259));
		lcb.setSize(dim);
		lcb.setMinimumSize(dim);
		lcb.setMaximumSize(dim);
		lcb.setPreferredSize(dim);
		return lcb;
	}
}
