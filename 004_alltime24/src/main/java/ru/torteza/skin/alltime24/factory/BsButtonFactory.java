/*
 * A static factory of pre-styled Swing components for the alltime24 skin: labels, icon buttons,
 * paired footer buttons, a combo box and a check box. Each create method builds a new component.
 * It pulls icons from the BsImageStore singleton, fonts from the FontFactory singleton (by point
 * size or by a named key) and colors from BsConstants, then returns the component for the caller
 * to place and fill with text. Most icon buttons follow a naming rule where the pressed image is
 * the normal path with "_press" before ".png". Group buttons also resolve a localized name and
 * wrap it to the icon width with HTML line breaks. The class holds no state, so calls can come in
 * any order.
 */
package ru.torteza.skin.alltime24.factory;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import ru.torteza.gui.component.AdaptiveLabel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.DataButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.ui.CustomComboBoxUI;

/**
 * Has no fields and no instance members; callers use it only through its static methods, and every
 * returned component is independent of any other call.
 */
public class BsButtonFactory {

	/**
	 * The icon comes from "buttons/header/" plus imgName, and the pressed icon is derived from the
	 * same name. Font size 30, left alignment and gray text are fixed here. The caller supplies
	 * text and listeners.
	 */
	public static ClickButton createHeaderButton(String imgName) {
		ClickButton btn = new ClickButton();
		Icon ic = BsImageStore.getInstance().getIcon(
				"buttons/header/" + imgName);
		// When the image exists, all four size hints are pinned to its pixel size so a layout
		// cannot stretch or squeeze the button away from its artwork. When the image is missing,
		// the sizes stay at Swing defaults and setIcon(null) simply shows no image.
		if (ic != null) {
			Dimension dim = new Dimension(ic.getIconWidth(), ic.getIconHeight());
			btn.setMaximumSize(dim);
			btn.setPreferredSize(dim);
			btn.setSize(dim);
			btn.setMinimumSize(dim);
		}
		btn.setIcon(ic);

		// The pressed path takes the part of imgName before the first ".png" and adds
		// "_press.png". For example, "home.png" becomes "buttons/header/home_press.png". A name
		// with no ".png" at all, such as "home", is used whole and gives "home_press.png".
		btn.setPressedIcon(BsImageStore
				.getInstance()
				.getIcon(
						"buttons/header/"
								+ imgName.split("\\.png")[0]
										+ "_press.png"));
		btn.setFont(FontFactory.getInstance().createFont(30));
		btn.setHorizontalAlignment(SwingConstants.LEFT);
		btn.setVerticalAlignment(SwingConstants.CENTER);
		btn.setForeground(BsConstants.getTextColorGray());

		return btn;
	}

	/**
	 * Header labels like this one only set font, alignment and color; the caller sets the text
	 * later. Here the text is bold 24, centered both ways and colored with
	 * BsConstants.textColorDRed.
	 */
	public static JLabel createHeaderTermIDLabel() {
		JLabel lbl = new JLabel();
		lbl.setFont(FontFactory.getInstance().createBoldFont(24));
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setVerticalAlignment(SwingConstants.CENTER);
		lbl.setForeground(BsConstants.textColorDRed);
		return lbl;

	}

	/**
	 * Shows only the "owner_logo.png" image, centered horizontally and anchored to the bottom of
	 * its cell. If the image cannot be loaded, the label is empty.
	 */
	public static JLabel createHeaderOwnerLogo() {
		JLabel lbl = new JLabel();
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setVerticalAlignment(SwingConstants.BOTTOM);
		Icon ic = BsImageStore.getInstance().getIcon("owner_logo.png");
		lbl.setIcon(ic);

		return lbl;
	}


	/**
	 * Three support labels share left and vertical-center alignment and differ in style: this
	 * title is bold 24 white, the time label below is regular 22 yellow, and the number label is
	 * bold 28 white.
	 */
	public static JLabel createHeaderSupportTitleLabel() {
		JLabel lbl = new JLabel();
		lbl.setFont(FontFactory.getInstance().createBoldFont(24));
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		lbl.setVerticalAlignment(SwingConstants.CENTER);
		lbl.setForeground(BsConstants.getTextColorWhite());
		return lbl;
	}



	public static JLabel createHeaderSupportTimeLabel() {
		JLabel lbl = new JLabel();
		lbl.setFont(FontFactory.getInstance().createFont(22));
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		lbl.setVerticalAlignment(SwingConstants.CENTER);
		lbl.setForeground(BsConstants.textColorYellow);
		return lbl;
	}

	public static JLabel createHeaderSupportNumberLabel() {
		JLabel lbl = new JLabel();
		lbl.setFont(FontFactory.getInstance().createBoldFont(28));
		lbl.setHorizontalAlignment(SwingConstants.LEFT);
		lbl.setVerticalAlignment(SwingConstants.CENTER);
		lbl.setForeground(BsConstants.getTextColorWhite());
		return lbl;
	}

	/**
	 * The screen number is stored as an autoboxed Integer under the client property "screenno".
	 * The passed listener is registered here, so it can read that property back from the event
	 * source to know which screen the press belongs to. Size is pinned to the arrow image, as in
	 * the header button.
	 */
	public static ClickButton createTextSelectorNaviButtonNext(int screeno, ActionListener listener) {
		ClickButton navi = new ClickButton();
		Icon ic = BsImageStore.getInstance().getIcon("buttons/navi/right.png");
		if (ic != null) {
			Dimension dim = new Dimension(ic.getIconWidth(), ic.getIconHeight());
			navi.setMaximumSize(dim);
			navi.setPreferredSize(dim);
			navi.setSize(dim);
			navi.setMinimumSize(dim);
		}
		navi.setIcon(ic);

		navi.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/right_press.png"));
		navi.putClientProperty("screenno", screeno);
		navi.addActionListener(listener);
		return navi;
	}


	/**
	 * Mirrors the next-arrow factory with the left images. It uses the same "screenno" key and the
	 * same icon-based sizing, so one listener can handle both arrows.
	 */
	public static ClickButton createTextSelectorNaviButtonPrev(int screeno, ActionListener listener) {
		ClickButton navi = new ClickButton();
		Icon ic = BsImageStore.getInstance().getIcon("buttons/navi/left.png");
		if (ic != null) {
			Dimension dim = new Dimension(ic.getIconWidth(), ic.getIconHeight());
			navi.setMaximumSize(dim);
			navi.setPreferredSize(dim);
			navi.setSize(dim);
			navi.setMinimumSize(dim);
		}
		navi.setIcon(ic);

		navi.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/left_press.png"));
		navi.putClientProperty("screenno", screeno);
		navi.addActionListener(listener);
		return navi;
	}

	/**
	 * AdaptiveLabel receives its font in the constructor, here the bold font for the key
	 * "groupscreen.invitation". A 2-pixel empty border on each side keeps text off the edges, and
	 * opaque false lets the parent background show through.
	 */
	public static JLabel createLetterInvitationLabel() {
		AdaptiveLabel label = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("groupscreen.invitation"));
		label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2,2));
		label.setOpaque(false);
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setForeground(BsConstants.getTextColorWhite());
		return label;
	}

	/**
	 * A plain JLabel with the same 2-pixel border as the invitation label, but with a fixed bold
	 * 38 font, right alignment and red text.
	 */
	public static JLabel createConfirmInvitationLabel() {
		JLabel label = new JLabel();
		label.setFont(FontFactory.getInstance().createBoldFont(38));
		label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2,2));
		label.setOpaque(false);

		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setForeground(BsConstants.getTextColorRed());
		return label;
	}

	/**
	 * setOpaque(true) is what makes the background color set below actually get painted behind the
	 * right-aligned text. Without it, a JLabel draws no background.
	 */
	public static JLabel createBigLetterInvitationLabel() {
		AdaptiveLabel label = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(40));
		label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2,2));
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setBackground(new Color(0XD8D9DB));
		return label;
	}

	/**
	 * Opaque with a white background. horizontalTextPosition LEFT places the text to the left of
	 * any icon; it has no visible effect until a caller sets an icon.
	 */
	public static JLabel createBigGroupViewLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(40));
		view.setHorizontalTextPosition(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColor());
		view.setOpaque(true);
		view.setBackground(Color.WHITE);
		return view;
	}

	/**
	 * Bold 58 adaptive label whose text sits to the right of any icon, unlike the group view
	 * label, which places it to the left.
	 */
	public static JLabel createLetterInvitationTeamLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(58));
		view.setHorizontalTextPosition(JLabel.RIGHT);
		view.setForeground(BsConstants.getTextColor());
		return view;
	}

	/**
	 * Top vertical alignment keeps the text at the top edge when the label is taller than its
	 * text, which suits help text placed in a tall layout cell.
	 */
	public static JLabel createHelpLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(30));
		view.setVerticalAlignment(SwingConstants.TOP);
		view.setForeground(BsConstants.getTextColorBlack());

		return view;
	}

	/**
	 * The payment screen labels that follow differ only in font and color: large 60 white info
	 * text, 30 black limits, a bold 44 yellow timeout title and bold 34 white countdown text.
	 */
	public static JLabel createInfoLabelPayment() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(60));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	public static JLabel createSumLimitsLabelPayment() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(30));

		view.setForeground(BsConstants.getTextColorBlack());

		return view;
	}

	public static JLabel createTimeoutTitleLabelPayment() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(44));

		view.setForeground(BsConstants.textColorYellow);

		return view;
	}

	/**
	 * Carries no font or text, only the "elements/timer.gif" image. It is a pure picture holder on
	 * the payment screen.
	 */
	public static JLabel createTimeoutAniPanePayment() {
		JLabel view = new JLabel();
		Icon icon = BsImageStore.getInstance().getIcon("elements/timer.gif");
		view.setIcon(icon);
		return view;
	}

	public static JLabel createTimeoutLabelPayment() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(34));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	/**
	 * The three further help labels vary the size (bold 60, 18, 24), all in gray. The second and
	 * third are top-aligned, and the last two are centered horizontally.
	 */
	public static JLabel createHelpLabel2() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(60));
		view.setVerticalAlignment(SwingConstants.TOP);
		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}


	public static JLabel createHelpLabel3() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(18));
		view.setHorizontalAlignment(SwingConstants.CENTER);
		view.setVerticalAlignment(SwingConstants.TOP);
		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	public static JLabel createHelpLabel4() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(24));
		view.setHorizontalAlignment(SwingConstants.CENTER);
		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	/**
	 * The font comes from the caller, unlike the no-argument createNextButton further down, which
	 * builds a labeled footer button instead. The 1000 ms multi-click threshold means that, on a
	 * standard Swing button, repeat presses within a second produce no further action events.
	 * Center X alignment matters when the button sits in a BoxLayout.
	 */
	public static ClickButton createNextButton(Font font) {
		ClickButton button = new ClickButton();
		button.setMultiClickThreshhold(1000);
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/action.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/action_press.png"));
		button.setAlignmentX(Component.CENTER_ALIGNMENT);
		button.setForeground(BsConstants.getTextColor());
		button.setFont(font);
		return button;
	}

	/**
	 * Like most offer-style buttons below, this uses the "shell.button.offer" bold font key, the
	 * default text color and an image pair named X.png and X_press.png.
	 */
	public static ClickButton createHelpButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/help.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/help_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Uses the same "shell.info.big" font key as the adaptive variant below but returns a plain
	 * JLabel, for callers that need a fixed font size.
	 */
	public static JLabel createMainMenuInfoLabel() {
		JLabel info = new JLabel();
		info.setFont(FontFactory.getInstance().createFont("shell.info.big"));
		info.setForeground(BsConstants.getTextColor());
		return info;
	}

	/**
	 * Declared to return AdaptiveLabel rather than JLabel, so callers can reach AdaptiveLabel's
	 * own methods without a cast.
	 */
	public static AdaptiveLabel createMainMenuInfoAdaptiveLabel() {
		AdaptiveLabel info = new AdaptiveLabel(FontFactory.getInstance().createFont("shell.info.big"));
		info.setForeground(BsConstants.getTextColor());
		return info;
	}

	/**
	 * The LabeledClickButton constructor values and "c,b" are passed through unchanged.
	 * setOnButton(false) is called before styling. The same bold font key and brown color are
	 * applied both to the button and to the label from getJLabel(), so the caption looks the same
	 * whichever of the two draws it.
	 */
	public static ClickButton createExitButton() {
		LabeledClickButton bt = new LabeledClickButton(0.2,0.15,0.10,0.15,"c,b" );
		bt.setOnButton(false);
		bt.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		bt.setIcon(BsImageStore.getInstance().getIcon("buttons/footer/exit.png"));
		bt.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/footer/exit_press.png"));
		bt.setForeground(BsConstants.textColorBrown);
		bt.getJLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		bt.getJLabel().setForeground(BsConstants.textColorBrown);
		return bt;
	}

	/**
	 * The up and down buttons differ only in image pair. Their sizes are not pinned, so their
	 * preferred size follows the icon and any text.
	 */
	public static ClickButton createUpButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/up.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/up_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createDownButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/down.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/down_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Preferred and minimum size are pinned to the icon so the button never shrinks below its
	 * artwork. The maximum is left unset, so a layout that honors maximum size may still enlarge
	 * it.
	 */
	public static ClickButton createUpButtonWOText() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		Icon icon = BsImageStore.getInstance().getIcon("buttons/offer/up.png");
		button.setIcon(icon);
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/offer/up_press.png"));
		button.setForeground(BsConstants.getTextColor());
		if (icon != null) {
			Dimension d = new Dimension(icon.getIconWidth(),
					icon.getIconHeight());
			button.setPreferredSize(d);
			button.setMinimumSize(d);
		}
		return button;
	}

	/**
	 * Same sizing rule as the up button without text: preferred and minimum pinned to
	 * "buttons/offer/down.png", maximum left free.
	 */
	public static ClickButton createDownButtonWOText() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		Icon icon = BsImageStore.getInstance().getIcon("buttons/offer/down.png");
		button.setIcon(icon);
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/offer/down_press.png"));
		button.setForeground(BsConstants.getTextColor());
		if (icon != null) {
			Dimension d = new Dimension(icon.getIconWidth(),
					icon.getIconHeight());
			button.setPreferredSize(d);
			button.setMinimumSize(d);
		}
		return button;
	}

	/**
	 * Uses the "buttons/new_pattern" image pair with the offer font and default text color.
	 */
	public static ClickButton createEditButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/new_pattern.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/new_pattern_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Search-result paging buttons pass 0.05 as the second LabeledClickButton argument, where the
	 * footer prev/next buttons pass 0.15. They also set a disabled icon, so the first or last page
	 * can show a distinct image when the caller disables the button.
	 */
	public static ClickButton createPrevSearchResultButton() {
		LabeledClickButton button = new LabeledClickButton(0.2, 0.05, 0.1, 0.15, "c,b");
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/search/prev.png"));
		button.setDisabledIcon(BsImageStore.getInstance().getIcon("buttons/search/prev_dis.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/search/prev_press.png"));
		button.setForeground(BsConstants.textColorBrown);
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.getJLabel().setForeground(BsConstants.textColorBrown);
		return button;
	}

	/**
	 * Same as the previous-result button with the "buttons/search/next" image trio; the font and
	 * brown color go to both the button and its inner label.
	 */
	public static ClickButton createNextSearchResultButton() {
		LabeledClickButton button = new LabeledClickButton(0.2, 0.05, 0.1, 0.15, "c,b");
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/search/next.png"));
		button.setDisabledIcon(BsImageStore.getInstance().getIcon("buttons/search/next_dis.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/search/next_press.png"));
		button.setForeground(BsConstants.textColorBrown);
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.getJLabel().setForeground(BsConstants.textColorBrown);
		return button;
	}

	/**
	 * The footer previous button sets normal, disabled and pressed images. Disabling it swaps to
	 * prev_dis.png instead of Swing's generated greyed icon.
	 */
	public static ClickButton createPrevButton() {
		LabeledClickButton button = new LabeledClickButton(0.2,0.15,0.10,0.15,"c,b" );
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/footer/prev.png"));
		button.setDisabledIcon(BsImageStore.getInstance().getIcon("buttons/footer/prev_dis.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/footer/prev_press.png"));
		button.setForeground(BsConstants.textColorBrown);
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.getJLabel().setForeground(BsConstants.textColorBrown);
		return button;
	}

	/**
	 * A no-argument overload of createNextButton. Unlike the Font overload above, it returns a
	 * LabeledClickButton with footer images, including next_dis.png for the disabled state.
	 */
	public static ClickButton createNextButton() {
		LabeledClickButton button = new LabeledClickButton(0.2, 0.15, 0.10, 0.15,
				"c,b");
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/footer/next.png"));
		button.setDisabledIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_dis.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_press.png"));
		button.setForeground(BsConstants.textColorBrown);
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.getJLabel().setForeground(BsConstants.textColorBrown);
		return button;
	}


	/**
	 * The service footer buttons use the default LabeledClickButton constructor, the
	 * "footer.button" font key and white text for both the button and its inner label. They set no
	 * disabled image.
	 */
	public static ClickButton createPrevButtonService() {
		LabeledClickButton button = new LabeledClickButton();

		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont(
				"footer.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/prev_srv.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/prev_srv_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		button.getJLabel()
		.setFont(FontFactory.getInstance().createBoldFont("footer.button"));
		button.getJLabel().setForeground(BsConstants.getTextColorWhite());

		return button;
	}

	/**
	 * Same as the service previous button with the next_srv image pair.
	 */
	public static ClickButton createNextButtonService() {
		LabeledClickButton button = new LabeledClickButton();

		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont(
				"footer.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_srv.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_srv_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		button.getJLabel()
		.setFont(FontFactory.getInstance().createBoldFont("footer.button"));
		button.getJLabel().setForeground(BsConstants.getTextColorWhite());

		return button;
	}

	/**
	 * A third service footer button with the "custom" image pair, styled identically to the
	 * service prev/next pair.
	 */
	public static ClickButton createCustomButtonFooterService() {
		LabeledClickButton button = new LabeledClickButton();
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont(
				"footer.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/custom.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/custom_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		button.getJLabel()
		.setFont(FontFactory.getInstance().createBoldFont("footer.button"));
		button.getJLabel().setForeground(BsConstants.getTextColorWhite());
		return button;
	}

	/**
	 * Reuses the next_srv footer images as the dialog confirm button. When the image loads, size
	 * is set before the minimum, preferred and maximum hints, so the button is exactly icon-sized
	 * even before any layout pass.
	 */
	public static ClickButton createDialogOkButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"popup.dialog.button"));
		Icon icon = BsImageStore.getInstance().getIcon(
				"buttons/footer/next_srv.png");
		button.setIcon(icon);

		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_srv_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		if (icon != null) {
			Dimension d = new Dimension(icon.getIconWidth(), icon
					.getIconHeight());
			button.setSize(d);
			button.setMinimumSize(d);
			button.setPreferredSize(d);
			button.setMaximumSize(d);
		}

		return button;
	}

	/**
	 * Cancel counterpart using the prev_srv images. It adds vertical-center alignment and the same
	 * four-way pin to the icon size.
	 */
	public static ClickButton createDialogCancelButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont(
				"popup.dialog.button"));
		button.setVerticalAlignment(SwingConstants.CENTER);
		Icon icon = BsImageStore.getInstance().getIcon(
				"buttons/footer/prev_srv.png");
		button.setIcon(icon);

		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/prev_srv_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());

		if (icon != null) {
			Dimension d = new Dimension(icon.getIconWidth(), icon
					.getIconHeight());
			button.setSize(d);
			button.setMinimumSize(d);
			button.setPreferredSize(d);
			button.setMaximumSize(d);
		}
		return button;
	}

	/**
	 * Each call returns a new OK-style button. Changes to createDialogOkButton therefore also
	 * change the default and completion dialog buttons.
	 */
	public static ClickButton createDialogDefaultButton() {
		return createDialogOkButton();
	}

	public static ClickButton createCompleteDialogButton() {
		return createDialogOkButton();
	}

	/***************************************
	 *** Диалоговые окна
	 ****************************************/
	public static JLabel createDialogTitleLabel() {
		// Plain (non-bold) font from the "popup.dialog.title" key, black text, centered
		// horizontally.
		JLabel titleLabel = new JLabel();
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setForeground(Color.BLACK);
		titleLabel
		.setFont(FontFactory.getInstance().createFont("popup.dialog.title"));
		return titleLabel;
	}

	/**
	 * The lock text uses red and the reason label below uses blue; both are centered and bold with
	 * their own font keys.
	 */
	public static JLabel createLockTextLabel() {
		JLabel titleLabel = new JLabel();
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setForeground(Color.red);
		titleLabel.setFont(FontFactory.getInstance().createBoldFont(
				"lockscreen.text"));
		return titleLabel;
	}

	public static JLabel createLockReasonTextLabel() {
		JLabel titleLabel = new JLabel();
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setForeground(Color.BLUE);
		titleLabel.setFont(FontFactory.getInstance().createBoldFont(
				"lockscreen.reason.text"));
		return titleLabel;
	}

	/**
	 * Left-aligned white bold title, in contrast to the black centered title of ordinary dialogs.
	 */
	public static JLabel createCompleteDialogTitleLabel() {
		JLabel titleLabel = new JLabel();
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setFont(FontFactory.getInstance().createBoldFont(
				"popup.completedialog.title"));
		return titleLabel;
	}

	/**
	 * Message text for ordinary dialogs: centered, black, plain font from the "popup.dialog.new"
	 * key.
	 */
	public static JLabel createDialogMessageLabel() {
		JLabel titleLabel = new JLabel();

		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setForeground(Color.BLACK);
		titleLabel
		.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));

		return titleLabel;
	}

	/***************************************
	 ****** Кнопки футера для ввода платежа
	 ****************************************/

	public static ClickButton createPrevButtonPay() {
		// The payment footer buttons mirror the service ones, using the "pay.footer.button" key
		// instead of "footer.button".
		LabeledClickButton button = new LabeledClickButton();
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont(
				"pay.footer.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/prev_srv.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/prev_srv_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		button.getJLabel()
		.setFont(FontFactory.getInstance().createBoldFont("pay.footer.button"));
		button.getJLabel().setForeground(BsConstants.getTextColorWhite());

		return button;
	}

	/**
	 * The disabled image is "buttons/footer/pay.png" instead of a next_srv variant, so disabling
	 * this button changes its picture, not just its state. It also uses its own font key,
	 * "pay.footer.button.next".
	 */
	public static ClickButton createNextButtonPay() {
		LabeledClickButton button = new LabeledClickButton();
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont(
				"pay.footer.button.next"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_srv.png"));
		button.setDisabledIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/pay.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/next_srv_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		button.getJLabel().setFont(
				FontFactory.getInstance().createBoldFont("pay.footer.button.next"));
		button.getJLabel().setForeground(BsConstants.getTextColorWhite());
		return button;
	}

	/**
	 * Custom payment footer button with the same custom image pair as the service footer and the
	 * "pay.footer.button" key.
	 */
	public static ClickButton createCustomButtonFooterPay() {
		LabeledClickButton button = new LabeledClickButton();
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont(
				"pay.footer.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/custom.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/footer/custom_press.png"));
		button.setForeground(BsConstants.getTextColorWhite());
		button.getJLabel()
		.setFont(FontFactory.getInstance().createBoldFont("pay.footer.button"));
		button.getJLabel().setForeground(BsConstants.getTextColorWhite());
		return button;
	}

	/**
	 * The following agreement, confirm, manual, add and commission paging buttons all share the
	 * offer font key and default text color. They differ only in their image pair.
	 */
	public static ClickButton createONotAgreeButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/o_not_agree.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/o_not_agree_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createNextConfirmButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/next_confirm.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/next_confirm_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createManualButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance()
				.getIcon("buttons/manual.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/manual_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createAgreeButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/agree.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/agree_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createOAgreeButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/o_agree.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/o_agree_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createAddButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/add.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/add_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createCommPrevButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/prev_comm.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/prev_comm_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	public static ClickButton createCommNextButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/next_comm.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/next_comm_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Footer search button built like the exit and footer paging buttons: LabeledClickButton(0.2,
	 * 0.15, 0.10, 0.15, "c,b") with brown text on both the button and its inner label.
	 */
	public static ClickButton createSearchButton() {
		LabeledClickButton button = new LabeledClickButton(0.2,0.15,0.10,0.15,"c,b" );
		button.setOnButton(false);
		button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/footer/search.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/footer/search_press.png"));
		button.setForeground(BsConstants.textColorBrown);
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
		button.getJLabel().setForeground(BsConstants.textColorBrown);
		return button;
	}

	/**
	 * Only icons are set: no font, no color and no setOnButton call, so the caller is expected to
	 * style it. Both paths start with "/".
	 */
	public static LabeledClickButton createServiceButton() {
		LabeledClickButton button = new LabeledClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/bt_provajder.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/bt_provajder_press.png"));
		return button;
	}

	/**
	 * The service type is stored as the button's data. The text is the localized group name,
	 * wrapped to fit the icon, and all size hints are pinned to whichever icon ends up on the
	 * button.
	 */
	public static DataButton<ServiceType> createGroupButton(ServiceType st, Locale locale) {
		DataButton<ServiceType> button = new DataButton<ServiceType>();
		button.setData(st);
		// The font must be set before any getTextOnButton call, because the wrapping measures text
		// with the button's current font.
		button.setFont(FontFactory.getInstance().createBoldFont(
				"mainmenu.group"));

		String str;
		// Uses the localized name only when a locale is given, st.getLangs() is non-null and it
		// has an entry for the locale's language code (for example "ru" from a Russian locale).
		// Otherwise it falls back to st.getName().
		if (locale == null || st.getLangs() == null
				|| st.getLangs().get(locale.getLanguage()) == null)
			str = st.getName();
		else
			str = st.getLangs().get(locale.getLanguage()).getName();

		// A group-specific image is looked up by st.getImage(). A null result selects the default
		// image pair, obtained by passing null to the same lookups.
		Icon icon = BsImageStore.getInstance().getGroupButtonImage(
				st.getImage());
		if (icon == null) {
			button.setIcon(BsImageStore.getInstance().getGroupButtonImage(null));
			button.setPressedIcon(BsImageStore.getInstance()
					.getGroupButtonPressImage(null));
			button.setForeground(BsConstants.getTextColor());

			// With the default image, the text wraps to the full icon width. For example, a
			// 300-pixel icon wraps lines at 95% of 300, that is 285 pixels.
			button.setText("<html><p align='center'>"
					+ getTextOnButton(button, str, button.getIcon()
							.getIconWidth()));
		} else {
			button.setIcon(icon);
			button.setPressedIcon(BsImageStore.getInstance()
					.getGroupButtonPressImage(st.getImage()));
			button.setForeground(BsConstants.getTextColor());

			// With a custom image, the text is shifted right by 15% of the icon width and wrapped
			// to 70% of it. For a 300-pixel icon that gives padding-left:45px and a wrap width of
			// 210, with lines breaking past 199.5 pixels.
			button.setText("<html><p style='padding-left:"
					+ Math.round(icon != null ? icon.getIconWidth() * 0.15
							: 0) + "px;' align='center'>"
							+ getTextOnButton(button, str, (int) (button.getIcon()
									.getIconWidth() * 0.7)));
		}

		// The button is pinned to the final icon's size, whichever branch chose it, so all group
		// buttons take their size from their artwork.
		Dimension d = new Dimension(button.getIcon().getIconWidth(), button
				.getIcon().getIconHeight());

		button.setMaximumSize(d);
		button.setMinimumSize(d);
		button.setSize(d);
		button.setPreferredSize(d);

		return button;
	}

	/**
	 * Reuses an existing group button for a new service type: only the data and text are replaced.
	 * The icon, pressed icon, font and size stay as they were.
	 */
	public static void modifyGroupButton(ServiceType st, Locale locale,
			DataButton<ServiceType> button) {
		button.setData(st);
		String str;
		if (locale == null || st.getLangs() == null
				|| st.getLangs().get(locale.getLanguage()) == null)
			str = st.getName();
		else
			str = st.getLangs().get(locale.getLanguage()).getName();

		Icon icon = BsImageStore.getInstance().getGroupButtonImage(
				st.getImage());
		// The wrap width is taken from the icon already on the button. Only the padding in the
		// custom-image branch uses the width of the image looked up for the new type.
		if (icon == null) {
			button.setText("<html><p align='center'>"
					+ getTextOnButton(button, str, button.getIcon()
							.getIconWidth()));
		} else {
			button.setText("<html><p style='padding-left:"
					+ Math.round(icon != null ? icon.getIconWidth() * 0.15
							: 0) + "px;' align='center'>"
							+ getTextOnButton(button, str, (int) (button.getIcon()
									.getIconWidth() * 0.7)));
		}
	}

	// Разбивает текст на строки (через <br>), чтобы он умещался по ширине кнопки
	private static String getTextOnButton(JButton button, String name, int width) {
		// Text is measured with the button's current font, so the result depends on setFont having
		// been called first.
		FontMetrics fm = button.getFontMetrics(button.getFont());
		// A name that already fits is returned unchanged, with no <br> tags.
		if (fm.stringWidth(name) > width) {
			// Splits on single spaces and hyphens. Hyphens are consumed by the split, so "Wi-Fi"
			// comes back as "Wi Fi" or as "Wi" and "Fi" on separate lines.
			String[] strs = name.split(" |-");
			List<String> list = new LinkedList<String>();
			String current = "";
			for (String str : strs) {
				// A word wider than 95% of the width ends the current line and gets a line of its
				// own, because it cannot share a line with anything. An empty line flushed first
				// is dropped by the join, since current is still empty at that point.
				if (fm.stringWidth(str) > width * 0.95) {
					list.add(current);
					current = "";
					list.add(str);
				} else if (fm.stringWidth(current + str) > width * 0.95) {
					list.add(current);
					current = str;
				} else
					current += (" " + str);
			}
			// Adds the last line being built unless nothing is pending.
			if (!current.isEmpty())
				list.add(current);
			current = "";
			// Joins the lines with <br> after trimming each one. The example above yields "Mobile
			// phone<br>services", which the "<html>" prefix set by the callers renders as two
			// lines.
			for (String str : list) {
				if (current.isEmpty())
					current = str.trim();
				else
					current += ("<br>" + str.trim());
			}
			return current;
		}
		return name;
	}

	/**
	 * Resolves the localized name by the same rule as createGroupButton. Font and text are set
	 * only when the default mini image is used. With a custom mini image, the button carries just
	 * the images, and its name is not shown as text.
	 */
	public static DataButton<ServiceType> createMiniGroupButton(
			ServiceType st, Locale locale) {
		DataButton<ServiceType> button = new DataButton<ServiceType>();
		button.setData(st);
		String str;
		if (locale == null || st.getLangs() == null
				|| st.getLangs().get(locale.getLanguage()) == null)
			str = st.getName();
		else
			str = st.getLangs().get(locale.getLanguage()).getName();

		Icon icon = BsImageStore.getInstance().getMiniGroupButtonImage(
				st.getImage());
		if (icon == null) {
			button.setFont(FontFactory.getInstance().createBoldFont(
					"mainmenu.service"));
			button.setIcon(BsImageStore.getInstance().getMiniGroupButtonImage(
					null));
			button.setPressedIcon(BsImageStore.getInstance()
					.getMiniGroupButtonPressImage(null));
			button.setForeground(BsConstants.getTextColor());
			// No wrapping here, unlike full group buttons; the HTML paragraph only centers the
			// name.
			button.setText("<html><p align='center'>" + str);
		} else {
			button.setIcon(icon);
			button.setPressedIcon(BsImageStore.getInstance()
					.getMiniGroupButtonPressImage(st.getImage()));
			button.setForeground(BsConstants.getTextColor());
		}

		return button;
	}

	/**
	 * Shares the "buttons/action" image pair with createPaymentButton but uses the "button.next"
	 * font and a 1000 ms multi-click threshold against repeated presses.
	 */
	public static ClickButton createDigitalActionButton() {
		ClickButton button = new ClickButton();
		button.setMultiClickThreshhold(1000);
		button.setFont(FontFactory.getInstance().createBoldFont("button.next"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/action.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/action_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Letter-screen variant with the action2 images; otherwise the same as the digital action
	 * button, including the 1000 ms threshold.
	 */
	public static ClickButton createLetterActionButton() {
		ClickButton button = new ClickButton();
		button.setMultiClickThreshhold(1000);
		button.setFont(FontFactory.getInstance().createBoldFont("button.next"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/action2.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/action2_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Same images as the digital action button, but with the "button.pay" font key and no
	 * multi-click threshold.
	 */
	public static ClickButton createPaymentButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance()
				.createBoldFont("button.pay"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/action.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/action_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * horizontalTextPosition CENTER, together with the default vertical centering, draws the
	 * entered text on top of the "input_component" image instead of beside it.
	 */
	public static JLabel createMobileViewLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createFont("inputscreen.view"));
		view.setIcon(BsImageStore.getInstance().getIcon(
				"elements/input_component.png"));
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	/**
	 * Plain JLabel with a 52-point regular font. CENTER text position only matters once a caller
	 * gives it an icon.
	 */
	public static JLabel createSumEditViewLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(52));
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorBlack());

		return view;
	}

	/**
	 * Uses FontFactory's createMariadProCondRegularFont at size 80 and centers the text over the
	 * fitness input image.
	 */
	public static JLabel createFitnessViewLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createMariadProCondRegularFont(80));
		view.setIcon(BsImageStore.getInstance().getIcon(
				"/elements/fitness/digital/input.png"));
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	/**
	 * Bold "inputscreen.view" font, centered horizontally, in BsConstants.textColorBlue; it has no
	 * background image.
	 */
	public static JLabel createSumViewLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createBoldFont("inputscreen.view"));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.textColorBlue);
		return view;
	}

	/**
	 * Search input text at regular 34 in black.
	 */
	public static JLabel createSearchViewLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(34));
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorBlack());

		return view;
	}

	/**
	 * Adaptive label at regular 58 for letter input, black text.
	 */
	public static JLabel createLetterViewLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createFont(58));
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	/**
	 * The letter-input labels below are white (title bold 38, component title bold 22, help
	 * regular 22). Their check-copy counterparts use the same sizes in black.
	 */
	public static JLabel createLetterInputTitleLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(38));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	public static JLabel createLetterInputComponentTitleLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(22));

		view.setForeground(BsConstants.getTextColorWhite());
		return view;
	}

	public static JLabel createCheckCopyInputComponentTitleLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(22));
		view.setForeground(BsConstants.getTextColorBlack());

		return view;
	}


	public static JLabel createLetterHelpLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(22));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	public static JLabel createCheckCopyHelpLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(22));
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}


	/**
	 * The negative icon-text gap of 99% of the icon width pulls the text back over the image. For
	 * a 500-pixel icon the gap is -495, so the text starts 5 pixels into the keyboard image rather
	 * than after it.
	 */
	public static JLabel createGroupViewLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createBoldFont("groupscreen.view"));
		view.setForeground(BsConstants.getTextColor());
		Icon icon = BsImageStore.getInstance().getIcon("elements/input_keyboard.png");
		view.setIconTextGap( -(int)(icon.getIconWidth() * 0.99));
		view.setIcon(icon);
		view.setOpaque(false);
		return view;
	}

	/**
	 * CustomComboBoxUI receives insets of Scaler.x(20) on the left and right and none on the top
	 * and bottom, so the padding scales with the screen like the rest of the skin.
	 */
	public static JComboBox createGroupSelectorComboBox() {
		JComboBox box = new JComboBox();
		box.setUI(new CustomComboBoxUI(new Insets(0, Scaler.x(20), 0, Scaler.x(20))));
		box.setFont(FontFactory.getInstance().createBoldFont("groupscreen.view"));
		return box;
	}

	/**
	 * Bold 38 default-colored text; opaque false keeps the parent background visible.
	 */
	public static JLabel createConfirmViewLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(38));

		view.setForeground(BsConstants.getTextColor());
		view.setOpaque(false);
		return view;
	}

	/**
	 * Bold 58 label with text placed left of any icon, the counterpart of
	 * createLetterInvitationTeamLabel, which places it on the right.
	 */
	public static JLabel createGroupViewTeamLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(58));
		view.setHorizontalTextPosition(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColor());
		return view;
	}

	/**
	 * Entered text is centered over the "input_sum" image.
	 */
	public static JLabel createSumView() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(
				"inputscreen.view"));
		view.setIcon(BsImageStore.getInstance().getIcon("elements/input_sum.png"));
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColor());

		return view;
	}

	/**
	 * Bold "groupscreen.invitation" font in white; createPinCodeHeaderLabel returns one of these.
	 */
	public static JLabel createInvitationLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(
				"groupscreen.invitation"));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	/**
	 * Regular "inputscreen.invitation" font with the default text color.
	 */
	public static JLabel createComissionLabel() {
		JLabel view = new JLabel();

		view
		.setFont(FontFactory.getInstance().createFont(
				"inputscreen.invitation"));

		view.setForeground(BsConstants.getTextColor());

		return view;
	}

	/**
	 * The fail label and the cash-in warning share the "inputscreen.fail" key; the first is
	 * regular red and the second bold black.
	 */
	public static JLabel createFailLabel() {
		JLabel view = new JLabel();

		view
		.setFont(FontFactory.getInstance().createFont("inputscreen.fail"));

		view.setForeground(Color.RED);

		return view;
	}

	public static JLabel createCashInWarning() {
		JLabel view = new JLabel();

		view
		.setFont(FontFactory.getInstance().createBoldFont(
				"inputscreen.fail"));

		view.setForeground(Color.BLACK);

		return view;
	}

	/**
	 * Regular font from "sumscreen.sum.warning" with the default text color.
	 */
	public static JLabel createCashInSumWarning() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(
				"sumscreen.sum.warning"));
		view.setForeground(BsConstants.getTextColor());
		return view;
	}

	/**
	 * PIN pad button with the "saction" image pair and the "pincode.button" font key. The A and C
	 * variants further down swap in the cbc_accept and cbc_cancel images.
	 */
	public static ClickButton createPinCodeButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"pincode.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/saction.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/saction_press.png"));
		button.setForeground(BsConstants.getTextColor());

		return button;
	}

	/**
	 * Bold "pincode.view" text centered over any icon, in black.
	 */
	public static JLabel createPinCodeViewLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont("pincode.view"));

		view.setHorizontalTextPosition(JLabel.CENTER);

		view.setForeground(BsConstants.getTextColorBlack());

		return view;
	}

	/**
	 * Each call returns a new invitation label, so the PIN header styling follows
	 * createInvitationLabel.
	 */
	public static JLabel createPinCodeHeaderLabel() {
		return createInvitationLabel();
	}

	/**
	 * The PIN invitation is red, while the field and fail labels below are white; each uses its
	 * own "pincode.*" font key.
	 */
	public static JLabel createPinCodeInvitationLabel() {
		JLabel invitation = new JLabel();

		invitation.setFont(FontFactory.getInstance().createBoldFont(
				"pincode.invitation"));

		invitation.setForeground(BsConstants.getTextColorRed());

		return invitation;
	}

	public static JLabel createPinCodeFieldLabel() {
		JLabel invitation = new JLabel();

		invitation.setFont(FontFactory.getInstance().createBoldFont(
				"pincode.field"));

		invitation.setForeground(BsConstants.getTextColorWhite());

		return invitation;
	}

	public static JLabel createPinCodeFailLabel() {
		JLabel invitation = new JLabel();

		invitation.setFont(FontFactory.getInstance().createBoldFont(
				"pincode.fail"));

		invitation.setForeground(BsConstants.getTextColorWhite());

		return invitation;
	}

	/**
	 * The caption is given to the constructor. The button has a 1000 ms multi-click threshold, the
	 * dialog action images and gray bold "popup.dialog.button" text.
	 */
	public static ClickButton createDialogButton(String text) {
		ClickButton button = new ClickButton(text);
		button.setMultiClickThreshhold(1000);
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/dialog/action.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/dialog/action_press.png"));
		button.setFont(FontFactory.getInstance().createBoldFont("popup.dialog.button"));
		button.setForeground(BsConstants.getTextColorGray());
		return button;
	}

	/**
	 * The payload is stored under the client property "data" so the shared listener can find which
	 * item was pressed from the event source. Bold 18 gray caption on the cart service image.
	 */
	public static ClickButton createCommunalGoodButton(String name, Object data, ActionListener listener) {
		ClickButton b = new ClickButton(name);
		b.putClientProperty("data", data);
		b.setFont(FontFactory.getInstance().createBoldFont(18));

		b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_press.png"));

		b.setForeground(BsConstants.getTextColorGray());

		b.addActionListener(listener);

		return b;
	}

	/**
	 * No icons and not opaque, so only the bold 18 gray caption is drawn over the parent. The same
	 * "data" property convention applies.
	 */
	public static ClickButton createCommunalCartButton(String name, Object data, ActionListener listener) {
		ClickButton b = new ClickButton(name);
		b.setOpaque(false);
		b.putClientProperty("data", data);
		b.setFont(FontFactory.getInstance().createBoldFont(18));

		b.setForeground(BsConstants.getTextColorGray());
		b.addActionListener(listener);

		return b;
	}

	/**
	 * The horizontal margin uses Scaler.y(5) on both sides with a 1-pixel top and bottom. Red text
	 * on the delete image; the payload is kept under "data".
	 */
	public static ClickButton createCommunalDelButton(String name, Object data, ActionListener listener) {
		ClickButton b = new ClickButton();
		b.putClientProperty("data", data);
		b.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/delete.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/delete_press.png"));
		b.setMargin(new Insets(1, Scaler.y(5), 1, Scaler.y(5)));
		b.setForeground(Color.red);
		b.addActionListener(listener);
		return b;
	}

	/**
	 * Bold 32 gray text drawn over "tot_sum2.png" by a centered text position plus a negative gap
	 * of 99% of the icon width. The gap is set only when the image loaded.
	 */
	public static JLabel createCommunalTotalSumLabel() {
		JLabel b = new JLabel();

		b.setFont(FontFactory.getInstance().createBoldFont(32));
		b.setIcon(BsImageStore.getInstance().getIcon("/elements/tot_sum2.png"));
		if (b.getIcon() != null)
			b.setIconTextGap( -(int)(b.getIcon().getIconWidth() * 0.99));
		b.setHorizontalTextPosition(JLabel.CENTER);
		b.setForeground(BsConstants.getTextColorGray());
		return b;
	}

	/**
	 * The cart navigation factories set only a font and an image pair; the "2" variants swap in
	 * the service_next_2 and service_prev_2 images.
	 */
	public static ClickButton createCommunalCartNextButton() {
		ClickButton b = new ClickButton();

		b.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_next.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_next_press.png"));
		return b;
	}

	public static ClickButton createCommunalCartPrevButton() {
		ClickButton b = new ClickButton();

		b.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_prev.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_prev_press.png"));
		return b;
	}

	public static ClickButton createCommunalCartNextButton2() {
		ClickButton b = new ClickButton();

		b.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_next_2.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_next_2_press.png"));
		return b;
	}

	public static ClickButton createCommunalCartPrevButton2() {
		ClickButton b = new ClickButton();

		b.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_prev_2.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_prev_2_press.png"));
		return b;
	}

	/**
	 * Transparent bold 18 gray label for cart rows.
	 */
	public static JLabel createCommunalCartLabel() {
		JLabel b = new JLabel();
		b.setOpaque(false);
		b.setFont(FontFactory.getInstance().createBoldFont(18));
		b.setForeground(BsConstants.getTextColorGray());
		return b;
	}

	/**
	 * Bold 26 black search caption.
	 */
	public static JLabel createSearchLabel() {
		JLabel b = new JLabel();

		b.setFont(FontFactory.getInstance().createBoldFont(26));

		b.setForeground(Color.BLACK);

		return b;
	}

	/**
	 * The big search and big back buttons carry only images, with no font or color.
	 */
	public static ClickButton createSearchButtonBig() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/search_big.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/search_big_press.png"));
		return b;
	}

	public static ClickButton createBackButtonBig() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/prev_big.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/prev_big_press.png"));
		return b;
	}

	/**
	 * Returns a bare JLabel holding the separator image; it is declared as Component because
	 * callers only add it to a container.
	 */
	public static Component createSeparator() {
		return new JLabel(BsImageStore.getInstance().getIcon(
		"elements/separator.png"));
	}

	/**
	 * Keeps three images in client properties: "disable", "active" and "noactive". The last is the
	 * same instance as the starting icon, so code that swaps icons by state can restore the
	 * initial look with getClientProperty("noactive").
	 */
	public static JLabel createCounterView() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(
				"inputscreen.view"));
		ImageIcon icon = BsImageStore.getInstance().getIcon("elements/input_sum.png");
		view.setIcon(icon);
		view.putClientProperty("disable", BsImageStore.getInstance().getIcon("elements/input_sum_disable.png"));
		view.putClientProperty("active", BsImageStore.getInstance().getIcon("elements/input_sum_active.png"));
		view.putClientProperty("noactive", icon);
		view.setHorizontalTextPosition(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColor());

		return view;
	}

	/**
	 * Subtitle and header labels below set only font, color and sometimes alignment; the caller
	 * supplies the text.
	 */
	public static JLabel createSubTitleLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(18));
		view.setForeground(Color.BLACK);
		return view;
	}

	public static JLabel createHeaderSmallLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(24));
		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	/**
	 * The blue and gray confirmation labels share a regular 45 font and differ only in color.
	 */
	public static JLabel createConfirmBlueLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(45));
		view.setForeground(BsConstants.textColorBlue);

		return view;
	}

	public static JLabel createConfirmLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(45));

		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	/**
	 * The two weather labels share bold 30 and differ only in color, blue and red.
	 */
	public static JLabel createHeaderWeatherBlue() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(30));
		view.setForeground(BsConstants.textColorBlue);
		return view;
	}

	public static JLabel createHeaderWeatherRed() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(30));
		view.setForeground(BsConstants.getTextColorRed());
		return view;
	}

	/**
	 * Empty border of 2 top, 20 left, 2 bottom and 0 right, so header text starts 20 pixels in
	 * from the left edge.
	 */
	public static JLabel createHeaderLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createBoldFont(30));
		view.setBorder(BorderFactory.createEmptyBorder(2, 20, 2, 0));
		view.setHorizontalTextPosition(JLabel.RIGHT);
		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	public static JLabel createHeaderBigLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(50));

		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	/**
	 * Large regular 52 white time text, paired with small regular 18 white date text below.
	 */
	public static JLabel createHeaderTimeLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(52));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	public static JLabel createHeaderDateLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(18));

		view.setForeground(BsConstants.getTextColorWhite());

		return view;
	}

	/**
	 * The clear buttons use red text and the offer font; the small variant swaps in the
	 * clear_small images.
	 */
	public static ClickButton createClearButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		button
		.setIcon(BsImageStore.getInstance().getIcon("buttons/clear.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/clear_press.png"));
		button.setForeground(BsConstants.getTextColorRed());

		return button;
	}

	public static ClickButton createSmallClearButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/clear_small.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/clear_small_press.png"));
		button.setForeground(BsConstants.getTextColorRed());

		return button;
	}

	/**
	 * Example title and value are both vertically centered and right-aligned. The title is bold 14
	 * red, and the value is an adaptive bold 20 in the default color.
	 */
	public static JLabel createExampleTitle() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(14));
		view.setVerticalAlignment(SwingConstants.CENTER);
		view.setHorizontalAlignment(SwingConstants.RIGHT);
		view.setForeground(BsConstants.getTextColorRed());

		return view;
	}

	public static JLabel createExampleValue() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(20));
		view.setVerticalAlignment(SwingConstants.CENTER);
		view.setHorizontalAlignment(SwingConstants.RIGHT);
		view.setForeground(BsConstants.getTextColor());
		return view;
	}

	/**
	 * Cancel, "cbc" and pay buttons share the offer font and default color; only the image pairs
	 * differ.
	 */
	public static ClickButton createCancelButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		button
		.setIcon(BsImageStore.getInstance().getIcon("buttons/cancel.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/cancel_press.png"));
		button.setForeground(BsConstants.getTextColor());

		return button;
	}

	public static ClickButton createCbcButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		button
		.setIcon(BsImageStore.getInstance().getIcon("buttons/cbc.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/cbc_press.png"));
		button.setForeground(BsConstants.getTextColor());

		return button;
	}

	public static ClickButton createPayButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		button
		.setIcon(BsImageStore.getInstance().getIcon("buttons/pay.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/pay_press.png"));

		button.setForeground(BsConstants.getTextColor());

		return button;
	}

	/**
	 * Back button with images and font but no explicit foreground color.
	 */
	public static ClickButton createBackButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/back.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/back_press.png"));

		return button;
	}

	/**
	 * Adaptive bold "inputscreen.view" text, centered and red, with no background image, unlike
	 * createMobileViewLabel.
	 */
	public static JLabel createMobileViewLabel2() {
		AdaptiveLabel view = new AdaptiveLabel(
				FontFactory.getInstance().createBoldFont("inputscreen.view"));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorRed());

		return view;
	}

	/**
	 * The warnings and sum captions below are bold labels differing in size (30, 20, 18, 24, 24),
	 * alignment and color.
	 */
	public static JLabel createWarningLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(30));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColor());

		return view;
	}


	public static JLabel createMinSumLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(20));
		view.setHorizontalAlignment(JLabel.RIGHT);
		view.setForeground(BsConstants.getTextColorRed());

		return view;
	}

	public static JLabel createMaxSumLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(18));
		view.setHorizontalAlignment(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColor());

		return view;
	}

	public static JLabel createSumTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(24));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColor());

		return view;
	}

	public static JLabel createWarningLabel2() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(24));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}


	/**
	 * PIN accept variant using the cbc_accept image pair.
	 */
	public static ClickButton createPinCodeButtonA() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"pincode.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/cbc_accept.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/cbc_accept_press.png"));
		button.setForeground(BsConstants.getTextColor());

		return button;
	}

	/**
	 * PIN cancel variant using the cbc_cancel image pair.
	 */
	public static ClickButton createPinCodeButtonC() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
				"pincode.button"));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/cbc_cancel.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/cbc_cancel_press.png"));
		button.setForeground(BsConstants.getTextColor());

		return button;
	}
	/**
	 * Bold 34 red selector title, centered.
	 */
	public static JLabel createSelectorTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(34));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorRed());

		return view;
	}

	/**
	 * Adaptive bold 74 red, left-aligned text for account confirmation.
	 */
	public static JLabel createAccountConfirmLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createBoldFont(74));
		view.setHorizontalAlignment(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColorRed());

		return view;
	}

	/**
	 * The navigation up and down buttons carry only their image pairs.
	 */
	public static ClickButton createNaviUp() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/navi/up.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/up_press.png"));
		return button;
	}

	public static ClickButton createNaviDown() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/down.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/down_press.png"));
		return button;
	}

	/**
	 * Regular 22 white support text.
	 */
	public static JLabel createSupportLabel() {
		JLabel info = new JLabel();
		info.setFont(FontFactory.getInstance().createFont(22));
		info.setForeground(BsConstants.getTextColorWhite());
		return info;
	}

	/**
	 * Bold 38 text in gray2 drawn centered over "title_bg.png". The 99%-negative gap is applied
	 * only when the image loaded.
	 */
	public static JLabel createCommunalTitleLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(38));

		view.setIcon(BsImageStore.getInstance().getIcon("/elements/title_bg.png"));
		if (view.getIcon() != null)
			view.setIconTextGap( -(int)(view.getIcon().getIconWidth() * 0.99));

		view.setHorizontalTextPosition(JLabel.CENTER);

		view.setForeground(BsConstants.getTextColorGray2());

		return view;
	}


	/**
	 * Bold 22 gray subtitle; CENTER text position only matters once an icon is set.
	 */
	public static JLabel createCommunalSubTitleLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createBoldFont(22));

		view.setHorizontalTextPosition(JLabel.CENTER);

		view.setForeground(BsConstants.getTextColorGray());

		return view;
	}

	/**
	 * Combines a negative 99% gap with a LEFT text position, so the text is pulled back over the
	 * "tot_summ.png" image from the right instead of being centered on it.
	 */
	public static JLabel createCommunalTotalSummLabel() {
		JLabel view = new JLabel();
		view.setIcon(BsImageStore.getInstance().getIcon("/elements/tot_summ.png"));
		view.setFont(FontFactory.getInstance().createBoldFont(20));
		if (view.getIcon() != null)
			view.setIconTextGap( -(int)(view.getIcon().getIconWidth() * 0.99));
		view.setForeground(BsConstants.getTextColorGray());
		view.setHorizontalTextPosition(JLabel.LEFT);
		return view;
	}

	/**
	 * The communal split and top splitter factories return labels that hold only an image. The
	 * second is declared as Component.
	 */
	public static JLabel createCommunalSplitLabel() {
		JLabel view = new JLabel();
		view.setIcon(BsImageStore.getInstance().getIcon("/elements/split_communal.png"));
		return view;
	}

	public static Component createTopSplitterLabel() {
		JLabel view = new JLabel();
		view.setIcon(BsImageStore.getInstance().getIcon("/elements/top_splitter.png"));
		return view;
	}

	/**
	 * Plain styled labels for icon titles (bold 22 gray) and service info titles (regular 44
	 * black).
	 */
	public static JLabel createIconTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(22));
		view.setForeground(BsConstants.getTextColorGray());
		return view;
	}

	public static JLabel createServiceInfoTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont(44));
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	/**
	 * The mobile view title variants differ in size (38, 48, 46, 28), adaptivity, alignment and
	 * color.
	 */
	public static JLabel createMobileViewTitleLabel() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(38));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorGray());
		return view;
	}

	public static JLabel createMobileViewTitleLabel2() {
		AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(48));
		view.setHorizontalAlignment(JLabel.CENTER);
		view.setForeground(BsConstants.getTextColorGray());
		return view;
	}

	public static JLabel createMobileViewTitleLabel3() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(46));
		view.setHorizontalAlignment(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColorWhite());
		return view;
	}

	/**
	 * Bold 42 white left-aligned title for the sum edit screen.
	 */
	public static JLabel createSumEditViewTitleLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(42));
		view.setHorizontalAlignment(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColorWhite());
		return view;
	}

	/**
	 * The info, main, check-copy and pay-state buttons set only an image pair; the offer ones load
	 * from "buttons/offer/".
	 */
	public static ClickButton createInfoButton() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/info.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/info_press.png"));
		return b;
	}

	public static ClickButton createMainButton() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/main.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/main_press.png"));
		return b;
	}


	public static ClickButton createMainButton2() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/offer/main.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/offer/main_press.png"));
		return b;
	}

	public static ClickButton createCheckCopyButton() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/offer/chcopy.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/offer/chcopy_press.png"));
		return b;
	}


	public static ClickButton createPayStateButton() {
		ClickButton b = new ClickButton();
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/offer/paystate.png"));
		b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/offer/paystate_press.png"));
		return b;
	}

	/**
	 * "More results" button with the offer font and default text color.
	 */
	public static ClickButton createMoreResultsButton() {
		ClickButton button = new ClickButton();

		button.setFont(FontFactory.getInstance().createBoldFont(
		"shell.button.offer"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/more.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
		"buttons/more_press.png"));
		button.setForeground(BsConstants.getTextColor());
		return button;
	}

	/**
	 * Bold 34 gray2 title centered over any icon the caller adds.
	 */
	public static JLabel createConfirmCommunalTitleLabel() {
		JLabel b = new JLabel();

		b.setHorizontalTextPosition(JLabel.CENTER);
		b.setFont(FontFactory.getInstance().createBoldFont(34));
		b.setForeground(BsConstants.getTextColorGray2());

		return b;
	}


	/**
	 * The scroll title and value labels share BsConstants.confirmBackground and top alignment, so
	 * text sits at the top of tall cells.
	 */
	public static JLabel createConfirmScrollTitleLabel() {
		JLabel b = new JLabel();

		b.setFont(FontFactory.getInstance().createBoldFont(24));

		b.setForeground(BsConstants.getTextColorGray());
		b.setBackground(BsConstants.confirmBackground);
		b.setVerticalAlignment(SwingConstants.TOP);

		return b;
	}

	/**
	 * Regular 32 black confirmation field title.
	 */
	public static JLabel createConfirmTitleLabel() {
		JLabel b = new JLabel();

		b.setFont(FontFactory.getInstance().createFont(32));

		b.setForeground(BsConstants.getTextColorBlack());

		return b;
	}


	public static JLabel createConfirmScrollValueLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(24));
		view.setBackground(BsConstants.confirmBackground);
		view.setForeground(BsConstants.getTextColorGray());
		view.setVerticalAlignment(SwingConstants.TOP);
		return view;
	}

	/**
	 * Opaque, so the white background is painted. A left EmptyBorder of Scaler.x(10) keeps the
	 * value text off the left edge.
	 */
	public static JLabel createConfirmValueLabel() {
		JLabel view = new JLabel();
		view.setOpaque(true);
		view.setFont(FontFactory.getInstance().createFont(32));

		view.setForeground(BsConstants.getTextColorBlack());

		view.setBackground(Color.WHITE);
		view.setBorder(new EmptyBorder(0, Scaler.x(10), 0, 0));

		return view;
	}

	/**
	 * Income title and value share bold 42 black styling.
	 */
	public static JLabel createSumIncomeTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(42));
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	public static JLabel createSumIncome() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(42));
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	/**
	 * Commission info button with the comminfo image pair only.
	 */
	public static ClickButton createCommissionInfo() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/comminfo.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/comminfo_press.png"));
		return button;
	}

	/**
	 * Bold 26 black header for commission table columns.
	 */
	public static JLabel createCommissionTableHeaderLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(26));
		view.setForeground(BsConstants.getTextColorBlack());
		return view;
	}

	/**
	 * Change title is regular 22 white, and the change value and no-info labels are regular 26
	 * black.
	 */
	public static JLabel createChangeTitleLable() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont(22));
		view.setForeground(Color.white);
		return view;
	}

	public static JLabel createChangeValueLable() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont(26));
		view.setForeground(Color.black);
		return view;
	}

	public static JLabel createNoInfoLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont(26));
		view.setForeground(Color.black);
		return view;
	}

	/**
	 * Regular 36 black generic title.
	 */
	public static JLabel createTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont(36));
		view.setForeground(Color.black);
		return view;
	}

	/**
	 * The scroll up and down buttons set only navi images.
	 */
	public static ClickButton createScrollUpButton() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/scrollUp.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/navi/scrollUp_press.png"));
		return button;
	}

	public static ClickButton createScrollDownButton() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/scrollDown.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/navi/scrollDown_press.png"));
		return button;
	}

	/**
	 * The discount labels are black except the income label, whose bold 88 white text is drawn
	 * centered over "discount_sum.png".
	 */
	public static JLabel createSumDiscountInvitation() {
		JLabel l = new JLabel();
		l.setFont(FontFactory.getInstance().createBoldFont(40));
		l.setForeground(BsConstants.getTextColorBlack());
		return l;
	}

	public static JLabel createSumDiscountHeadTitle() {
		JLabel l = new JLabel();
		l.setFont(FontFactory.getInstance().createBoldFont(50));
		l.setForeground(BsConstants.getTextColorBlack());


		return l;
	}

	public static JLabel createSumDiscountTitle() {
		JLabel l = new JLabel();
		l.setFont(FontFactory.getInstance().createFont(35));
		l.setForeground(BsConstants.getTextColorBlack());

		return l;
	}

	public static JLabel createSumDiscountView() {
		JLabel l = new JLabel();
		l.setFont(FontFactory.getInstance().createBoldFont(35));
		l.setForeground(BsConstants.getTextColorBlack());

		return l;
	}



	public static JLabel createSumDiscountIncome() {
		JLabel l = new JLabel();
		l.setFont(FontFactory.getInstance().createBoldFont(88));
		l.setIcon(BsImageStore.getInstance().getIcon("elements/discount_sum.png"));
		l.setHorizontalTextPosition(JLabel.CENTER);
		l.setForeground(BsConstants.getTextColorWhite());

		return l;
	}

	/**
	 * Fitness labels use createMariadProCondRegularFont at fixed sizes: 80 for the title, down to
	 * 18 for small gray text.
	 */
	public static JLabel createFitnessTitle() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorBlack());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(80));
		return l;
	}

	/**
	 * The fitness prev and next buttons set only images loaded from "/elements/fitness/".
	 */
	public static ClickButton createFitnessPrevButton() {
		ClickButton cb = new ClickButton();
		cb.setIcon(BsImageStore.getInstance().getIcon("/elements/fitness/prev.png"));
		cb.setPressedIcon(BsImageStore.getInstance().getIcon("/elements/fitness/prev_press.png"));
		return cb;
	}

	public static ClickButton createFitnessNextButton() {
		ClickButton cb = new ClickButton();
		cb.setIcon(BsImageStore.getInstance().getIcon("/elements/fitness/next.png"));
		cb.setPressedIcon(BsImageStore.getInstance().getIcon("/elements/fitness/next_press.png"));
		return cb;
	}


	/**
	 * The small and big fitness confirmation labels are white or gray and differ only in the
	 * MariadProCondRegular size (36, 24, 18, 28, 18, 24, 100).
	 */
	public static JLabel crateConfirmFitnessSmallLabel() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorWhite());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(36));

		return l;
	}

	public static JLabel crateConfirmFitnessSmall2Label() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorWhite());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(24));

		return l;
	}

	public static JLabel crateConfirmFitnessSmall2GrayLabel() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorGray());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(18));

		return l;
	}
	public static JLabel crateConfirmFitnessSmall2BoldGrayLabel() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorGray());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(28));

		return l;
	}

	public static JLabel crateConfirmFitnessSmall3GrayLabel() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorGray());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(18));

		return l;
	}

	public static JLabel crateConfirmFitnessSmall4BoldGrayLabel() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorGray());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(24));

		return l;
	}

	public static JLabel crateConfirmFitnessBigLabel() {
		JLabel l = new JLabel();
		l.setForeground(BsConstants.getTextColorWhite());
		l.setFont(FontFactory.getInstance().createMariadProCondRegularFont(100));

		return l;
	}

	/**
	 * Regular 51 gray text, vertically centered.
	 */
	public static JLabel createThreePayLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(51));

		view.setForeground(BsConstants.getTextColorGray());
		view.setVerticalAlignment(SwingConstants.CENTER);

		return view;

	}

	/**
	 * A ClickButton styled only with a regular 17 gray font and vertical centering; it has no
	 * icon.
	 */
	public static ClickButton createOfferButton() {
		ClickButton view = new ClickButton();

		view.setFont(FontFactory.getInstance().createFont(17));

		view.setForeground(BsConstants.getTextColorGray());
		view.setVerticalAlignment(SwingConstants.CENTER);

		return view;

	}

	/**
	 * Regular 20 gray commission text, vertically centered.
	 */
	public static JLabel createCommisionLabel() {
		JLabel view = new JLabel();

		view.setFont(FontFactory.getInstance().createFont(20));

		view.setForeground(BsConstants.getTextColorGray());
		view.setVerticalAlignment(SwingConstants.CENTER);

		return view;

	}

	public static JLabel createMobileViewTitleLabel4() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(28));
		view.setHorizontalAlignment(JLabel.LEFT);
		view.setForeground(BsConstants.getTextColorGray());
		return view;
	}

	/**
	 * The image path is built from the caller's value. For example, "x" loads "elements/x.png",
	 * and bold 35 gray text is centered over it.
	 */
	public static JLabel createCostPayInputLabel(String value) {
		JLabel l = new JLabel();
		l.setFont(FontFactory.getInstance().createBoldFont(35));
		l.setIcon(BsImageStore.getInstance().getIcon("elements/"+value+".png"));
		l.setHorizontalTextPosition(JLabel.CENTER);
		l.setForeground(BsConstants.getTextColorGray());
		return l;
	}

	public static IconifiedClickButton createSelectorButton() {
		// TableLayout columns are 9, 154, 35, fill (-1, TableLayout's FILL) and 9 scaled pixels.
		// Rows are 5, fill and 9. Column 1 holds the centered title, and column 3 is filled by the
		// "3,1,f,f" constraint.
		TableLayout l = new TableLayout(new double[]{Scaler.x(9), Scaler.x(154), Scaler.x(35), -1, Scaler.x(9) }, new double[]{ Scaler.y(5), -1, Scaler.y(9)});
		Icon icon = BsImageStore.getInstance().getIcon("/elements/srv_info.png");
		int width = 0;
		if(icon == null) {
			width = 0;
		} else {
			// The 172 subtracted here equals the 9, 154 and 9 column widths before scaling. At
			// scale 1, a 400-pixel "srv_info.png" gives 228. With no image, the width is 0.
			width = icon.getIconWidth() - Scaler.x(172);
		}
		IconifiedClickButton b = new IconifiedClickButton(width, "1,1,c,c", "3,1,f,f", l);
		b.setIcon(icon);
		b.getTitleLabel().setForeground(BsConstants.getTextColorBlack());
		b.getTitleLabel().setFont(FontFactory.getInstance().createFont(30));
		return b;
	}

	/**
	 * Focus painting, border painting, rollover and focus are all turned off, so toggling only
	 * swaps between the "co.png" unselected image and the "ci.png" selected image on a transparent
	 * background.
	 */
	public static JCheckBox createConfirmCheckBox() {
		JCheckBox b = new JCheckBox();
		b.setOpaque(false);
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.setRolloverEnabled(false);
		b.setRequestFocusEnabled(false);
		b.setFocusable(false);
		b.setFont(FontFactory.getInstance().createBoldFont(18));
		b.setIcon(BsImageStore.getInstance().getIcon("buttons/co.png"));
		b.setSelectedIcon(BsImageStore.getInstance().getIcon("buttons/ci.png"));
		return b;
	}
}
