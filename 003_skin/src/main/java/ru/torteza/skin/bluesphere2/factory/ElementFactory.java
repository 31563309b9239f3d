/*
 * Static builders for skinned menu buttons. Each one sets a font from the font factory, normal and
 * pressed icons from the current image store, and the skin's text colour. Most then fix a size:
 * some use scaled constants, some copy the icon's dimensions. The image store instance must exist
 * before any of these run, since every builder reads icons through BsImageStore.getInstance().
 */
package ru.torteza.skin.bluesphere2.factory;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;

public class ElementFactory {

    public static LabeledClickButton createServiceButton() {
        LabeledClickButton lcb = new LabeledClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_press.png"));
        lcb.getJLabel().setForeground(BsConstants.textColor);
        // 168 by 160 design units, converted to screen pixels by Scaler.
        Dimension dim = new Dimension(Scaler.x(168), Scaler.y(160));
        // Setting size, minimum, maximum and preferred to the same value pins the button at that
        // size for layouts that honour these limits.
        lcb.setSize(dim);
        lcb.setMinimumSize(dim);
        lcb.setMaximumSize(dim);
        lcb.setPreferredSize(dim);
        return lcb;
    }

    public static LabeledClickButton createLabGroupButton() {
        LabeledClickButton lcb = new LabeledClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        // The font is also set on the inner label, since the label text colour is styled
        // separately from the button.
        lcb.getJLabel().setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_press.png"));
        lcb.getJLabel().setForeground(BsConstants.textColor);
        Dimension dim = new Dimension(Scaler.x(300), Scaler.y(130));
        lcb.setSize(dim);
        lcb.setMinimumSize(dim);
        lcb.setMaximumSize(dim);
        lcb.setPreferredSize(dim);
        return lcb;
    }

    public static IconifiedClickButton createGroupButton() {
        // The three scaled constructor values are passed through unchanged; this builder sets no
        // fixed size.
        IconifiedClickButton lcb = new IconifiedClickButton(Scaler.x(100), Scaler.x(10), Scaler.x(240));
        lcb.setFont(FontFactory.getInstance().createFont(30.0F));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_press.png"));

        // The title label is centered and coloured directly, because the title is drawn by its own
        // label.
        lcb.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);
        lcb.getTitleLabel().setForeground(BsConstants.textColor);
        return lcb;
    }

    public static LabeledClickButton createBigGroupButton() {
        LabeledClickButton lcb = new LabeledClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont("mainmenu.void"));

        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_big.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/group_big_press.png"));
        lcb.getJLabel().setForeground(BsConstants.textColor);
        // Size comes from the unscaled pixel size of the loaded icon, so the button matches its
        // image exactly.
        Dimension dim = new Dimension(lcb.getIcon().getIconWidth(), lcb.getIcon().getIconHeight());
        lcb.setSize(dim);
        lcb.setMinimumSize(dim);
        lcb.setMaximumSize(dim);
        lcb.setPreferredSize(dim);
        return lcb;
    }

    public static LabeledClickButton createSmallButton() {
        LabeledClickButton button = new LabeledClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        ImageIcon icon;
        // The preferred size is copied from the icon only when it loads; otherwise the button
        // keeps its default preferred size and no min, max or fixed size is set.
        if ((icon = BsImageStore.getInstance().getIcon("buttons/help.png")) != null) {
            button.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        }
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/help.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/help_press.png"));
        // The foreground is set on both the button and its label so the colour applies to both
        // text paths.
        button.setForeground(BsConstants.textColor);
        button.getJLabel().setForeground(BsConstants.textColor);
        return button;
    }

    public static LabeledClickButton createBigServiceButton() {
        LabeledClickButton lcb = new LabeledClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_big.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_big_press.png"));
        lcb.getJLabel().setForeground(BsConstants.textColor);
        // The button is sized to the large operator icon, as in createBigGroupButton.
        Dimension dim = new Dimension(lcb.getIcon().getIconWidth(), lcb.getIcon().getIconHeight());
        lcb.setSize(dim);
        lcb.setMinimumSize(dim);
        lcb.setMaximumSize(dim);
        lcb.setPreferredSize(dim);
        return lcb;
    }

    public static LabeledClickButton createBigServiceButton17Serv() {
        LabeledClickButton lcb = new LabeledClickButton();
        lcb.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        lcb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_big_17serv.png"));
        lcb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_big_17serv_press.png"));
        lcb.getJLabel().setForeground(BsConstants.textColor);
        // Same as createBigServiceButton but with the separate 17serv icon pair, so the size
        // follows that image.
        Dimension dim = new Dimension(lcb.getIcon().getIconWidth(), lcb.getIcon().getIconHeight());
        lcb.setSize(dim);
        lcb.setMinimumSize(dim);
        lcb.setMaximumSize(dim);
        lcb.setPreferredSize(dim);
        return lcb;
    }
}
