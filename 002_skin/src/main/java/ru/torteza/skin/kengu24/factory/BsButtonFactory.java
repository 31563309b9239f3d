package ru.torteza.skin.kengu24.factory;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.AdaptiveLabel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;

/**
 * Static factory for this skin's labels and buttons. Every call builds a new component, so callers
 * may reconfigure the result without affecting other screens. Fonts come from FontFactory (keys of
 * FontBundle) and images from BsImageStore. Call these methods on the event dispatch thread.
 */
public class BsButtonFactory {

    // ---------------------------------------------------------------- navigation buttons

    /** A navigation button with the navigation font. */
    private static LabeledClickButton createNaviButton(String image) {
        return createNaviButton(image, "navigation.button");
    }

    /**
     * A button over its image (name without .png) and the pressed one (name_press.png), sized to
     * the image, its text in the font of fontKey.
     */
    private static LabeledClickButton createNaviButton(String image, String fontKey) {
        LabeledClickButton button = new LabeledClickButton(Scaler.y(5), Scaler.y(5), Scaler.x(10), Scaler.x(10), "c,c");
        // Font and colour are set both on the button and on its inner label, which draws the text.
        button.setFont(FontFactory.getInstance().createBoldFont(fontKey));
        button.getJLabel().setFont(FontFactory.getInstance().createBoldFont(fontKey));
        button.setIcon(BsImageStore.getInstance().getIcon(image + ".png"));
        if (button.getIcon() != null) {
            button.setPreferredSize(new Dimension(button.getIcon().getIconWidth(), button.getIcon().getIconHeight()));
        }
        button.setPressedIcon(BsImageStore.getInstance().getIcon(image + "_press.png"));
        // textColorMenuButton may be changed by loadPreferences, so it is read on every call.
        button.setForeground(BsConstants.textColorMenuButton);
        button.getJLabel().setForeground(BsConstants.textColorMenuButton);
        return button;
    }

    public static LabeledClickButton createPrev() {
        return createNaviButton("buttons/navi/prev");
    }

    public static LabeledClickButton createExit() {
        return createNaviButton("buttons/navi/exit");
    }

    public static LabeledClickButton createSearch() {
        return createNaviButton("buttons/navi/search");
    }

    public static LabeledClickButton createNext() {
        return createNaviButton("buttons/navi/next");
    }

    public static LabeledClickButton createCheckStatusButton() {
        return createNaviButton("buttons/navi/status");
    }

    public static LabeledClickButton createSearchProvider() {
        return createNaviButton("buttons/navi/provider");
    }

    public static LabeledClickButton createInfoButton() {
        return createNaviButton("buttons/navi/info");
    }

    public static LabeledClickButton createPrintCheckButton() {
        return createNaviButton("buttons/navi/check");
    }

    public static LabeledClickButton createPinRestoreButton() {
        return createNaviButton("buttons/pin_restore", "numberscreen.pincode.button");
    }

    // ---------------------------------------------------------------- menu buttons

    /**
     * Hot-key tile for a 163x163 cell. ButtonHelper puts the service image on the icon label, or,
     * when there is none, the service name on the button itself in the button's font.
     */
    public static IconifiedClickButton createSmallServiceButton() {
        TableLayout l = new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
                new double[]{Scaler.y(5), TableLayout.FILL, Scaler.y(5)});
        IconifiedClickButton b = new IconifiedClickButton(Scaler.x(153), "1,1,c,c", "1,1,f,f", l);
        b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_press.png"));
        b.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        b.setForeground(BsConstants.textColor);
        b.getIconLabel().setHorizontalAlignment(SwingConstants.CENTER);
        b.getIconLabel().setVerticalAlignment(SwingConstants.CENTER);
        b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
        b.getTitleLabel().setForeground(BsConstants.textColor);
        b.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);
        return b;
    }

    /**
     * The big hot-key tile left of the small ones; ButtonHelper fills it with the large (_l)
     * service image.
     */
    public static IconifiedClickButton createBigServiceButton() {
        TableLayout l = new TableLayout(new double[]{Scaler.x(10), TableLayout.FILL, Scaler.x(10)},
                new double[]{Scaler.y(10), TableLayout.FILL, Scaler.y(10)});
        IconifiedClickButton b = new IconifiedClickButton(Scaler.x(317), "1,1,c,c", "1,1,f,f", l);
        b.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_big.png"));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/operator_big_press.png"));
        b.setFont(FontFactory.getInstance().createBoldFont("mainmenu.void"));
        b.setForeground(BsConstants.textColor);
        b.getIconLabel().setHorizontalAlignment(SwingConstants.CENTER);
        b.getIconLabel().setVerticalAlignment(SwingConstants.CENTER);
        b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("mainmenu.void"));
        b.getTitleLabel().setForeground(BsConstants.textColor);
        b.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);
        return b;
    }

    /**
     * Group tile of 296x207: the group image (296x130, see ButtonHelper.initGroupButton) on top and
     * the group name below. index is the tile's position on the page (1, 2, ...) and picks the
     * background /buttons/service/group{index}.png; a position without its own image uses group1.
     */
    public static IconifiedClickButton createGroupIconifiedButton(int index) {
        TableLayout l = new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
                new double[]{Scaler.y(5), Scaler.y(130), TableLayout.FILL, Scaler.y(5)});
        IconifiedClickButton b = new IconifiedClickButton(Scaler.x(286), "1,1,c,c", "1,2,f,f", l);
        Icon icon = BsImageStore.getInstance().getIcon("/buttons/service/group" + index + ".png");
        Icon iconPress = BsImageStore.getInstance().getIcon("/buttons/service/group" + index + "_press.png");
        if (icon == null) {
            icon = BsImageStore.getInstance().getIcon("/buttons/service/group1.png");
            iconPress = BsImageStore.getInstance().getIcon("/buttons/service/group1_press.png");
        }
        b.setIcon(icon);
        b.setPressedIcon(iconPress);
        Dimension dim = new Dimension(Scaler.x(296), Scaler.y(207));
        b.setSize(dim);
        b.setPreferredSize(dim);
        // ButtonHelper fits the title into the title label's width, so the label is given the
        // size of its cell before the button is laid out.
        Dimension titleDim = new Dimension(Scaler.x(286), Scaler.y(67));
        b.getTitleLabel().setSize(titleDim);
        b.getTitleLabel().setPreferredSize(titleDim);
        b.setFont(FontFactory.getInstance().createBoldFont("mainmenu.group"));
        b.getTitleLabel().setFont(FontFactory.getInstance().createBoldFont("mainmenu.group"));
        b.getTitleLabel().setForeground(BsConstants.textColorSelectorButton);
        b.getTitleLabel().setHorizontalAlignment(SwingConstants.CENTER);
        b.getTitleLabel().setVerticalAlignment(SwingConstants.CENTER);
        b.getIconLabel().setHorizontalAlignment(SwingConstants.CENTER);
        b.getIconLabel().setVerticalAlignment(SwingConstants.CENTER);
        return b;
    }

    /**
     * Shows the service image, scaled into size, on label. Without an image the service name is
     * fitted into size.width as text instead.
     */
    public static void createServiceIcon(String image, String name, JLabel label, Dimension size) {
        Icon icon = BsImageStore.getInstance().getButtonImageWithSize(BsImageStore.imageServicePath, image,
                BsImageStore.imagePrefixS, size, false);
        if (icon != null) {
            label.setIcon(icon);
            label.setText(null);
        } else {
            label.setIcon(null);
            label.setFont(FontFactory.getInstance().createBoldFont("mainmenu.service"));
            label.setForeground(BsConstants.textColor);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            MenuButtonHelper.setTextOnButton(label, name, size.width, label.getFont());
        }
    }

    // ---------------------------------------------------------------- info line and titles

    public static JLabel createMainMenuInfoLabel() {
        JLabel info = new JLabel();
        info.setFont(FontFactory.getInstance().createFont("shell.info"));
        info.setForeground(BsConstants.textColorWhite);
        return info;
    }

    public static JLabel createMainMenuInfoLabel2() {
        JLabel info = new JLabel();
        info.setFont(FontFactory.getInstance().createBoldFont("content.selector.title"));
        info.setHorizontalAlignment(SwingConstants.CENTER);
        info.setForeground(BsConstants.textColorWhite);
        return info;
    }

    public static JLabel createTitleLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("shell.header.operator"));
        view.setForeground(BsConstants.textColorWhite);
        return view;
    }

    public static JLabel createChangeMainLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.warning"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorOrange);
        return view;
    }

    public static JLabel createLetterTitleLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("content.selector.title"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorWhite);
        return view;
    }

    // ---------------------------------------------------------------- input screens

    public static JLabel createMobileViewTitle() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.info"));
        view.setForeground(BsConstants.textColorDarkBlue);
        return view;
    }

    public static JLabel createMobileViewLabel() {
        JLabel view = new AdaptiveLabel(FontFactory.getInstance().createFont("inputscreen.mobile.view"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorDarkBlue);
        return view;
    }

    public static JLabel createSearchViewLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("inputscreen.help"));
        view.setForeground(BsConstants.textColorLigth);
        return view;
    }

    public static JLabel createHelpLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("inputscreen.help"));
        view.setVerticalAlignment(SwingConstants.TOP);
        view.setForeground(BsConstants.textColorWhite);
        return view;
    }

    /**
     * View of a lone input field. The input component puts the field image on it, and the text is
     * drawn centred over that image.
     */
    public static JLabel createLetterViewLabel() {
        JLabel view = new AdaptiveLabel(FontFactory.getInstance().createFont("inputscreen.view"));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorLigth);
        return view;
    }

    /**
     * View of one of several input fields; smaller than createLetterViewLabel.
     */
    public static JLabel createGroupLetterViewLabel2() {
        JLabel view = new AdaptiveLabel(FontFactory.getInstance().createFont("groupscreen.fields2"));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorLigth);
        return view;
    }

    public static JLabel createGroupLetterInvitationLabel2() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("groupscreen.invitation"));
        view.setForeground(BsConstants.textColorWhite);
        return view;
    }

    // ---------------------------------------------------------------- sum screen

    public static JLabel createWarning() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.netsdachi"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorOrange);
        return view;
    }

    public static JLabel createCashInSumWarning() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.cashin.warning"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorRed);
        return view;
    }

    public static JLabel createInvitationLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.invitation"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createMobileConfirmViewLabel() {
        JLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("sumscreen.mobileview"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorDarkBlue);
        return view;
    }

    public static JLabel createSumViewLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("sumscreen.allsum"));
        view.setHorizontalAlignment(SwingConstants.RIGHT);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createSumView() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.view"));
        view.setHorizontalAlignment(SwingConstants.LEFT);
        view.setForeground(BsConstants.textColorDarkBlue);
        return view;
    }

    public static JLabel createSumLimitViewLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("sumscreen.servicesums"));
        view.setHorizontalAlignment(SwingConstants.RIGHT);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createSumLimitView() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.servicesums"));
        view.setHorizontalAlignment(SwingConstants.LEFT);
        view.setForeground(BsConstants.textColorDarkBlue);
        return view;
    }

    /**
     * Image-only button that opens the commission details; it carries no text.
     */
    public static ClickButton createCommisionShowButton() {
        ClickButton button = new ClickButton();
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/comminfo.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/comminfo_press.png"));
        if (button.getIcon() != null) {
            button.setPreferredSize(new Dimension(button.getIcon().getIconWidth(), button.getIcon().getIconHeight()));
        }
        return button;
    }

    public static JLabel createComissionLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("sumscreen.comission"));
        view.setForeground(BsConstants.textColorDarkBlue2);
        return view;
    }

    // ---------------------------------------------------------------- commission dialog

    /**
     * Filled header cell of the commission dialog. whiteText gives white text for the coloured
     * info headers; otherwise the text is black.
     */
    public static JLabel createComissionInfoLabelBackground(Color background, boolean whiteText) {
        JLabel label = new JLabel();
        // Opaque, so the background colour is actually painted.
        label.setOpaque(true);
        label.setBackground(background);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(FontFactory.getInstance().createBoldFont("sumscreen.comission"));
        label.setForeground(whiteText ? BsConstants.textColorWhite : BsConstants.textColorBlack);
        return label;
    }

    /**
     * White table cell of the commission dialog, framed in the table's header colour.
     */
    public static JLabel createComissionTableLabel(Color borderColor) {
        JLabel label = new JLabel();
        label.setOpaque(true);
        label.setBackground(BsConstants.backColor);
        label.setBorder(BorderFactory.createLineBorder(borderColor, 1));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(FontFactory.getInstance().createFont("sumscreen.comission"));
        label.setForeground(BsConstants.textColorBlack);
        return label;
    }

    // ---------------------------------------------------------------- dialogs and pin code

    public static ClickButton createDialogButton(String text) {
        ClickButton button = new ClickButton(text);
        // Presses within 1000 ms of the previous one are ignored, so a double tap acts once.
        button.setMultiClickThreshhold(1000);
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/dialog/action.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/dialog/action_press.png"));
        button.setFont(FontFactory.getInstance().createBoldFont("popup.dialog.button"));
        button.setForeground(BsConstants.textColorMenuButton);
        return button;
    }

    public static JLabel createPinCodeInvitationLabel() {
        JLabel invitation = new JLabel();
        invitation.setFont(FontFactory.getInstance().createBoldFont("pincode.invitation"));
        invitation.setForeground(BsConstants.textColorBlue);
        return invitation;
    }

    public static JLabel createPinCodeViewLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("pincode.view"));
        view.setIcon(BsImageStore.getInstance().getIcon("elements/input_pincode.png"));
        // Centred text position draws the entered code over the input image.
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColorDarkBlue);
        return view;
    }

    public static JLabel createPinCodeFailLabel() {
        JLabel fail = new JLabel();
        fail.setFont(FontFactory.getInstance().createBoldFont("pincode.fail"));
        fail.setForeground(BsConstants.textColorRed);
        return fail;
    }

    /**
     * The pin code panel sets no text on its buttons, so the caption comes from the message
     * bundle here, in the locale Messages holds when the panel is built.
     */
    public static ClickButton createPinCodeButton1() {
        ClickButton button = new ClickButton(Messages.getString("button.activate"));
        button.setFont(FontFactory.getInstance().createBoldFont("pincode.button"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/saction.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/saction_press.png"));
        button.setForeground(BsConstants.textColorMenuButton);
        return button;
    }

    public static ClickButton createPinCodeButton2() {
        ClickButton button = new ClickButton(Messages.getString("button.close"));
        button.setFont(FontFactory.getInstance().createBoldFont("pincode.button"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/saction.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/saction_press.png"));
        button.setForeground(BsConstants.textColorMenuButton);
        return button;
    }
}
