/*
 * Fills menu buttons of several kinds with an icon, a caption or both. Images come from
 * BsImageStore, with resource paths built from an image name plus an optional commission id, style
 * or prefix, and a plainer path is tried whenever a lookup gives null. The low-level init methods
 * write straight into the button and its labels. The methods taking a NaviRule, ServiceType or
 * MenuItem first compare the new content with what is stored on the button under the "item" and
 * "lang" client properties, and call a low-level method only when something differs. They then
 * store the new item, and the locale when one is passed, so repeated calls with the same content
 * leave images and text untouched. The MenuItem variants enable or disable the button from the
 * item's ButtonStatus, while most others enable it on every call.
 */
package ru.torteza.skin.alltime24.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.Icon;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.MenuButtonHelper;
import ru.torteza.gui.screen.menu.NaviRule;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.service.comission.Commission;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.shell.gui.components.Ico2LabelClickButton;

/**
 * Вспомогательный класс для инициализации кнопок
 *
 */
public class ButtonHelper {

    /**
     * Client-property key under which the higher-level methods keep the last NaviRule, ServiceType
     * or MenuItem they drew; an instanceof check on the stored value decides whether a redraw is
     * needed.
     */
    private static final String keyItem = "item";
    /**
     * Client-property key for the Locale last used to draw the button, compared with the requested
     * locale so that a language switch forces new captions.
     */
    private static final String langItem = "lang";

    private static final String keyFont = "font";

    /**
     * Pattern of day, month and four-digit year written together without separators.
     */
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("ddMMyyyy");

    /**
     * Инициализация кнопки <code>cb</code>. Отображает иконку по имени файла <code>image</code> и/или
     * надпись <code>text</code>
     * @param cb
     * @param image
     * @param text
     * @param c
     */
    public static void initButton(LabeledClickButton cb, String image, String text, Commission c) {
        // Stays null unless one of the lookups below finds an image; a null from the store is
        // treated as no image.
        Icon icon = null;

        // A commission-specific image is tried first. For image "pay.png" and commission id 7 the
        // tries are "/icon/service/pay_7.png", then "/icon/service/pay.png". replace acts on every
        // ".png" in the path, and a name without ".png" makes both tries the same path.
        if (c != null) {
            icon = BsImageStore.getInstance().getIcon(("/icon/service/" + image).replace(".png", "_" + c.getId() + ".png"));
        }
        if (icon == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }

        // With an image, the label shows only the icon and its text is cleared; otherwise the
        // label icon is cleared and the caption is handed to MenuButtonHelper. The border is
        // removed in both branches.
        if (icon != null) {
            cb.setBorder(null);
            cb.getJLabel().setIcon(icon);
            cb.getJLabel().setText(null);
        } else {
            cb.setBorder(null);
            cb.getJLabel().setIcon(null);
            // The width passed to MenuButtonHelper is that of the button's own icon when it has
            // one, and the button's current width otherwise.
            if (cb.getIcon() != null) {
                MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon().getIconWidth(), cb.getFont());
            } else {
                MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
            }
        }
    }

    public static void initButton(IconifiedClickButton cb, String image, String text, Commission c, String style, String prefix) {
        // A null commission becomes an empty id, so the badge lookup below asks for
        // "/icon/service/commission.png"; with id 7 it asks for "/icon/service/commission7.png".
        String commissionId = c == null ? "" : String.valueOf(c.getId());

        String iconName;
        // Background and pressed images are replaced only when the button carries an "icon" client
        // property naming a base file. The style variant is tried first: base "btn.png" with style
        // "red" gives "btn_red.png" and "btn_red_press.png", otherwise "btn.png" and
        // "btn_press.png".
        if ((iconName = (String) cb.getClientProperty("icon")) != null) {
            Icon normalIcon;
            if ((normalIcon = BsImageStore.getInstance().getIcon(
                    "/buttons/service/" + iconName.replace(".png", "_" + style + ".png"))) != null) {
                cb.setIcon(normalIcon);
                // The pressed image comes from the same style branch as the normal one; whatever
                // that lookup returns, null included, is set.
                cb.setPressedIcon(BsImageStore.getInstance().getIcon(
                        "/buttons/service/" + iconName.replace(".png", "_" + style + "_press.png")));
            } else {
                cb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/" + iconName));
                cb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/" + iconName.replace(".png", "_press.png")));
            }
        }

        Icon icon;
        // Prefixed image first: prefix "big_" and image "pay.png" try "/icon/service/big_pay.png",
        // then "/icon/service/pay.png". The commission plays no part in this service image.
        if ((icon = BsImageStore.getInstance().getIcon("/icon/service/" + prefix + image)) == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }

        // The commission badge is set on the title label even when the lookup returns null.
        cb.getTitleLabel().setIcon(BsImageStore.getInstance().getIcon("/icon/service/commission" + commissionId + ".png"));

        if (icon != null) {
            cb.getIconLabel().setIcon(icon);
            cb.getIconLabel().setText(null);
        } else {
            cb.getIconLabel().setIcon(null);
            // The fallback caption goes into the icon label, with the button's own icon width or,
            // when it has none, its current width.
            if (cb.getIcon() != null) {
                MenuButtonHelper.setTextOnButton(cb.getIconLabel(), text, cb.getIcon().getIconWidth(), cb.getFont());
            } else {
                MenuButtonHelper.setTextOnButton(cb.getIconLabel(), text, cb.getSize().width, cb.getFont());
            }
        }
    }

    public static void initButton(Ico2LabelClickButton cb, String image, String titleText, String hintText, Commission c) {
        Icon icon = null;

        if (c != null) {
            icon = BsImageStore.getInstance().getIcon(("/icon/service/" + image).replace(".png", "_" + c.getId() + ".png"));
        }
        if (icon == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }
        // No text fallback here: the icon label gets whatever the lookups found, null included,
        // and the title and hint are written on every call.
        cb.getIconLabel().setIcon(icon);
        cb.getTitleLabel().setText(titleText);
        cb.getHintLabel().setText(hintText);
    }

    public static void initButtonWithPrefix(LabeledClickButton cb, String image, String text, String prefix, Commission c) {
        Icon icon = null;

        // Three lookups, from most to least specific. With prefix "big_", image "pay.png" and
        // commission id 7 they are "/icon/service/big_pay_7.png", "/icon/service/big_pay.png" and
        // "/icon/service/pay.png"; no commission-specific path without the prefix is tried.
        if (c != null) {
            icon = BsImageStore.getInstance().getIcon(("/icon/service/" + prefix + image).replace(".png", "_" + c.getId() + ".png"));
        }
        if (icon == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + prefix + image);
        }
        if (icon == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }
        // Unlike initButton for this button type, the border is left as it is.
        if (icon != null) {
            cb.getJLabel().setIcon(icon);
            cb.getJLabel().setText(null);
        } else {
            cb.getJLabel().setIcon(null);
            if (cb.getIcon() != null) {
                MenuButtonHelper.setTextOnButton(cb, text, cb.getIcon().getIconWidth(), cb.getFont());
            } else {
                MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
            }
        }
    }

    public static void initButtonWithPrefix(IconifiedClickButton cb, String image, String text, String prefix, Commission c) {
        Icon icon;
        // Service image with the prefixed name first, then the plain name; the commission is not
        // part of this path.
        if ((icon = BsImageStore.getInstance().getIcon("/icon/service/" + prefix + image)) == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }
        String commissionId = c == null ? "" : String.valueOf(c.getId());
        // Commission badge under the same prefix rule: prefix "big_" and id 7 try
        // "/icon/service/big_commission7.png", then "/icon/service/commission7.png"; a null
        // commission drops the id from both.
        Icon comm = BsImageStore.getInstance().getIcon("/icon/service/" + prefix + "commission" + commissionId + ".png");
        if (comm == null) {
            comm = BsImageStore.getInstance().getIcon("/icon/service/commission" + commissionId + ".png");
        }
        cb.getTitleLabel().setIcon(comm);
        // Unlike the IconifiedClickButton initButton, the background and pressed images named by
        // the "icon" client property are not changed here.
        if (icon != null) {
            cb.getIconLabel().setIcon(icon);
            cb.getIconLabel().setText(null);
        } else {
            cb.getIconLabel().setIcon(null);
            if (cb.getIcon() != null) {
                MenuButtonHelper.setTextOnButton(cb.getIconLabel(), text, cb.getIcon().getIconWidth(), cb.getFont());
            } else {
                MenuButtonHelper.setTextOnButton(cb.getIconLabel(), text, cb.getSize().width, cb.getFont());
            }
        }
    }

    /**
     * Инициализация кнопки <code>cb</code> для отображения группы сервисов
     * @param cb
     * @param image
     * @param text
     * @param locale
     */
    public static void initGroupButton(IconifiedClickButton cb, String image, String text, Locale locale) {
        // Group images live under "/icon/group/". The caption goes to the title label with that
        // label's own current width, not the button's.
        Icon icon = BsImageStore.getInstance().getIcon("/icon/group/" + image);
        cb.getIconLabel().setIcon(icon);
        MenuButtonHelper.setTextOnButton(cb.getTitleLabel(), text, cb.getTitleLabel().getSize().width, cb.getFont());
    }

    public static void initGroupButton(Ico2LabelClickButton cb, String image, String text, Locale locale) {
        Icon icon = BsImageStore.getInstance().getIcon("/icon/group/" + image);
        cb.getIconLabel().setIcon(icon);
        cb.getTitleLabel().setText(text);
        // The hint is set to an empty string, so the hint label of a group button shows no text
        // from any earlier content.
        cb.getHintLabel().setText("");
    }

    public static void initGroupTopButton(IconifiedClickButton cb, String image, String text, Locale locale, int lines, String lineHeight) {
        Icon icon = BsImageStore.getInstance().getIcon("/icon/group/" + image);
        cb.getIconLabel().setIcon(icon);

        // A single line is written as plain label text. Any other count, including zero or a
        // negative one, goes through setStyledTextOnButton together with the line count and the
        // line height.
        if (lines == 1) {
            cb.getTitleLabel().setText(text);
            return;
        }

        MenuButtonHelper.setStyledTextOnButton(cb.getTitleLabel(), text, cb.getTitleLabel().getSize().width, cb.getFont(), lines, lineHeight);
    }

    /**
     * Инициализация кнопки <code>cb</code> для отображения группы сервисов
     * @param cb
     * @param image
     * @param text
     * @param style
     */
    public static void initGroup(LabeledClickButton cb, String image, String text, String style) {
        String iconName;

        // Same background selection as the IconifiedClickButton initButton: the style variant of
        // the "icon" client property first, then the base file, each with its pressed image.
        if ((iconName = (String) cb.getClientProperty("icon")) != null) {
            Icon normalIcon;
            if ((normalIcon = BsImageStore.getInstance().getIcon(
                    "/buttons/service/" + iconName.replace(".png", "_" + style + ".png"))) != null) {
                cb.setIcon(normalIcon);
                cb.setPressedIcon(BsImageStore.getInstance().getIcon(
                        "/buttons/service/" + iconName.replace(".png", "_" + style + "_press.png")));
            } else {
                cb.setIcon(BsImageStore.getInstance().getIcon("/buttons/service/" + iconName));
                cb.setPressedIcon(BsImageStore.getInstance().getIcon("/buttons/service/" + iconName.replace(".png", "_press.png")));
            }
        }

        Icon icon = BsImageStore.getInstance().getIcon("/icon/group/" + image);
        // Null text becomes an empty caption. The caption is written on every call, and the group
        // icon is set after it whether or not it was found.
        MenuButtonHelper.setTextOnButton(cb, text == null ? "" : text, cb.getSize().width, cb.getFont());
        cb.getJLabel().setIcon(icon);
    }

    /**
     * Инициализация кнопки <code>cb</code> используя изображение <code>image</code> и надпись <code>text</code>
     * @param cb
     * @param image
     * @param text
     */
    public static void initGroup(LabeledClickButton cb, String image, String text) {
        Icon icon = BsImageStore.getInstance().getIcon("icon/group/" + image);
        // Null text is normalised to an empty string before it can reach MenuButtonHelper.
        if (text == null) {
            text = "";
        }
        // Only one of the two is kept: without an image the label icon is cleared and the caption
        // gets the full button width; with an image the label text is cleared.
        if (icon == null) {
            cb.getJLabel().setIcon(null);
            MenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
        } else {
            cb.getJLabel().setText(null);
            cb.getJLabel().setIcon(icon);
        }
    }

    /**
     * Инициализация кнопки навигации <code>cb</code>
     * @param cb
     * @param rule
     */
    public static void initButton(LabeledClickButton cb, NaviRule rule) {
        Object prev = cb.getClientProperty(keyItem);
        boolean needUpdate = false;
        // The stored rule is compared with equals, so an equal rule leaves the label as it is; no
        // stored value, or a value of another kind, forces a redraw. The locale plays no part for
        // navigation buttons.
        if (prev == null || !(prev instanceof NaviRule)) {
            needUpdate = true;
        } else {
            NaviRule oldRule = (NaviRule) prev;
            needUpdate = !rule.equals(oldRule);
        }

        if (needUpdate) {
            Icon icon;
            // rule.isNext() picks "right.png", otherwise "left.png", under "buttons/navi/"; when
            // the image is missing, the rule's toString() becomes the label text.
            if ((icon = BsImageStore.getInstance().getIcon("buttons/navi/" + (rule.isNext() ? "right.png" : "left.png"))) != null) {
                cb.getJLabel().setIcon(icon);
                cb.getJLabel().setText(null);
            } else {
                cb.getJLabel().setIcon(null);
                cb.getJLabel().setText(rule.toString());
            }

            // The rule is stored only after a redraw, so for an equal rule the earlier object
            // stays under the key.
            cb.putClientProperty(keyItem, rule);
        }
        // The button is enabled on every call, whether or not it was redrawn.
        cb.setEnabled(true);
    }

    /**
     * Инициализация кнопки группы сервисов
     * @param cb кнопка с двумя компонентами
     * @param st категория услуг
     * @param locale текущая локаль
     */
    public static void initButton(IconifiedClickButton cb, ServiceType st, Locale locale) {

        Object prev = cb.getClientProperty(keyItem);
        boolean needUpdate = false;
        // The service type and the locale are compared; an object of another kind under "item"
        // forces a redraw.
        if (prev == null || !(prev instanceof ServiceType)) {
            needUpdate = true;
        } else {
            ServiceType oldType = (ServiceType) prev;
            // The locale is compared only when the stored type is equal; the locale must be
            // non-null because equals is called on it.
            needUpdate = !st.equals(oldType) || !locale.equals(cb.getClientProperty(langItem));
        }

        if (needUpdate) {
            // The caption is the name that RefsHelper gives for the service type in the requested
            // locale.
            initGroupButton(cb, st.getImage(), RefsHelper.get(st, locale).getName(), locale);
        }
        // Type and locale are stored on every call, not only after a redraw.
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        cb.setEnabled(true);
    }

    public static void initGroupTopButton(IconifiedClickButton cb, ServiceType st, Locale locale, int lines, String lineHeight) {

        Object prev = cb.getClientProperty(keyItem);
        boolean needUpdate = false;
        // Same redraw check as initButton for a service type. lines and lineHeight are not
        // compared, so a call that changes only them leaves the title as it was drawn before.
        if (prev == null || !(prev instanceof ServiceType)) {
            needUpdate = true;
        } else {
            ServiceType oldType = (ServiceType) prev;
            needUpdate = !st.equals(oldType) || !locale.equals(cb.getClientProperty(langItem));
        }

        if (needUpdate) {
            initGroupTopButton(cb, st.getImage(), RefsHelper.get(st, locale).getName(), locale, lines, lineHeight);
        }
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        cb.setEnabled(true);
    }

    public static void initButton(ClickButton cb, ServiceType st, Locale locale) {

        Object prev = cb.getClientProperty(keyItem);
        boolean needUpdate = false;
        if (prev == null || !(prev instanceof ServiceType)) {
            needUpdate = true;
        } else {
            ServiceType oldType = (ServiceType) prev;
            needUpdate = !st.equals(oldType) || !locale.equals(cb.getClientProperty(langItem));
        }

        if (needUpdate) {
            // IconifiedClickButton is not in the ClickButton hierarchy, hence the checks through Object
            if ((Object) cb instanceof IconifiedClickButton) {
                initGroupButton((IconifiedClickButton) (Object) cb, st.getImage(), RefsHelper.get(st, locale).getName(), locale);
            } else if (cb instanceof Ico2LabelClickButton) {
                initGroupButton((Ico2LabelClickButton) cb, st.getImage(), RefsHelper.get(st, locale).getName(), locale);
            }

        }
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        cb.setEnabled(true);
    }

    /**
     * Инициализация кнопки услуги для меню диалогового интерфейса
     * @param cb кнопка с двумя компонентами
     * @param mi услуга и связанные характеристики
     * @param mis статус услуги в текущем состоянии системы
     * @param locale текущая локаль
     */
    public static void initSmallButton(Ico2LabelClickButton cb, MenuItem mi, MenuItemState mis, Locale locale) {
        Object prev = cb.getClientProperty(keyItem);
        // The cast relies on only a Locale being stored under "lang", which holds for every method
        // here.
        Locale oldLocale = (Locale) cb.getClientProperty(langItem);

        boolean needUpdate = false;
        // A different locale or a stored value that is not a MenuItem forces a redraw; otherwise
        // only the service ids decide, and this variant does not compare service names.
        if (prev == null || !(prev instanceof MenuItem) || !locale.equals(oldLocale)) {
            needUpdate = true;
        } else {
            MenuItem oldItem = (MenuItem) prev;
            needUpdate = oldItem.getService().getId() != mi.getService().getId();
        }

        if (needUpdate) {
            // Title and hint are the localized getName() and getPname() of the service; the
            // commission steers the icon lookup toward a commission-specific file.
            String titleText = RefsHelper.get(mi.getService(), locale).getName();
            String hintText = RefsHelper.get(mi.getService(), locale).getPname();
            initButton(cb, mi.getService().getImage(), titleText, hintText, mi.getCommission());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        // A Blocked or Hidden status disables the button and returns early; a null state or any
        // other status leaves it enabled.
        if (mis != null) {
            if (mis.getButtonStatus() == ButtonStatus.Blocked
                    || mis.getButtonStatus() == ButtonStatus.Hidden) {
                cb.setEnabled(false);
                return;
            }
        }
        cb.setEnabled(true);

    }

    public static void initSmallButton(LabeledClickButton cb, ServiceType st) {
        Object prev = cb.getClientProperty(keyItem);
        boolean needUpdate = false;
        // No locale here: the type is compared with equals only, and the locale property is
        // neither read nor written.
        if (prev == null || !(prev instanceof ServiceType)) {
            needUpdate = true;
        } else {
            ServiceType oldType = (ServiceType) prev;
            needUpdate = !st.equals(oldType);
        }
        if (needUpdate) {
            // The caption is the type's own getName(), and the null commission means only the
            // plain service image is tried.
            initButton(cb, st.getImage(), st.getName(), null);
        }
        cb.putClientProperty(keyItem, st);
        cb.setEnabled(true);
    }

    public static void initSmallButton(IconifiedClickButton cb, ServiceType st) {
        // The null prefix is joined into the first image path as the letters "null", so the plain
        // path is used unless a file with that literal name exists.
        initSmallButton(cb, st, null);
    }

    public static void initSmallButton(IconifiedClickButton cb, ServiceType st, String prefix) {
        Object prev = cb.getClientProperty(keyItem);
        ServiceType oldType = prev instanceof ServiceType ? (ServiceType) prev : null;

        // The style is part of the check, with null read as empty: old style null and new "red"
        // differ, while old null and new "" do not.
        String style = st.getStyle() == null ? "" : st.getStyle();
        String oldStyle = oldType == null || oldType.getStyle() == null ? "" : oldType.getStyle();

        boolean needUpdate = oldType == null || !st.equals(oldType) || !style.equals(oldStyle);

        if (needUpdate) {
            // A null commission makes the badge lookup ask for "/icon/service/commission.png".
            initButton(cb, st.getImage(), st.getName(), null, st.getStyle(), prefix);
        }
        // Only the type is stored; this variant leaves the locale property alone.
        cb.putClientProperty(keyItem, st);
        cb.setEnabled(true);
    }

    public static void initSmallButton(LabeledClickButton cb, MenuItem mi, MenuItemState mis, Locale locale) {
        Object prev = cb.getClientProperty(keyItem);
        Locale oldLocale = (Locale) cb.getClientProperty(langItem);

        boolean needUpdate = false;
        if (prev == null || !(prev instanceof MenuItem) || !locale.equals(oldLocale)) {
            needUpdate = true;
        } else {
            MenuItem oldItem = (MenuItem) prev;
            needUpdate = oldItem.getService().getId() != mi.getService().getId();
            // Besides the id, a change of the service name also forces a redraw, even when the id
            // stays the same.
            if (!oldItem.getService().getName().equals(mi.getService().getName())) {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            // Redraw through the commission-aware LabeledClickButton initButton, with the
            // localized name as the fallback caption.
            initButton(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName(), mi.getCommission());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if (mis != null) {
            if (mis.getButtonStatus() == ButtonStatus.Blocked
                    || mis.getButtonStatus() == ButtonStatus.Hidden) {
                cb.setEnabled(false);
                return;
            }
        }
        cb.setEnabled(true);
    }

    public static void initSmallButton(IconifiedClickButton cb, MenuItem mi, MenuItemState mis, Locale locale) {
        // Delegates with a null prefix, which becomes the letters "null" in the first
        // service-image path.
        initSmallButton(cb, mi, mis, locale, null);
    }

    public static void initSmallButton(IconifiedClickButton cb, MenuItem mi, MenuItemState mis, Locale locale, String prefix) {
        Object prev = cb.getClientProperty(keyItem);
        Locale oldLocale = (Locale) cb.getClientProperty(langItem);

        boolean needUpdate = false;
        if (prev == null || !(prev instanceof MenuItem) || !locale.equals(oldLocale)) {
            needUpdate = true;
        } else {
            MenuItem oldItem = (MenuItem) prev;
            needUpdate = oldItem.getService().getId() != mi.getService().getId();
            if (!oldItem.getService().getName().equals(mi.getService().getName())) {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            // The service's own style picks the background variant, and the prefix picks the
            // service-image variant.
            initButton(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName(), mi.getCommission(), mi.getService().getStyle(), prefix);
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if (mis != null) {
            if (mis.getButtonStatus() == ButtonStatus.Blocked
                    || mis.getButtonStatus() == ButtonStatus.Hidden) {
                cb.setEnabled(false);
                return;
            }
        }
        cb.setEnabled(true);
    }

    public static void initSmallButtonWithPrefix(LabeledClickButton cb, ServiceType st, String prefix) {
        Object prev = cb.getClientProperty(keyItem);
        ServiceType oldType = prev instanceof ServiceType ? (ServiceType) prev : null;

        // A stored type that is equal skips the redraw; no locale is compared or stored.
        boolean needUpdate = oldType == null || !st.equals(oldType);

        if (needUpdate) {
            // The prefixed lookup chain runs with no commission, so only the prefixed and the
            // plain paths are tried.
            initButtonWithPrefix(cb, st.getImage(), st.getName(), prefix, null);
        }
        cb.putClientProperty(keyItem, st);
        cb.setEnabled(true);
    }

    public static void initSmallButtonWithPrefix(LabeledClickButton cb, MenuItem mi, MenuItemState mis, Locale locale, String prefix) {
        Object prev = cb.getClientProperty(keyItem);
        Locale oldLocale = (Locale) cb.getClientProperty(langItem);

        boolean needUpdate = false;
        if (prev == null || !(prev instanceof MenuItem) || !locale.equals(oldLocale)) {
            needUpdate = true;
        } else {
            MenuItem oldItem = (MenuItem) prev;
            // Redraw when the id or the name of the service differs, as in the other
            // LabeledClickButton MenuItem variant.
            needUpdate = oldItem.getService().getId() != mi.getService().getId();
            if (!oldItem.getService().getName().equals(mi.getService().getName())) {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            // The commission joins the prefixed lookup, giving the three-step chain of
            // initButtonWithPrefix.
            initButtonWithPrefix(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName(), prefix, mi.getCommission());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if (mis != null) {
            if (mis.getButtonStatus() == ButtonStatus.Blocked
                    || mis.getButtonStatus() == ButtonStatus.Hidden) {
                cb.setEnabled(false);
                return;
            }
        }
        cb.setEnabled(true);
    }

    public static void initSmallButtonWithPrefix(IconifiedClickButton cb, ServiceType st, String prefix) {
        Object prev = cb.getClientProperty(keyItem);
        ServiceType oldType = prev instanceof ServiceType ? (ServiceType) prev : null;

        // The style is not part of this check, unlike initSmallButton with a prefix.
        boolean needUpdate = oldType == null || !st.equals(oldType);

        if (needUpdate) {
            // A null commission leaves the id out of both badge paths, so only "commission.png",
            // with and without the prefix, is tried.
            initButtonWithPrefix(cb, st.getImage(), st.getName(), prefix, (Commission) null);
        }
        cb.putClientProperty(keyItem, st);
        cb.setEnabled(true);
    }

    public static void initSmallButtonWithPrefix(IconifiedClickButton cb, MenuItem mi, MenuItemState mis, Locale locale, String prefix) {
        Object prev = cb.getClientProperty(keyItem);
        Locale oldLocale = (Locale) cb.getClientProperty(langItem);

        boolean needUpdate = false;
        if (prev == null || !(prev instanceof MenuItem) || !locale.equals(oldLocale)) {
            needUpdate = true;
        } else {
            MenuItem oldItem = (MenuItem) prev;
            // Redraw when the service id or name differs; the service style is not compared.
            needUpdate = oldItem.getService().getId() != mi.getService().getId();
            if (!oldItem.getService().getName().equals(mi.getService().getName())) {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            // The prefix chooses both the service image and the commission badge variant; the
            // background pair is not touched.
            initButtonWithPrefix(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName(), prefix, mi.getCommission());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        // A Blocked or Hidden status disables the button and returns; otherwise the button is
        // enabled.
        if (mis != null) {
            if (mis.getButtonStatus() == ButtonStatus.Blocked
                    || mis.getButtonStatus() == ButtonStatus.Hidden) {
                cb.setEnabled(false);
                return;
            }
        }
        cb.setEnabled(true);
    }
    
    /**
     * Инициализация кнопки услуги для меню диалогового интерфейса
     * @param cb кнопка
     * @param mi услуга и связанные характеристики
     * @param mis статус услуги в текущем состоянии системы
     * @param locale текущая локаль
     */
    public static void initCustomButton(LabeledClickButton cb, MenuItem mi, MenuItemState mis, Locale locale) {
        Object prev = cb.getClientProperty(keyItem);
        Locale oldLocale = (Locale) cb.getClientProperty(langItem);

        boolean needUpdate = false;
        if (prev == null || !(prev instanceof MenuItem) || !locale.equals(oldLocale)) {
            needUpdate = true;
        } else {
            MenuItem oldItem = (MenuItem) prev;
            // Only the service id is compared here; a renamed service with the same id keeps its
            // old caption until the locale changes.
            needUpdate = oldItem.getService().getId() != mi.getService().getId();
        }

        if (needUpdate) {
            // Redraw goes through the two-argument initGroup, so the service image is looked up as
            // a group image and the caption is shown only when no image is found.
            initGroup(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if (mis != null) {
            if (mis.getButtonStatus() == ButtonStatus.Blocked
                    || mis.getButtonStatus() == ButtonStatus.Hidden) {
                cb.setEnabled(false);
                return;
            }
        }
        cb.setEnabled(true);

    }

    
    /**
     * Инициализация кнопки группы сервисов
     * @param cb кнопка
     * @param st категория услуг
     * @param locale текущая локаль
     */
    public static void initCustomButton(LabeledClickButton cb, ServiceType st, Locale locale) {
        
        Object prev = cb.getClientProperty(keyItem);
        ServiceType oldType = prev instanceof ServiceType ? (ServiceType) prev : null;

        String style = st.getStyle() == null ? "" : st.getStyle();
        String oldStyle = oldType == null || oldType.getStyle() == null ? "" : oldType.getStyle();

        // Type, style and locale all take part; a change in any of them reruns initGroup with the
        // style, which also swaps the background pair named by the "icon" client property.
        boolean needUpdate = oldType == null || !st.equals(oldType) || !style.equals(oldStyle) || !locale.equals(cb.getClientProperty(langItem));

        if (needUpdate) {
            initGroup(cb, st.getImage(), RefsHelper.get(st, locale).getName(), st.getStyle());
        }
        // The type and the locale are stored here; the enabled state is left as it was.
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
    }
}
