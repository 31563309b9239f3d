/*
 * Builds the skin's ready-styled Swing buttons through static methods that share no state. Each
 * method creates a ClickButton or LabeledClickButton, gets a bold or Gotham font from the
 * FontFactory singleton by resource key or by numeric size, loads normal and pressed images from
 * the BsImageStore singleton, and applies colors from BsConstants. Several methods then size the
 * button from its image, but only when the image lookup returned non-null, so a missing image
 * leaves sizing to the layout. The two reinit methods restyle a button that already exists instead
 * of creating one, and clear its "item" and "lang" client properties so it can be reused.
 */
package ru.torteza.skin.ntspay.factory;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;

public class ElementFactory {
    /**
     * Service button with white text and the operator images; unlike the help buttons below, it
     * sets no preferred size and leaves that to the surrounding layout.
     */
    public static ClickButton createServiceButton() {
        ClickButton lcb = new ClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_press.png"));
        lcb.setForeground(BsConstants.textColorWhite);
        return lcb;
    }

    /**
     * Help button whose preferred size matches help.png, e.g. a 200x80 image gives a 200x80
     * preferred size. The text color is set on both the button and its label, because
     * LabeledClickButton styles these separately.
     */
    public static LabeledClickButton createSmallButton() {
        LabeledClickButton button = new LabeledClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        // The image is looked up here only to read its dimensions; the null check skips sizing
        // when the image is absent, since calling getIconWidth on null would throw.
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/help.png");
        if (icon!=null) button.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/help.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/help_press.png"));
        button.setForeground(BsConstants.textColor);
        button.getJLabel().setForeground(BsConstants.textColor);
        return button;
    }

    /**
     * Same build as createSmallButton but with the help_main images; reinitSmallSpecialButton
     * repeats these steps on an existing button, so the two should be changed together.
     */
    public static LabeledClickButton createMainSmallButton() {
        LabeledClickButton button = new LabeledClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/help_main.png");
        if (icon!=null) button.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/help_main.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/help_main_press.png"));
        button.setForeground(BsConstants.textColor);
        button.getJLabel().setForeground(BsConstants.textColor);
        return button;
    }

    /**
     * Same build again, with the menu_r6btns images and a preferred size taken from
     * menu_r6btns.png.
     */
    public static LabeledClickButton createMainSmallR6Button() {
        LabeledClickButton button = new LabeledClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/menu_r6btns.png");
        if (icon!=null) button.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/menu_r6btns.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/menu_r6btns_press.png"));
        button.setForeground(BsConstants.textColor);
        button.getJLabel().setForeground(BsConstants.textColor);
        return button;
    }

    /**
     * Selector button: the icon is set first so that getIcon() can supply the preferred size on
     * the next line; reading it before setIcon would not see the selector image.
     */
    public static LabeledClickButton createBigGroupButton() {
        LabeledClickButton b = new LabeledClickButton();
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/text.png"));
        if (b.getIcon()!=null) b.setPreferredSize(new Dimension(b.getIcon().getIconWidth(),b.getIcon().getIconHeight()));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/text_press.png"));
        b.setFont(FontFactory.getInstance().createBoldFont("content.selector.button"));
        // Blue text goes on both the button and its label.
        b.setForeground(BsConstants.textColorBlue);
        b.getJLabel().setForeground(BsConstants.textColorBlue);

        return b;
    }

    /**
     * left = true picks the group_l images and false picks group_r; the font is bold at size 24,
     * and no size is set, unlike the coffee variant below.
     */
    public static ClickButton createGroupMainButton(boolean left) {
        ClickButton b = new ClickButton();
        b.setForeground(BsConstants.textColorWhite);
        b.setFont(FontFactory.getInstance().createBoldFont(24));
        if (left) {
            b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_l.png"));
            b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_l_press.png"));
        } else {
            b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_r.png"));
            b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_r_press.png"));
        }
        return b;
    }

    /**
     * Coffee variant of the group button, using Gotham at size 26 instead of the bold font.
     */
    public static ClickButton createGroupMainCoffeeButton(boolean left) {
        ClickButton b = new ClickButton();
        b.setForeground(BsConstants.textColorWhite);
        b.setFont(FontFactory.getInstance().createGothamFont(26));
        if (left) {
            b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_l_coffee.png"));
            b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_l_coffee_press.png"));
        } else {
            b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_r_coffee.png"));
            b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_r_coffee_press.png"));
        }
        // Size, minimum, maximum and preferred size are all pinned to the image, e.g. a 300x120
        // image gives 300x120 for all four, so layouts that honor min and max cannot stretch or
        // squeeze the button past its artwork.
        if (b.getIcon() != null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        return b;
    }

    /**
     * Returns a LabeledClickButton typed as ClickButton; the scaled constructor arguments and the
     * "r,c" string go to LabeledClickButton unchanged. The left coffee images are used whatever
     * the position. Gotham 24 is set on both the button and its label, because the label is styled
     * separately.
     */
    public static ClickButton createGroupInfoCoffeeButton() {
        LabeledClickButton b = new LabeledClickButton(0, 0, Scaler.x(5), Scaler.x(25), "r,c");
        b.getJLabel().setForeground(BsConstants.textColorWhite);
        b.setFont(FontFactory.getInstance().createGothamFont(24));
        b.getJLabel().setFont(FontFactory.getInstance().createGothamFont(24));
        b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_l_coffee.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_l_coffee_press.png"));
        // Pinned to the image size in the same way as createGroupMainCoffeeButton.
        if (b.getIcon()!=null) {
            Dimension dim = new Dimension(b.getIcon().getIconWidth(),b.getIcon().getIconHeight());
            b.setSize(dim);
            b.setMinimumSize(dim);
            b.setMaximumSize(dim);
            b.setPreferredSize(dim);
        }
        return b;
    }

    /**
     * Restyles an existing button for reuse. It sets the bold 24 font, white text and the operator
     * pressed image, and takes the preferred size from operator.png. The normal icon is left as
     * the button already has it.
     */
    public static void reinitBigSpecialButton(LabeledClickButton b) {
        b.setFont(FontFactory.getInstance().createBoldFont(24));
        ImageIcon icon = BsImageStore.getInstance().getIcon("/buttons/service/operator.png");
        if (icon!=null) b.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_press.png"));
        // In Swing a null value removes the client property, so "item" and "lang" data from the
        // button's previous use do not carry over.
        b.putClientProperty("item", null);
        b.putClientProperty("lang", null);
        b.setForeground(BsConstants.textColorWhite);
        b.getJLabel().setForeground(BsConstants.textColorWhite);
    }


    /**
     * Brings an existing button back to the createMainSmallButton look, then clears "item" and
     * "lang" in the same way as reinitBigSpecialButton.
     */
    public static void reinitSmallSpecialButton(LabeledClickButton button) {
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/help_main.png");
        if (icon!=null) button.setPreferredSize(new Dimension(icon.getIconWidth(),icon.getIconHeight()));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/help_main.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/help_main_press.png"));
        button.putClientProperty("item", null);
        button.putClientProperty("lang", null);
        button.setForeground(BsConstants.textColor);
        button.getJLabel().setForeground(BsConstants.textColor);
    }

    /**
     * Big coffee button with a bold 56 font and brown label text; the button's own foreground is
     * not set. All four sizes are pinned to operator_coffee.png when that image loads.
     */
    public static LabeledClickButton createBigCoffeeButton() {
        LabeledClickButton lcb = new LabeledClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont(56));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_coffee.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_coffee_press.png"));
        lcb.getJLabel().setForeground(BsConstants.textColorBrown);
        if (lcb.getIcon()!=null) {
            Dimension dim = new Dimension(lcb.getIcon().getIconWidth(),lcb.getIcon().getIconHeight());
            lcb.setSize(dim);
            lcb.setMinimumSize(dim);
            lcb.setMaximumSize(dim);
            lcb.setPreferredSize(dim);
        }
        return lcb;
    }
}
