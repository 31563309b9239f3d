package ru.torteza.skin.bluesphere2.factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.AdaptiveLabel;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.shell.gui.components.BackgroundToggleButton;
import ru.torteza.skin.bluesphere2.shell.gui.components.LabeledToggleButton;

/**
 * Static factory for this skin's labels and buttons. Every call builds a new component. Images
 * come from the BsImageStore singleton and fonts from FontFactory, so the store has to be created
 * and the fonts set (BsComponentFactory.loadPreferences) before any of these is called. Colours
 * are read from BsConstants at call time, so values loaded from params.properties apply to
 * components made afterwards.
 */
public class BsButtonFactory {

    /**
     * Seat colours of the cinema hall. They are the same colours as the legend that
     * BsCinemaTicketsScreen draws under the hall: available, selected, sold and locked.
     */
    private static final Color CINEMA_SEAT_OPEN = new Color(56, 122, 33);
    private static final Color CINEMA_SEAT_SELECTED = new Color(95, 149, 243);
    private static final Color CINEMA_SEAT_SOLD = new Color(90, 17, 12);
    private static final Color CINEMA_SEAT_LOCKED = new Color(103, 95, 95);

    /**
     * A panel that paints one of the background strips cut by BsImageStore.createBackGround:
     * "bg", "header", "button" or "content". The flag is passed to ImagePanel as is; the screens
     * pass true so the strip is stretched over the whole panel.
     */
    public static ImagePanel createImagePanel(String name, boolean flag) {
        return new ImagePanel(BsImageStore.getInstance().getBackGround(name), flag);
    }

    /***************************************
     *** Кнопки нижней панели
     ****************************************/

    /**
     * The small bottom-bar button (the help.png image) that the menus use for back, cancel,
     * help and similar actions. The caption is set by the screen.
     */
    public static ClickButton createHelpButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/help.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/help_press.png"));
        button.setForeground(BsConstants.textColor);
        return button;
    }

    /**
     * The wide bottom-bar button on the left (back, main menu or, in ButtonMenu3x, the big CBC
     * button).
     */
    public static ClickButton createBackButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.main"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/back.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/back_press.png"));
        button.setForeground(BsConstants.textColor);
        return button;
    }

    /**
     * The wide bottom-bar button on the right. The calibration panel also uses it for its Repeat
     * and OK buttons.
     */
    public static ClickButton createNextButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.main"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/next.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/next_press.png"));
        button.setForeground(BsConstants.textColor);
        return button;
    }

    public static JLabel createMainMenuInfoLabel() {
        JLabel info = new JLabel();
        info.setFont(FontFactory.getInstance().createFont("shell.info.big"));
        info.setForeground(BsConstants.textColor);
        return info;
    }

    public static AdaptiveLabel createMainMenuInfoAdaptiveLabel() {
        AdaptiveLabel info = new AdaptiveLabel(FontFactory.getInstance().createFont("shell.info.big"));
        info.setForeground(BsConstants.textColor);
        return info;
    }

    /**
     * The caller of this label sets its own font, colour and border.
     */
    public static JLabel createSupportLabel() {
        JLabel info = new JLabel();
        info.setFont(FontFactory.getInstance().createFont(22));
        info.setForeground(Color.WHITE);
        return info;
    }

    /***************************************
     *** Главное меню
     ****************************************/

    /**
     * Header button of the main menu that opens the service search. It shows only its image.
     */
    public static ClickButton createSearchButton() {
        ClickButton button = new ClickButton();
        Icon icon = BsImageStore.getInstance().getIcon("buttons/search.png");
        button.setIcon(icon);
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/search_press.png"));
        // The header cell is right-aligned, so the button is kept at its image size.
        if (icon != null) {
            button.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        }
        return button;
    }

    /**
     * The same service button as the menu's hot keys, so the search results look like the menu.
     */
    public static LabeledClickButton createServiceButton() {
        return ElementFactory.createServiceButton();
    }

    /***************************************
     *** Экраны ввода
     ****************************************/

    /**
     * Next button beside the digital keyboard. A second press within 1000 ms does not fire
     * another action, so a quick double press acts once.
     */
    public static ClickButton createDigitalActionButton() {
        ClickButton button = new ClickButton();
        button.setMultiClickThreshhold(1000);
        button.setFont(FontFactory.getInstance().createBoldFont("button.next"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/action.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/action_press.png"));
        button.setForeground(BsConstants.actionTextColor);
        return button;
    }

    /**
     * Next button of the letter and confirmation screens; the same guard against double presses,
     * with the action2 images.
     */
    public static ClickButton createLetterActionButton() {
        ClickButton button = new ClickButton();
        button.setMultiClickThreshhold(1000);
        button.setFont(FontFactory.getInstance().createBoldFont("button.next"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/action2.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/action2_press.png"));
        button.setForeground(BsConstants.actionTextColor);
        return button;
    }

    /**
     * The entered number, drawn centred over the input_mobile.png field.
     */
    public static JLabel createMobileViewLabel() {
        AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("inputscreen.view"));
        view.setIcon(BsImageStore.getInstance().getIcon("elements/input_mobile.png"));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createInvitationLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.invitation"));
        view.setHorizontalAlignment(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createFailLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("inputscreen.fail"));
        view.setForeground(BsConstants.textColorRed);
        return view;
    }

    public static JLabel createHelpLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("groupscreen.help"));
        view.setVerticalAlignment(SwingConstants.TOP);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createHelpLabel2() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.help"));
        view.setVerticalAlignment(SwingConstants.TOP);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    /**
     * Field title of the letter and confirmation screens: right-aligned on the invitation
     * background (color.invitation.background, color.invitation.text). Opaque, so the background
     * is painted.
     */
    public static JLabel createLetterInvitationLabel() {
        AdaptiveLabel label = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("groupscreen.invitation"));
        label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setBackground(BsConstants.invLabelBgColor);
        label.setForeground(BsConstants.invLabelTextColor);
        return label;
    }

    /**
     * Field value beside createLetterInvitationLabel: text on a white box. Input components swap
     * its border to show the active field.
     */
    public static JLabel createGroupViewLabel() {
        AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("groupscreen.view"));
        view.setHorizontalTextPosition(SwingConstants.LEFT);
        view.setForeground(BsConstants.textColor);
        view.setOpaque(true);
        view.setBackground(Color.WHITE);
        return view;
    }

    /**
     * The 40-point variants for the big confirmation screen.
     */
    public static JLabel createBigLetterInvitationLabel() {
        AdaptiveLabel label = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(40));
        label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        label.setBackground(BsConstants.invLabelBgColor);
        label.setForeground(BsConstants.invLabelTextColor);
        return label;
    }

    public static JLabel createBigGroupViewLabel() {
        AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont(40));
        view.setHorizontalTextPosition(SwingConstants.LEFT);
        view.setForeground(BsConstants.textColor);
        view.setOpaque(true);
        view.setBackground(Color.WHITE);
        return view;
    }

    /**
     * Checkbox drawn only by its two images: co.png when clear and ci.png when ticked. Focus
     * ring, border and rollover are off, and it takes no focus.
     */
    public static JCheckBox createConfirmCheckBox() {
        JCheckBox box = new JCheckBox();
        box.setOpaque(false);
        box.setFocusPainted(false);
        box.setBorderPainted(false);
        box.setRolloverEnabled(false);
        box.setRequestFocusEnabled(false);
        box.setFocusable(false);
        box.setFont(FontFactory.getInstance().createBoldFont(18));
        box.setForeground(BsConstants.textColor);
        box.setIcon(BsImageStore.getInstance().getIcon("buttons/co.png"));
        box.setSelectedIcon(BsImageStore.getInstance().getIcon("buttons/ci.png"));
        return box;
    }

    /***************************************
     *** Экраны суммы
     ****************************************/

    /**
     * The inserted sum, drawn centred over input_sum.png.
     */
    public static JLabel createSumView() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.view"));
        view.setIcon(BsImageStore.getInstance().getIcon("elements/input_sum.png"));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    /**
     * As createSumView, over the dark field image input_sum_dark.png.
     */
    public static JLabel createSumViewDark() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.view"));
        view.setIcon(BsImageStore.getInstance().getIcon("elements/input_sum_dark.png"));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    /**
     * Captions and amounts of the sum table (outcome, commission, change, maximum).
     */
    public static JLabel createSumViewLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.allsum"));
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createCashInWarning() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.cashin.warning"));
        view.setForeground(BsConstants.textColorRed);
        return view;
    }

    public static JLabel createCashInSumWarning() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createFont("sumscreen.sum.warning"));
        view.setForeground(BsConstants.textColor);
        return view;
    }

    /**
     * The bold variant of createCashInSumWarning, for an amount shown on its own row.
     */
    public static JLabel createCashInSumWarning2() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("sumscreen.sum.warning"));
        view.setForeground(BsConstants.textColor);
        return view;
    }

    /***************************************
     *** ЖКХ (uk-gioc)
     ****************************************/

    public static JLabel createSearchLabel() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createBoldFont(26));
        label.setForeground(Color.BLACK);
        return label;
    }

    public static JLabel createSubTitleLabel() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont(18));
        view.setForeground(Color.BLACK);
        return view;
    }

    /**
     * A label that holds only the separator image, with no text.
     */
    public static Component createSeparator() {
        return new JLabel(BsImageStore.getInstance().getIcon("elements/separator.png"));
    }

    /**
     * Counter value over input_sum.png. The alternate images are kept on the label under
     * "disable", "active" and "noactive" for the screen to switch between; "noactive" is the
     * starting image.
     */
    public static JLabel createCounterView() {
        JLabel view = new JLabel();
        view.setFont(FontFactory.getInstance().createBoldFont("inputscreen.view"));
        ImageIcon icon = BsImageStore.getInstance().getIcon("elements/input_sum.png");
        view.setIcon(icon);
        view.putClientProperty("disable", BsImageStore.getInstance().getIcon("elements/input_sum_disable.png"));
        view.putClientProperty("active", BsImageStore.getInstance().getIcon("elements/input_sum_active.png"));
        view.putClientProperty("noactive", icon);
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    /***************************************
     *** Корзина коммунальных услуг
     ****************************************/

    /**
     * A service or group of the communal list. The object is kept under the "data" client
     * property, where the screen's listener reads it. A null listener leaves the button without
     * one.
     */
    public static ClickButton createCommunalGoodButton(String name, Object data, ActionListener listener) {
        ClickButton button = new ClickButton(name);
        button.putClientProperty("data", data);
        button.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_press.png"));
        // The caption is drawn over the image.
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setForeground(BsConstants.textColor);
        button.addActionListener(listener);
        return button;
    }

    /**
     * A line of the cart: text only, no image.
     */
    public static ClickButton createCommunalCartButton(String name, Object data, ActionListener listener) {
        ClickButton button = new ClickButton(name);
        button.setOpaque(false);
        button.putClientProperty("data", data);
        button.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
        button.setForeground(BsConstants.textColor);
        button.addActionListener(listener);
        return button;
    }

    /**
     * The remove button beside a cart line; the caption (the screens pass "X") is drawn over the
     * delete image.
     */
    public static ClickButton createCommunalDelButton(String name, Object data, ActionListener listener) {
        ClickButton button = new ClickButton(name);
        button.putClientProperty("data", data);
        button.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/delete.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/delete_press.png"));
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setMargin(new Insets(1, Scaler.y(5), 1, Scaler.y(5)));
        button.setForeground(BsConstants.textColorRed);
        button.addActionListener(listener);
        return button;
    }

    public static ClickButton createCommunalCartNextButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_next.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_next_press.png"));
        return button;
    }

    public static ClickButton createCommunalCartPrevButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_prev.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/cart/service_prev_press.png"));
        return button;
    }

    /***************************************
     *** Билеты на автобус и в кино
     ****************************************/

    /**
     * A bus seat that can be chosen. image is shown while released and imagePress while pressed
     * (LabeledToggleButton.setPressed swaps them). The seat name goes to the inner label and the
     * data item to the "data" client property.
     */
    public static LabeledToggleButton createBusSeatButton(String name, Object data, ActionListener listener,
            String image, String imagePress) {
        LabeledToggleButton button = createBusSeat(name, data, listener, image);
        button.setImagePress(BsImageStore.getInstance().getIcon(imagePress));
        return button;
    }

    /**
     * A bus seat that cannot be chosen (booked or unavailable): it keeps its image in both states
     * and is disabled, so it fires no action.
     */
    public static LabeledToggleButton createBusSeatDisabledButton(String name, Object data, ActionListener listener,
            String image) {
        LabeledToggleButton button = createBusSeat(name, data, listener, image);
        button.setImagePress(button.getImage());
        button.setDisabledIcon(button.getImage());
        button.setEnabled(false);
        return button;
    }

    private static LabeledToggleButton createBusSeat(String name, Object data, ActionListener listener, String image) {
        LabeledToggleButton button = new LabeledToggleButton();
        button.setFont(FontFactory.getInstance().createBoldFont("communal.title"));
        button.getJLabel().setForeground(BsConstants.textColor);
        Icon icon = BsImageStore.getInstance().getIcon(image);
        button.setImage(icon);
        if (icon != null) {
            button.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        }
        button.setText(name);
        button.putClientProperty("data", data);
        button.addActionListener(listener);
        return button;
    }

    /**
     * A free cinema seat: green when released, blue when pressed. Seat states of the hall are
     * shown by colour, as in the screen's legend; the seat takes the size of its image, as a bus
     * seat does. indent is the margin around the coloured square inside the seat's cell.
     */
    public static BackgroundToggleButton createCinemaOpenSeatButton(String name, Object data, ActionListener listener,
            String image, String imagePress, int indent) {
        return createCinemaSeat(name, data, listener, image, CINEMA_SEAT_OPEN, CINEMA_SEAT_SELECTED, indent);
    }

    /**
     * A sold seat, dark red in both states.
     */
    public static BackgroundToggleButton createCinemaSoldSeatButton(String name, Object data, ActionListener listener,
            String image, String imagePress, int indent) {
        return createCinemaSeat(name, data, listener, image, CINEMA_SEAT_SOLD, CINEMA_SEAT_SOLD, indent);
    }

    /**
     * A locked seat, grey in both states.
     */
    public static BackgroundToggleButton createCinemaLockedSeatButton(String name, Object data, ActionListener listener,
            String image, String imagePress, int indent) {
        return createCinemaSeat(name, data, listener, image, CINEMA_SEAT_LOCKED, CINEMA_SEAT_LOCKED, indent);
    }

    private static BackgroundToggleButton createCinemaSeat(String name, Object data, ActionListener listener,
            String image, Color color, Color colorPress, int indent) {
        // The inner label fills the cell less the indent on every side; the button itself paints
        // nothing, so only the coloured label is seen.
        BackgroundToggleButton button = new BackgroundToggleButton(indent, indent, indent, indent, "f,f");
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setFont(FontFactory.getInstance().createBoldFont("cinema.place"));
        button.getJLabel().setOpaque(true);
        button.getJLabel().setForeground(Color.WHITE);
        button.setColor(color);
        button.setColorPress(colorPress);
        // Paints the released colour now; the screen calls setPressed again for free seats.
        button.setPressed(false);
        Icon icon = BsImageStore.getInstance().getIcon(image);
        if (icon != null) {
            button.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        }
        button.setText(name);
        button.putClientProperty("data", data);
        button.addActionListener(listener);
        return button;
    }

    /**
     * The row symbol shown at both ends of a cinema row. It shows only its text.
     */
    public static ClickButton createCinemaRowButton(String symbol) {
        ClickButton button = new ClickButton(symbol);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFont(FontFactory.getInstance().createBoldFont("cinema.place"));
        button.setForeground(BsConstants.textColor);
        return button;
    }

    /***************************************
     *** Прайс
     ****************************************/

    /**
     * Group title of the price list, in the size.price.title font and color.price.title colour.
     * It is opaque only when color.price.group is set. Its lines use color.price.border: a line
     * below, a line above for every group after the first (index 0 sits right under the cart's
     * own border), and lines at the sides too when border.price.rows is on.
     */
    public static JLabel createPriceTitleLabel(int index) {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createBoldFont(BsConstants.priceTitleFont));
        label.setForeground(BsConstants.priceTitleColor);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        if (BsConstants.priceTitleBackground != null) {
            label.setOpaque(true);
            label.setBackground(BsConstants.priceTitleBackground);
        }
        int side = BsConstants.priceFullBorder ? 1 : 0;
        label.setBorder(BorderFactory.createMatteBorder(index > 0 ? 1 : 0, side, 1, side, BsConstants.priceTitleBorder));
        return label;
    }

    public static JLabel createPriceNameLabel() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createFont(22));
        label.setForeground(BsConstants.textColor);
        label.setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(10), 0, 0));
        return label;
    }

    /**
     * The screen sets the item's own image on it.
     */
    public static JLabel createPriceIconLabel() {
        JLabel label = new JLabel();
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    /**
     * Unit price, row total and cart total; bold for the totals.
     */
    public static JLabel createPriceSumLabel(boolean bold) {
        JLabel label = new JLabel();
        label.setFont(bold ? FontFactory.getInstance().createBoldFont(22) : FontFactory.getInstance().createFont(22));
        label.setForeground(BsConstants.textColor);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    public static JLabel createPriceCountLabel() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createBoldFont(22));
        label.setForeground(BsConstants.textColor);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    public static ClickButton createMiniMinusButton() {
        return createMiniButton("minus");
    }

    public static ClickButton createMiniPlusButton() {
        return createMiniButton("plus");
    }

    public static ClickButton createMiniClearButton() {
        return createMiniButton("clear");
    }

    /**
     * Small image button of a price row: buttons/mini/NAME.png and NAME_press.png.
     */
    private static ClickButton createMiniButton(String name) {
        ClickButton button = new ClickButton();
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/mini/" + name + ".png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/mini/" + name + "_press.png"));
        return button;
    }

    /***************************************
     *** Календарь (date/popup)
     ****************************************/

    /**
     * Month and year title over the calendar, on the popup's background colour.
     */
    public static JLabel createDatePopupTitle() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createBoldFont(36));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(BsConstants.dialogTextColor);
        return label;
    }

    public static ClickButton createMonthPrev() {
        ClickButton button = new ClickButton();
        button.setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/prev.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/navi/prev_press.png"));
        return button;
    }

    public static ClickButton createMonthNext() {
        ClickButton button = new ClickButton();
        button.setIcon(BsImageStore.getInstance().getIcon("/buttons/navi/next.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/navi/next_press.png"));
        return button;
    }

    /**
     * Weekday name over a column of the calendar.
     */
    public static JLabel createDaysTitle() {
        JLabel label = new JLabel();
        label.setFont(FontFactory.getInstance().createBoldFont(24));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(BsConstants.dialogTextColor);
        return label;
    }

    /**
     * Cancel button of the calendar; it looks like the bottom-bar buttons.
     */
    public static ClickButton createDateBackButton() {
        return createHelpButton();
    }

    /**
     * Accept button of the calendar, an action button with the same double-press guard as the
     * other action buttons.
     */
    public static ClickButton createDateNextButton() {
        ClickButton button = new ClickButton();
        button.setMultiClickThreshhold(1000);
        button.setFont(FontFactory.getInstance().createBoldFont("shell.button.offer"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/saction.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/saction_press.png"));
        button.setForeground(BsConstants.actionTextColor);
        return button;
    }

    /***************************************
     *** Диалоговые окна
     ****************************************/

    /**
     * Button of the dialog panels; the text comes from the caller.
     */
    public static ClickButton createDialogButton(String text) {
        ClickButton button = new ClickButton(text);
        button.setMultiClickThreshhold(1000);
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/dialog/action.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/dialog/action_press.png"));
        button.setFont(FontFactory.getInstance().createBoldFont("popup.dialog.button"));
        button.setForeground(BsConstants.actionTextColor);
        return button;
    }

    /**
     * A corner target of the calibration panel, drawn only by its empty and selected images. It
     * never takes keyboard focus.
     */
    public static JToggleButton createTargetButton() {
        JToggleButton button = new JToggleButton();
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/target_e.png"));
        button.setSelectedIcon(BsImageStore.getInstance().getIcon("buttons/target_s.png"));
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setRolloverEnabled(false);
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        return button;
    }

    /***************************************
     *** Ввод ПИН-кода
     ****************************************/

    public static JLabel createPinCodeInvitationLabel() {
        JLabel invitation = new JLabel();
        invitation.setFont(FontFactory.getInstance().createBoldFont("pincode.invitation"));
        invitation.setForeground(BsConstants.dialogTextColor);
        return invitation;
    }

    /**
     * The entered code, drawn centred over input_pincode.png.
     */
    public static JLabel createPinCodeViewLabel() {
        AdaptiveLabel view = new AdaptiveLabel(FontFactory.getInstance().createBoldFont("pincode.view"));
        view.setIcon(BsImageStore.getInstance().getIcon("elements/input_pincode.png"));
        view.setHorizontalTextPosition(SwingConstants.CENTER);
        view.setForeground(BsConstants.textColor);
        return view;
    }

    public static JLabel createPinCodeFailLabel() {
        JLabel fail = new JLabel();
        fail.setFont(FontFactory.getInstance().createBoldFont("pincode.fail"));
        fail.setForeground(BsConstants.textColorRed);
        return fail;
    }

    public static ClickButton createPinCodeButton() {
        ClickButton button = new ClickButton();
        button.setFont(FontFactory.getInstance().createBoldFont("pincode.button"));
        button.setIcon(BsImageStore.getInstance().getIcon("buttons/saction.png"));
        button.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/saction_press.png"));
        button.setForeground(BsConstants.actionTextColor);
        return button;
    }
}
