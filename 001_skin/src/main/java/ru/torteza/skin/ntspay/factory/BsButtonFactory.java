/*
 * Builds the styled Swing labels and buttons the screens use, and each static method returns a new
 * component on every call. The class has no fields. Fonts come from the FontFactory singleton,
 * either by key or by point size; icons come from the BsImageStore singleton by resource path;
 * colours come from BsConstants. A button backed by an image takes its preferred size from the
 * loaded icon only when the store returns one; otherwise it keeps the size it works out for
 * itself. Callers add text, listeners and layout afterwards, and the methods can be called in any
 * order.
 */
package ru.torteza.skin.ntspay.factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import ru.torteza.gui.component.AdaptiveLabel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.gui.PosLabel;
import ru.torteza.skin.ntspay.shell.gui.components.ToppingRadioButton;

/**
 * Nothing is cached, so a styling change made in one method reaches every caller the next time it
 * builds that component.
 */
public class BsButtonFactory {
	/**
	 * Bold font from the "groupscreen.invitation" key is handed to AdaptiveLabel, and the text is
	 * right-aligned on a light grey fill.
	 */
	public static JLabel createLetterInvitationLabel() {
		JLabel view = new AdaptiveLabel(FontFactory.getInstance()
				.createBoldFont("groupscreen.invitation"));
		// A 2 px empty border on every side keeps the right-aligned text off the label's edge.
		view.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		// Opaque must be true for the grey background set below to be painted; a non-opaque JLabel
		// skips its background fill.
		view.setOpaque(true);
		view.setHorizontalAlignment(SwingConstants.RIGHT);
		view.setBackground(new Color(216, 217, 219));
		return view;
	}
	
	/**
	 * Icon-only label. If the store returns null there is neither icon nor text, so the label's
	 * preferred size is just its insets.
	 */
	public static JLabel createSplitterLabel() {
		return new JLabel(BsImageStore.getInstance().getIcon("/elements/splitter.png"));
	}
	

	/**
	 * Opaque white help label. Top vertical alignment pins the text to the top of a taller label
	 * instead of the JLabel default of centring it.
	 */
	public static JLabel createHelpLabel() {
		JLabel view = new JLabel();
		view.setOpaque(true);
		view.setBackground(Color.white);
		view.setFont(FontFactory.getInstance().createFont("groupscreen.help"));
		view.setVerticalAlignment(SwingConstants.TOP);
		view.setForeground(BsConstants.textColor);
		return view;
	}
	
    /**
     * Uses the numeric-size font overload (24) and stays non-opaque, so the parent's background
     * shows through.
     */
    public static JLabel createDigitalHelpLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont(24));
        view.setForeground(BsConstants.textColorBlack);
        return view;
    }

	/**
	 * Same layout as createHelpLabel, but with a bold font from the "inputscreen.help" key and no
	 * opaque fill.
	 */
	public static JLabel createHelpLabel2() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.help"));
		view.setVerticalAlignment(SwingConstants.TOP);
		view.setForeground(BsConstants.textColor);
		return view;
	}	
	
	/**
	 * The four Scaler-derived numbers and the "c,c" string go straight to the LabeledClickButton
	 * constructor. Every back, next and home navigation button is built with this same sequence of
	 * steps.
	 */
	public static LabeledClickButton createBackButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(10), Scaler.x(88), Scaler.x(12), "c,c");
		// Font and colour are set both on the button and, separately, on the inner label from
		// getJLabel, so the two stay in step.
		button.setFont(FontFactory.getInstance().createBoldFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/back.png"));
		// The guard avoids calling getIconWidth on a null icon. A 200x80 icon, for example, gives
		// a preferred size of 200x80, while a missing icon leaves the default size.
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		// The pressed icon is shown only while the button is held down. It is loaded from its own
		// path, independent of the normal icon.
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/back_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
	
	/**
	 * Coffee version of the back button: Gotham font at 28, the Scaler values 10, 7, 79, 3 and the
	 * coffee back images.
	 */
	public static LabeledClickButton createBackCoffeeButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(7), Scaler.x(79), Scaler.x(3), "c,c");
		button.setFont(FontFactory.getInstance().createGothamFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/back_coffee.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/back_coffee_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
   /**
    * Same constructor values as createBackCoffeeButton, but it uses the two-button compact images
    * and hides the inner label, so only the image shows.
    */
   public static LabeledClickButton createBackCoffeeButtonLeft() {
        LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
                Scaler.y(7), Scaler.x(79), Scaler.x(3), "c,c");
        button.setFont(FontFactory.getInstance().createGothamFont(28));
        button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
        button.setIcon(BsImageStore.getInstance().getIcon(
                "buttons/navi/compact/2button/back_coffee.png"));
        if (button.getIcon() != null) {
            button.setPreferredSize(new Dimension(button.getIcon()
                    .getIconWidth(), button.getIcon().getIconHeight()));
        }
        button.setPressedIcon(BsImageStore.getInstance().getIcon(
                "buttons/compact/2button/back_coffee_press.png"));
        button.setForeground(BsConstants.textColorWhite);
        button.getJLabel().setForeground(BsConstants.textColorWhite);
        // Hiding the label keeps the font and colour set above, so making it visible again later
        // shows styled text.
        button.getJLabel().setVisible(false);
        return button;
    }
   
   /**
    * Compact back variant: compact images and a hidden inner label, otherwise identical to the
    * left variant.
    */
   public static LabeledClickButton createBackCoffeeButtonCompact() {
       LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
               Scaler.y(7), Scaler.x(79), Scaler.x(3), "c,c");
       button.setFont(FontFactory.getInstance().createGothamFont(28));
       button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
       button.setIcon(BsImageStore.getInstance().getIcon(
               "buttons/navi/compact/back_coffee.png"));
       if (button.getIcon() != null) {
           button.setPreferredSize(new Dimension(button.getIcon()
                   .getIconWidth(), button.getIcon().getIconHeight()));
       }
       button.setPressedIcon(BsImageStore.getInstance().getIcon(
               "buttons/compact/back_coffee_press.png"));
       button.setForeground(BsConstants.textColorWhite);
       button.getJLabel().setForeground(BsConstants.textColorWhite);
       button.getJLabel().setVisible(false);
       return button;
   }	

	
	/**
	 * Next button. It mirrors createBackButton with the third and fourth Scaler values swapped (12
	 * and 88 instead of 88 and 12) and uses the next images.
	 */
	public static LabeledClickButton createNextButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(10), Scaler.x(12), Scaler.x(88), "c,c");
		button.setFont(FontFactory.getInstance().createBoldFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/next.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/next_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}	
	
	/**
	 * Coffee next button with Gotham font and Scaler values 10, 7, 3, 76; its inner label stays
	 * visible.
	 */
	public static LabeledClickButton createNextCoffeeButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(7), Scaler.x(3), Scaler.x(76), "c,c");
		button.setFont(FontFactory.getInstance().createGothamFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/next_coffee.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/next_coffee_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
   /**
    * Two-button compact next image with the inner label hidden, paired with
    * createBackCoffeeButtonLeft through the same "2button" image folder.
    */
   public static LabeledClickButton createNextCoffeeButtonRight() {
        LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
                Scaler.y(7), Scaler.x(3), Scaler.x(76), "c,c");
        button.setFont(FontFactory.getInstance().createGothamFont(28));
        button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
        button.setIcon(BsImageStore.getInstance().getIcon(
                "buttons/navi/compact/2button/next_coffee.png"));
        if (button.getIcon() != null) {
            button.setPreferredSize(new Dimension(button.getIcon()
                    .getIconWidth(), button.getIcon().getIconHeight()));
        }
        button.setPressedIcon(BsImageStore.getInstance().getIcon(
                "buttons/navi/compact/2button/next_coffee_press.png"));
        button.setForeground(BsConstants.textColorWhite);
        button.getJLabel().setForeground(BsConstants.textColorWhite);
        button.getJLabel().setVisible(false);
        return button;
    }
   
   /**
    * Compact next variant with a hidden inner label, using images from the navi/compact folder.
    */
   public static LabeledClickButton createNextCoffeeButtonCompact() {
       LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
               Scaler.y(7), Scaler.x(3), Scaler.x(76), "c,c");
       button.setFont(FontFactory.getInstance().createGothamFont(28));
       button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
       button.setIcon(BsImageStore.getInstance().getIcon(
               "buttons/navi/compact/next_coffee.png"));
       if (button.getIcon() != null) {
           button.setPreferredSize(new Dimension(button.getIcon()
                   .getIconWidth(), button.getIcon().getIconHeight()));
       }
       button.setPressedIcon(BsImageStore.getInstance().getIcon(
               "buttons/navi/compact/next_coffee_press.png"));
       button.setForeground(BsConstants.textColorWhite);
       button.getJLabel().setForeground(BsConstants.textColorWhite);
       button.getJLabel().setVisible(false);
       return button;
   }	
	
	/**
	 * Large next button. Unlike the other coffee buttons it uses the bold font rather than Gotham,
	 * and its Scaler values are 10, 7, 5, 77.
	 */
	public static LabeledClickButton createNextBigCoffeeButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(7), Scaler.x(5), Scaler.x(77), "c,c");
		button.setFont(FontFactory.getInstance().createBoldFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/next_coffee_big.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/next_coffee_big_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
	/**
	 * Bonus agree button, fixed to the exact pixel size of its icon when that icon loads.
	 */
	public static ClickButton createNextInfoCoffeeBonusButton() {
		ClickButton button = new ClickButton();
		// 1000 is passed as the multi-click threshold, so presses that come close after an
		// accepted press can be dropped instead of firing twice.
		button.setMultiClickThreshhold(1000);
		button.setFont(FontFactory.getInstance().createGothamFont(48));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/bonus_agree.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/bonus_agree_press.png"));
		button.setForeground(BsConstants.textColorBrown);
		if (button.getIcon() != null) {
			// One Dimension is applied as current, minimum, maximum and preferred size. A layout
			// manager that honours minimum and maximum can then neither stretch nor shrink the
			// button, and setSize covers containers with a null layout.
			Dimension dim = new Dimension(button.getIcon().getIconWidth(), button.getIcon().getIconHeight());
			button.setSize(dim);
			button.setMinimumSize(dim);
			button.setMaximumSize(dim);
			button.setPreferredSize(dim);
		}
		return button;
	}
	
	/**
	 * PosLabel receives ten Scaler.x values: the first is 8, the third 52 and the rest 53. Their
	 * count and order are passed through unchanged, and the font is plain at size 60.
	 */
	public static JLabel createMobileViewLabel() {
		PosLabel posLabel = new PosLabel(new int[] { Scaler.x(8), Scaler.x(53),
				Scaler.x(52), Scaler.x(53), Scaler.x(53), Scaler.x(53),
				Scaler.x(53), Scaler.x(53), Scaler.x(53), Scaler.x(53) });
		posLabel.setFont(FontFactory.getInstance().createFont(60));
		posLabel.setForeground(BsConstants.textColorBlack);
		return posLabel;
	}

	
	/**
	 * Input box label: the icon is the background and the text is drawn over it.
	 */
	public static JLabel createNumberViewLabel() {
		JLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("inputscreen.view"));
		view.setIcon(BsImageStore.getInstance().getIcon("elements/input_mobile2.png"));
		if(view.getIcon() !=null )
			view.setIconTextGap((int) (-0.97 * view.getIcon().getIconWidth()));
		view.setForeground(BsConstants.textColor);
		return view;
	}
	
	/**
	 * Opaque white group view label. A LEFT text position would place text to the left of an icon
	 * a caller adds; none is set here.
	 */
	public static JLabel createGroupViewLabel() {
		JLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("groupscreen.view"));
		view.setHorizontalTextPosition(SwingConstants.LEFT);
		view.setForeground(BsConstants.textColor);
		view.setOpaque(true);
		view.setBackground(Color.WHITE);
		return view;
	}
	
	/**
	 * Sum label in Tahoma 38 in blue. The CENTER text position only matters once a caller sets an
	 * icon, and then it centres the text over that icon.
	 */
	public static JLabel createSumView() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createTahomaFont(38));
		view.setHorizontalTextPosition(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColorBlue1);
		return view;
	}
	
	/**
	 * Same as createSumView but at size 28.
	 */
	public static JLabel createSumView2() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createTahomaFont(28));
		view.setHorizontalTextPosition(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColorBlue1);
		return view;
	}
	
	/**
	 * Bold 28 black text centred across the label's width.
	 */
	public static JLabel createSumViewLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(28));
		view.setHorizontalAlignment(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColorBlack);
		return view;
	}
	
	/**
	 * Coffee version of createSumViewLabel in Gotham 24.
	 */
	public static JLabel createSumViewCoffeeLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createGothamFont(24));
		view.setHorizontalAlignment(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColorBlack);
		return view;
	}
	
	/**
	 * Same settings as createSumViewLabel; kept as a separate method so this title can be restyled
	 * on its own.
	 */
	public static JLabel createGroupViewDigitalLabelTitle() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(28));
		view.setHorizontalAlignment(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColorBlack);
		return view;
	}	
	
	/**
	 * Large bold 44 sum label, right-aligned so the digits line up at the right edge.
	 */
	public static JLabel createSumViewLabelBig() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(44));
		view.setHorizontalAlignment(SwingConstants.RIGHT);
		view.setForeground(BsConstants.textColorBlack);
		return view;
	}
	/**
	 * Gotham 30 label that keeps the default leading alignment.
	 */
	public static JLabel createSumViewCoffeeLabelBig() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createGothamFont(30));
		view.setForeground(BsConstants.textColorBlack);
		return view;
	}	
	
	/**
	 * Invitation text centred horizontally, with font and colour taken from the input screen
	 * invitation key and constant.
	 */
	public static JLabel createInvitationLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.invitation"));
		view.setForeground(BsConstants.invitationTextColor);
		view.setHorizontalAlignment(SwingConstants.CENTER);
		return view;
	}	
	
	/**
	 * Coffee invitation at Gotham 40, in black instead of the invitation colour.
	 */
	public static JLabel createInvitationCoffeeLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createGothamFont(40));
		view.setForeground(BsConstants.textColorBlack);
		view.setHorizontalAlignment(SwingConstants.CENTER);
		return view;
	}	
	
	/**
	 * Smaller Gotham 24 variant of the coffee invitation label.
	 */
	public static JLabel createInvitationCoffee16Label() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createGothamFont(24));
		view.setForeground(BsConstants.textColorBlack);
		view.setHorizontalAlignment(SwingConstants.CENTER);
		return view;
	}	

	/**
	 * The caller supplies the note icon. Both text positions are CENTER, so the bold 16 text is
	 * drawn over the middle of that icon.
	 */
	public static JLabel createSumCoffeeLabel(Icon noteIcon) {
		JLabel view = new JLabel(noteIcon, SwingConstants.CENTER);
		view.setVerticalTextPosition(SwingConstants.CENTER);
		view.setHorizontalTextPosition(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColorNoteIcon);
		view.setFont(FontFactory.getInstance().createBoldFont(16));
		return view;
	}
	
	/**
	 * Error text in plain red, with the font from the "inputscreen.fail" key.
	 */
	public static JLabel createFailLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createFont("inputscreen.fail"));
		view.setForeground(Color.RED);
		return view;
	}
	
	/**
	 * Keypad button for PIN entry, with the bold font from the "pincode.button" key and normal and
	 * pressed images; no fixed size is set.
	 */
	public static ClickButton createPinCodeButton() {
		ClickButton button = new ClickButton();
		button.setFont(FontFactory.getInstance().createBoldFont("pincode.button"));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/saction.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/saction_press.png"));
		button.setForeground(BsConstants.textColor);
		return button;
	} 
	
	/**
	 * The icon is the input field image. CENTER text position places the entered text over its
	 * middle, so no gap tweak is needed here, unlike createNumberViewLabel.
	 */
	public static JLabel createPinCodeViewLabel() {
		JLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("pincode.view"));
		 view.setIcon(BsImageStore.getInstance().getIcon("elements/input_pincode.png"));
		view.setHorizontalTextPosition(SwingConstants.CENTER);
		view.setForeground(BsConstants.textColor);
		return view;
	}
	
	/**
	 * PIN prompt label, using the bold font from the "pincode.invitation" key.
	 */
	public static JLabel createPinCodeInvitationLabel() {
		JLabel invitation = new JLabel();
		invitation.setFont(FontFactory.getInstance().createBoldFont("pincode.invitation"));
        invitation.setForeground(BsConstants.textColor);
        return invitation;
	}
		
	/**
	 * Uses the same font key as the PIN invitation but red text, so the error can replace the
	 * prompt without changing its size.
	 */
	public static JLabel createPinCodeFailLabel() {
		JLabel invitation = new JLabel();
		invitation.setFont(FontFactory.getInstance().createBoldFont("pincode.invitation"));
        invitation.setForeground(BsConstants.textColorRed);
        return invitation;
	}
	
	/**
	 * Text button sharing the action images, with a 1000 threshold against repeated clicks, bold
	 * 20 font and gray text.
	 */
	public static ClickButton createDialogButton(String text) {
		ClickButton button = new ClickButton(text);
		button.setMultiClickThreshhold(1000);
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/action.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/action_press.png"));		
		button.setFont(FontFactory.getInstance().createBoldFont(20));
		button.setForeground(BsConstants.textColorGray2);
		return button;
	}	
	
	/**
	 * Identical to createDialogButton except for the Gotham font.
	 */
	public static ClickButton createDialogButtonCoffee(String text) {
		ClickButton button = new ClickButton(text);
		button.setMultiClickThreshhold(1000);
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/action.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/action_press.png"));		
		button.setFont        (FontFactory.getInstance().createGothamFont(20));
		button.setForeground(BsConstants.textColorGray2);
		return button; 
	}	

	/**
	 * Black bold 26 label with default alignment.
	 */
	public static JLabel createSearchLabel() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(26));
		view.setForeground(Color.BLACK);
		return view;
	}	
	
	/**
	 * Toggle button drawn only by its two images: target_e when not selected and target_s when
	 * selected.
	 */
	public static JToggleButton createTargetButton() {
		JToggleButton button = new JToggleButton();		
		button.setIcon (BsImageStore.getInstance().getIcon("buttons/target_e.png"));
		button.setSelectedIcon (BsImageStore.getInstance().getIcon("buttons/target_s.png"));		
		// Border, fill, focus ring and rollover effects are all turned off, so nothing is painted
		// but the icons. Making it unfocusable keeps keyboard focus on the other controls.
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		button.setRolloverEnabled(false);		
		button.setRequestFocusEnabled(false);
		button.setFocusable(false);
		return button;
	}
	
	/**
	 * Home menu button built the same way as createBackButton, with a third Scaler value of 90
	 * instead of 88.
	 */
	public static LabeledClickButton createHomeButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(10), Scaler.x(90), Scaler.x(12), "c,c");
		button.setFont(FontFactory.getInstance().createBoldFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/menu.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/menu_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
	/**
	 * Coffee home button in Gotham with Scaler values 10, 7, 75, 3; its inner label stays visible.
	 */
	public static LabeledClickButton createHomeCoffeeButton() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(7), Scaler.x(75), Scaler.x(3), "c,c");
		button.setFont(FontFactory.getInstance().createGothamFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/menu_coffee.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/menu_coffee_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
   /**
    * Left-hand image of the two-button compact pair. Unlike the left back button, its inner label
    * is not hidden.
    */
   public static LabeledClickButton createHomeCoffeeButtonLeft() {
        LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
                Scaler.y(7), Scaler.x(75), Scaler.x(3), "c,c");
        button.setFont(FontFactory.getInstance().createGothamFont(28));
        button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
        button.setIcon(BsImageStore.getInstance().getIcon(
                "buttons/navi/compact/2button/menu_coffee_l.png"));
        if (button.getIcon() != null) {
            button.setPreferredSize(new Dimension(button.getIcon()
                    .getIconWidth(), button.getIcon().getIconHeight()));
        }
        button.setPressedIcon(BsImageStore.getInstance().getIcon(
                "buttons/compact/2button/menu_coffee_l_press.png"));
        button.setForeground(BsConstants.textColorWhite);
        button.getJLabel().setForeground(BsConstants.textColorWhite);
        return button;
    }
   /**
    * Right-hand image of the same pair, built exactly like the left one apart from the "_r" image
    * paths.
    */
   public static LabeledClickButton createHomeCoffeeButtonRight() {
       LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
               Scaler.y(7), Scaler.x(75), Scaler.x(3), "c,c");
       button.setFont(FontFactory.getInstance().createGothamFont(28));
       button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
       button.setIcon(BsImageStore.getInstance().getIcon(
               "buttons/navi/compact/2button/menu_coffee_r.png"));
       if (button.getIcon() != null) {
           button.setPreferredSize(new Dimension(button.getIcon()
                   .getIconWidth(), button.getIcon().getIconHeight()));
       }
       button.setPressedIcon(BsImageStore.getInstance().getIcon(
               "buttons/compact/2button/menu_coffee_r_press.png"));
       button.setForeground(BsConstants.textColorWhite);
       button.getJLabel().setForeground(BsConstants.textColorWhite);
       return button;
   }	


	
	
	/**
	 * Single compact home button, using the compact folder images.
	 */
	public static LabeledClickButton createHomeCoffeeButtonCompact() {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(10),
				Scaler.y(7), Scaler.x(75), Scaler.x(3), "c,c");
		button.setFont(FontFactory.getInstance().createGothamFont(28));
		button.getJLabel().setFont(FontFactory.getInstance().createGothamFont(28));
		button.setIcon(BsImageStore.getInstance().getIcon(
				"buttons/navi/compact/menu_coffee.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon()
					.getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon(
				"buttons/compact/menu_coffee_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		return button;
	}
	
	/**
	 * Icon-only info button with no font, text colour or fixed size set.
	 */
	public static ClickButton createInfoButton() {
		ClickButton b = new ClickButton();
		b.setIcon (BsImageStore.getInstance().getIcon("buttons/info.png"));
		b.setPressedIcon (BsImageStore.getInstance().getIcon("buttons/info_press.png"));
		return b;
	}
	
	/**
	 * Coffee variant of the info button, differing only in its images.
	 */
	public static ClickButton createInfoCoffeeButton() {
		ClickButton b = new ClickButton();
		b.setIcon (BsImageStore.getInstance().getIcon("buttons/info_coffee.png"));
		b.setPressedIcon (BsImageStore.getInstance().getIcon("buttons/info_coffee_press.png"));
		return b;
	}
	
	/**
	 * White bold 34 label, the largest of the three support sizes (34, 28, 24).
	 */
	public static JLabel createSupportBigLabel() {
		JLabel label = new JLabel();		
		label.setForeground(BsConstants.textColorWhite);
		label.setFont(FontFactory.getInstance().createBoldFont(34));		
		return label;
	}

	/**
	 * White bold 28 support label.
	 */
	public static JLabel createSupportLabel() {
		JLabel label = new JLabel();		
		label.setForeground(BsConstants.textColorWhite);
		label.setFont(FontFactory.getInstance().createBoldFont(28));		
		return label;
	}	
	
	/**
	 * White bold 24 support label.
	 */
	public static JLabel createSupportSmallLabel() {
		JLabel label = new JLabel();		
		label.setForeground(BsConstants.textColorWhite);
		label.setFont(FontFactory.getInstance().createBoldFont(24));		
		return label;
	}		
	
	/**
	 * Icon-only logo label, returned as a plain Component.
	 */
	public static Component createLogoLabel() {
		return new JLabel(BsImageStore.getInstance().getIcon("/elements/logo.png")); 
	}	
	
	/**
	 * Coffee logo, built the same way as createLogoLabel.
	 */
	public static Component createLogoCoffeeLabel() {
		return new JLabel(BsImageStore.getInstance().getIcon("/elements/logo_coffee.png")); 
	}
	
	/**
	 * Clear button: all four Scaler calls are passed straight to the constructor, the first two
	 * with 0, and it uses bold 20 in white.
	 */
	public static LabeledClickButton createClearButton () {
		LabeledClickButton button = new LabeledClickButton(Scaler.y(0),
				Scaler.y(0), Scaler.x(22), Scaler.x(10), "c,c");
		button.setFont (FontFactory.getInstance().createBoldFont(20));
		button.getJLabel().setFont (FontFactory.getInstance().createBoldFont(20));
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/clear.png"));
		if (button.getIcon() != null) {
			button.setPreferredSize(new Dimension(button.getIcon().getIconWidth(), button.getIcon().getIconHeight()));
		}
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/clear_press.png"));
		button.setForeground(BsConstants.textColorWhite);
		button.getJLabel().setForeground(BsConstants.textColorWhite);
		// A 3 px bottom inset on the inner label lifts its text slightly within the button image.
		button.getJLabel().setBorder(new EmptyBorder(0,0,3,0));
		return button;
	}
	
	/**
	 * Icon-only plus button using the sugar_plus images.
	 */
	public static ClickButton createSugarPlusButton() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/sugar_plus.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/sugar_plus_press.png"));		
		return button;
	}

	/**
	 * Icon-only minus button, the counterpart of createSugarPlusButton.
	 */
	public static ClickButton createSugarMinusButton() {
		ClickButton button = new ClickButton();
		button.setIcon(BsImageStore.getInstance().getIcon("buttons/sugar_minus.png"));
		button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/sugar_minus_press.png"));		
		return button;
	}
	
	/**
	 * PosLabel receives ten Scaler.x values, 13 followed by nine values of 70, with a plain 60
	 * font.
	 */
	public static JLabel createConfirmViewLabel() {
		PosLabel posLabel = new PosLabel(new int[] { Scaler.x(13), Scaler.x(70),Scaler.x(70), Scaler.x(70), Scaler.x(70), Scaler.x(70), Scaler.x(70), Scaler.x(70), Scaler.x(70),Scaler.x(70) });
		posLabel.setFont(FontFactory.getInstance().createFont(60));
		posLabel.setForeground(BsConstants.textColor);
		return posLabel;
	}
	/**
	 * Plain JLabel alternative to createConfirmViewLabel in bold 58. CENTER text position only
	 * matters if a caller adds an icon.
	 */
	public static JLabel createConfirmViewLabel2() {
		JLabel posLabel = new JLabel();
		posLabel.setFont(FontFactory.getInstance().createBoldFont(58));
		posLabel.setHorizontalTextPosition(SwingConstants.CENTER);		
		posLabel.setForeground(BsConstants.textColor);
		return posLabel;
	}	
	/**
	 * Only the bold 28 font is set; icons and text are left to the caller.
	 */
	public static ClickButton createRedirectButton() {
		ClickButton b = new ClickButton();
		b.setFont(FontFactory.getInstance().createBoldFont(28));
		return b;
	}
	
	/**
	 * Red warning label with equal scaled padding above and below (Scaler.y(5)) and none at the
	 * sides.
	 */
	public static JLabel createSumWarningChange() {
		JLabel label = new JLabel();
		label.setForeground(BsConstants.textColorRed);
		label.setFont(FontFactory.getInstance().createBoldFont(28));
		label.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), 0, Scaler.y(5), 0));
		return label;
		}
	
    /**
     * The sum panel image is the background, with Tahoma 28 text centred over it.
     */
    public static JLabel createSumView3() {
        JLabel view = new JLabel();
        view.setIcon (BsImageStore.getInstance().getIcon("elements/sum_panel2.png"));
        view.setFont(FontFactory.getInstance().createTahomaFont(28));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.sumTextColor);
        return view;
    }	
	
    /**
     * Coffee version of createSumView3, using the sum_panel3 image, Gotham font and orange text.
     */
    public static JLabel createSumViewCoffee3() {
        JLabel view = new JLabel();
        view.setIcon (BsImageStore.getInstance().getIcon("elements/sum_panel3.png"));
        view.setFont(FontFactory.getInstance().createGothamFont(28));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorOrange);
        return view;
    }   
    
    /**
     * Red bold 28 warning label whose CENTER text position matters only if a caller sets an icon.
     */
    public static JLabel createWarningRed() {
    	JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont(28));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorRed);
        return view;
    }
    
	/**
	 * Same overlay as createNumberViewLabel, but on a plain JLabel with a bold 38 font instead of
	 * AdaptiveLabel.
	 */
	public static JLabel createGroupViewLabel2() {
		JLabel view = new JLabel();
		view.setFont(FontFactory.getInstance().createBoldFont(38));	
		
		view.setIcon(BsImageStore.getInstance().getIcon("/elements/input_mobile2.png"));
        if((view.getIcon()!=null))
        view.setIconTextGap((int) (-0.97 * view.getIcon().getIconWidth()));
		view.setForeground(BsConstants.textColor);
		return view;
	}
	
	
    /**
     * Checkbox image with the text to its right (RIGHT text position) and a 10 px scaled left
     * inset.
     */
    public static JLabel createIngredientLabel() {
        JLabel label = new JLabel(BsImageStore.getInstance().getIcon("/elements/ingridient_checkbox.png"));
        label.setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(10), 0, 0));
        label.setHorizontalTextPosition(SwingConstants.RIGHT);
        label.setFont(FontFactory.getInstance().createGothamFont(20));
        label.setForeground(BsConstants.textColorBrown);
        return label;
    }

    /**
     * Brown Gotham 30 title with scaled padding above and below.
     */
    public static JLabel createIngredientTitleLabel() {
      JLabel label = new JLabel();
      label.setFont(FontFactory.getInstance().createGothamFont(30));        
      label.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), 0, Scaler.y(5), 0));
      label.setForeground(BsConstants.textColorBrown);
      return label;
    }   	

    /**
     * Brown Gotham 35 title label.
     */
    public static JLabel createCoffeeInfoFieldTitleLabel() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createGothamFont(35));        
        label.setForeground(BsConstants.textColorBrown);
        return label;
      }   	
    
    /**
     * White Gotham 26 support title.
     */
    public static JLabel createSupportCoffeeTitleLabel() {
    	JLabel l = new JLabel();
    	l.setForeground(BsConstants.textColorWhite);
		l.setFont(FontFactory.getInstance().createGothamFont(26));
		return l;			
	}
	    
    /**
     * Count label drawn over the sum_panel2 image, with its text centred on the image.
     */
    public static JLabel createSnackCount() {
        JLabel label = new JLabel(BsImageStore.getInstance().getIcon("elements/sum_panel2.png"));
        label.setForeground(BsConstants.textColorOrangeDark);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setFont(FontFactory.getInstance().createGothamFont(28));     
        return label;
    }
	    
    /**
     * Brown Gotham 24 description text.
     */
    public static JLabel createSnackAbout() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createGothamFont(24));     
        label.setForeground(BsConstants.textColorBrown);    
        return label;
    }    
    
    /**
     * Brown Gotham 20 weight text.
     */
    public static JLabel createSnackWeight() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createGothamFont(20));     
        label.setForeground(BsConstants.textColorBrown);    
        return label;
    }     
    
    /**
     * Like createSnackCount, but over the smaller sum_panel_sm image.
     */
    public static JLabel createSnackSum() {
        JLabel label = new JLabel(BsImageStore.getInstance().getIcon("elements/sum_panel_sm.png"));
        label.setForeground(BsConstants.textColorOrangeDark);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setFont(FontFactory.getInstance().createGothamFont(28));     
        return label;
    }
    
   /**
    * Black plain 20 title label.
    */
   public static JLabel createSnackSumTitle() {
       JLabel view = new JLabel();
       view.setFont(FontFactory.getInstance().createFont(20));
       view.setForeground(BsConstants.textColorBlack);
       return view;
   }
   
   /**
    * Input image with the text laid over it rather than beside it.
    */
   public static JLabel createSnackNumberViewLabel() {
       JLabel view = new JLabel();
       view.setFont(FontFactory.getInstance().createFont(46));        
       view.setIcon (BsImageStore.getInstance().getIcon("elements/input_digital_sm.png"));
       // With LEADING text position the text comes before the icon. A -0.9 width gap moves the
       // icon back under the text: for a 300 px icon the gap is -270, so the two overlap by 270
       // px.
       if((view.getIcon() !=null )) view.setIconTextGap((int) (-0.9 * view.getIcon().getIconWidth()));
       view.setHorizontalTextPosition(SwingConstants.LEADING);
       view.setForeground(BsConstants.textColorOrangeDark);
       return view;
   }   
   
   /**
    * Brown Gotham 20 name, centred horizontally.
    */
   public static JLabel createToppingNameLabel() {
       JLabel view = new JLabel();
       view.setFont(FontFactory.getInstance().createGothamFont(20));        
       view.setForeground(BsConstants.textColorBrown);
       view.setHorizontalAlignment(SwingConstants.CENTER);
       return view;
   }   
   
   /**
    * The icon path is built from the id, so "milk" loads "elements/coffee_topping/milk.png". A
    * null id turns into the text "null" in the path.
    */
   public static ToppingRadioButton createToppingToggleButton(String toppingId, String toppingName) {
       ToppingRadioButton radioButton = new ToppingRadioButton(BsImageStore.getInstance().getIcon("elements/coffee_topping/"+toppingId+".png"), toppingName);
       // Current, preferred and minimum size are pinned to the icon, but maximum is not, so a
       // layout that uses maximum size can still stretch the button.
       if(radioButton.getIcon() != null) {
           java.awt.Dimension iconSize = new java.awt.Dimension(radioButton.getIcon().getIconWidth(), radioButton.getIcon().getIconHeight());
           radioButton.setSize(iconSize);
           radioButton.setPreferredSize(iconSize);
           radioButton.setMinimumSize(iconSize);
       }
       return radioButton;
   }
   
    
}
