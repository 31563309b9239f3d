/*
 * Static helpers that bind a service, menu item or navigation rule to a Swing click button. A
 * binding sets either an icon loaded from BsImageStore or, when no icon is found, fitted text from
 * BsMenuButtonHelper, and then sets the enabled state. The binding overloads store the bound
 * object and the locale as client properties on the button. On the next call they compare against
 * these, so icon and text are rebuilt only when the item or the language changed. The enabled
 * state is recomputed on every call.
 */
package ru.torteza.skin.bluesphere2.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.Icon;

import ru.torteza.gui.bundle.RefsHelper;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.NaviRule;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.content.screen.menu.BsMenuButtonHelper;

public class ButtonHelper {
    /**
     * Client-property key under which the last bound object (ServiceType, MenuItem or NaviRule) is
     * kept, so repeated calls can skip rebuilding the button face.
     */
    private static final String keyItem = "item";
    /**
     * Client-property key holding the Locale the button text was last rendered in. A different
     * locale forces a rebuild in most binding overloads.
     */
    private static final String langItem = "lang";
    private static final String keyFont = "font";
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("ddMMyyyy");

    /**
     * Looks only under /icon/service/. When that icon exists, the label text is cleared so the
     * image alone shows.
     */
    public static void initButton(LabeledClickButton cb, String image, String text) {
        Icon icon;
        if ((icon = BsImageStore.getInstance().getIcon("/icon/service/" + image)) != null) {
            cb.getJLabel().setIcon(icon);
            cb.getJLabel().setText(null);
        } else {
            cb.getJLabel().setIcon(null);
            // Text fallback: the width handed to setTextOnButton is the button's own icon width
            // when it has an icon, otherwise the button's current size. A button not yet laid out
            // therefore passes a width of 0.
            if (cb.getIcon() != null)
                BsMenuButtonHelper.setTextOnButton(cb, text, cb.getIcon().getIconWidth(), cb.getFont());
            else
                BsMenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
        }
    }

    /**
     * Same as initButton, but it tries the group icon folder first and falls back to the service
     * folder for the same file name.
     */
    public static void initBigGroupButton(LabeledClickButton cb, String image, String text) {
        Icon icon;
        if ((icon = BsImageStore.getInstance().getIcon("/icon/group/" + image)) == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }
        if (icon != null) {
            cb.getJLabel().setIcon(icon);
            cb.getJLabel().setText(null);
        } else {
            cb.getJLabel().setIcon(null);
            if (cb.getIcon() != null)
                BsMenuButtonHelper.setTextOnButton(cb, text, cb.getIcon().getIconWidth(), cb.getFont());
            else
                BsMenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
        }
    }

    /**
     * Sets the icon and the title independently, so the icon may be null. The title text is always
     * set, fitted to the title label's current width.
     */
    public static void initGroupItemButton(IconifiedClickButton cb, String image, String text) {
        Icon icon;
        if ((icon = BsImageStore.getInstance().getIcon("/icon/group/" + image)) == null) {
            icon = BsImageStore.getInstance().getIcon("/icon/service/" + image);
        }
        cb.getIconLabel().setIcon(icon);
        BsMenuButtonHelper.setTextOnButton(cb.getTitleLabel(), text, cb.getTitleLabel().getSize().width, cb.getFont());
    }

    /**
     * Group-folder-only variant of initGroupItemButton, with no fallback to the service folder.
     */
    public static void initGroupButton(IconifiedClickButton cb, String image, String text) {
        Icon icon = BsImageStore.getInstance().getIcon("/icon/group/" + image);
        cb.getIconLabel().setIcon(icon);
        BsMenuButtonHelper.setTextOnButton(cb.getTitleLabel(), text, cb.getTitleLabel().getSize().width, cb.getFont());

    }

    /**
     * Tries localized icons from most to least specific. For "pay.png" with the locale ru_RU it
     * tries "pay_ru_RU.png", then "pay_ru.png", then "pay.png", all under /icon/group/. The label
     * text is cleared first, so a button with a null image and null text ends up blank.
     */
    public static void initGroup(LabeledClickButton cb, String image, String text, Locale locale) {
        Icon icon = null;
        cb.getJLabel().setText(null);
        if (image != null) {

            String img1 = image == null ?  "" : image.replace(".png", "_" + locale.getLanguage()+"_"+locale.getCountry()) + ".png";
            String img2 = image == null ?  "" : image.replace(".png", "_" + locale.getLanguage()) + ".png";
            if ((icon = BsImageStore.getInstance().getIcon(   "/icon/group/" + img1)) == null) {
                icon = BsImageStore.getInstance().getIcon(   "/icon/group/" + img2);
            }
            if (icon == null) {
                icon = BsImageStore.getInstance().getIcon(   "/icon/group/" + image);
            }
        }

        cb.getJLabel().setIcon(icon);
        // Text is drawn only when no icon was found. A found icon shows with no caption.
        if (icon == null && text != null) {
            BsMenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
        }
    }

    /**
     * Rebuilds the face only when the stored NaviRule differs by equals. The rule's isNext picks
     * the next or prev arrow, and rule.toString() is used as the label when the arrow image is
     * missing. The button is re-enabled on every call.
     */
    public static void initButton(LabeledClickButton cb, NaviRule rule) {
        Object obj = cb.getClientProperty(keyItem);
        NaviRule rule2 = obj instanceof NaviRule ? (NaviRule) obj : null;
        // Also true when a different kind of object is stored under the item key, for example a
        // ServiceType from an earlier binding.
        boolean needUpdate = obj == null || !(obj instanceof NaviRule) ? true :
                !rule.equals(rule2);
        if (needUpdate) {
            Icon icon;
            if ((icon = BsImageStore.getInstance().getIcon(
                    "buttons/navi/" + (rule.isNext() ? "next_g.png" : "prev_g.png"))) != null) {
                cb.getJLabel().setIcon(icon);
                cb.getJLabel().setText(null);
            } else {
                cb.getJLabel().setIcon(null);
                cb.getJLabel().setText(rule.toString());
            }
            cb.putClientProperty(keyItem, rule);
        }
        cb.setEnabled(true);
    }

    /**
     * locale must be non-null, because equals is called on it. A change of locale or of service
     * triggers initGroupButton with the name from RefsHelper for that locale.
     */
    public static void initButton(IconifiedClickButton cb, ServiceType st, Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        ServiceType st2 = obj instanceof ServiceType ? (ServiceType) obj : null;
        boolean needUpdate = obj == null || !(obj instanceof ServiceType) || !locale.equals(l) ? true :
                !st.equals(st2);
        if (needUpdate) {
            initGroupButton(cb, st.getImage(), RefsHelper.get(st, locale).getName());
        } else {
            if (!locale.equals(l)) {
                BsMenuButtonHelper.setTextOnButton(cb.getTitleLabel(), RefsHelper.get(st, locale).getName(),
                        cb.getTitleLabel().getSize().width, cb.getFont());
            }
        }
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        // Enabled unless getBlocked() is Boolean.TRUE. A null blocked flag counts as not blocked.
        cb.setEnabled(!Boolean.TRUE.equals(st.getBlocked()));
    }

    /**
     * Same caching rules as the IconifiedClickButton overload, but renders through the
     * service-folder initButton.
     */
    public static void initSmallButton(LabeledClickButton cb, ServiceType st, Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        ServiceType st2 = obj instanceof ServiceType ? (ServiceType) obj : null;
        boolean needUpdate = obj == null || !(obj instanceof ServiceType) || !locale.equals(l) ? true :
                !st.equals(st2);
        if (needUpdate) {
            initButton(cb, st.getImage(), RefsHelper.get(st, locale).getName());
        }
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        cb.setEnabled(!Boolean.TRUE.equals(st.getBlocked()));
    }

    /**
     * A cached MenuItem is reused only when the locale matches and the new item's service has the
     * same id and the same name. Changing either one forces a redraw.
     */
    public static void initSmallButton(LabeledClickButton cb, MenuItem mi, MenuItemState mis,Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        boolean needUpdate = true;
        if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
            MenuItem mi2 = (MenuItem)obj;
            needUpdate = mi2.getService().getId()!=mi.getService().getId();
            if (!mi2.getService().getName().equals(mi.getService().getName())){
                needUpdate = true;
            }
        }
        if (needUpdate) {
            initButton(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        // Disabled when MenuUtils reports the item is blocked by schedule, or when the state says
        // Blocked or Hidden. A null mis leaves the schedule check as the only test.
        if (MenuUtils.isMenuItemBlockedSchedule(mi) || (mis != null &&
                (mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden))) {
            cb.setEnabled(false);
        }else{
            cb.setEnabled(true);
        }
    }

    /**
     * Same caching and enable rules as the MenuItem initSmallButton, but renders with
     * initGroupItemButton into the separate icon and title labels.
     */
    public static void initButton(IconifiedClickButton cb, MenuItem mi, MenuItemState mis, Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        boolean needUpdate = true;
        if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
            MenuItem mi2 = (MenuItem)obj;
            needUpdate = mi2.getService().getId()!=mi.getService().getId();
            if (!mi2.getService().getName().equals(mi.getService().getName())){
                needUpdate = true;
            }
        }
        if (needUpdate) {
            initGroupItemButton(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if (MenuUtils.isMenuItemBlockedSchedule(mi) || (mis != null &&
                (mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden))) {
            cb.setEnabled(false);
        }else{
            cb.setEnabled(true);
        }
    }

    /**
     * Menu-item variant that prefixes the image name with the screen type's image prefix and
     * renders through initBigGroupButton, so group icons are preferred.
     */
    public static void initCustomButton(LabeledClickButton cb, ScreenType st,  MenuItem mi, MenuItemState mis, Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        boolean needUpdate = true;
        if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
            MenuItem mi2 = (MenuItem)obj;
            needUpdate = mi2.getService().getId()!=mi.getService().getId();
            if (!mi2.getService().getName().equals(mi.getService().getName())){
                needUpdate = true;
            }
        }
        if (needUpdate) {
            // A null prefix becomes "", so the plain image name is used.
            String prefix = st.getImgPrefix() == null ? "" : st.getImgPrefix();
            initBigGroupButton(cb, prefix + mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if (MenuUtils.isMenuItemBlockedSchedule(mi) || (mis != null &&
                (mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden))) {
            cb.setEnabled(false);
        }else{
            cb.setEnabled(true);
        }
    }

    /**
     * The cache check here compares only the ServiceType by equals. A locale change is caught
     * separately below, and both paths redraw through the localized initGroup.
     */
    public static void initCustomButton(LabeledClickButton cb, ScreenType scrt, ServiceType st, Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        ServiceType st2;
        boolean needUpdate = obj == null || !(obj instanceof ServiceType) ? true :
                !(st2 = (ServiceType) obj).equals(st);
        // scrt may be null here, and then no prefix is applied. For a prefix "x_" and the image
        // "pay.png", initGroup receives "x_pay.png".
        String prefix = scrt==null || scrt.getImgPrefix() == null ? "" : scrt.getImgPrefix();
        if (needUpdate) {
            initGroup(cb, prefix+st.getImage(), RefsHelper.get(st, locale).getName(), locale);
        } else {

            // Same service already shown: redraw only if the text language differs from the one
            // stored on the button.
            Locale l = (Locale) cb.getClientProperty(langItem);
            if (!locale.equals(l)) {
                initGroup(cb, prefix+st.getImage(), RefsHelper.get(st, locale).getName(), locale);
            }
        }
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        cb.setEnabled(!Boolean.TRUE.equals(st.getBlocked()));
    }

    //////////////////////////////////////////// bigButton ///////////////////
    public static void initBigButton(LabeledClickButton cb, MenuItem mi, MenuItemState mis,Locale locale) {
        // Caching matches initSmallButton, but the enabled state depends only on mis: the schedule
        // check is not applied here.
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        boolean needUpdate = true;
        if (obj != null && obj instanceof MenuItem && locale.equals(l)) {
            MenuItem mi2 = (MenuItem)obj;
            needUpdate = mi2.getService().getId()!=mi.getService().getId();
            if (!mi2.getService().getName().equals(mi.getService().getName())){
                needUpdate = true;
            }
        }
        if (needUpdate) {
            initBigButton(cb, mi.getService().getImage(), RefsHelper.get(mi.getService(), locale).getName());
        }
        cb.putClientProperty(keyItem, mi);
        cb.putClientProperty(langItem, locale);

        if ((mis != null &&
                (mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden))) {
            cb.setEnabled(false);
        }else{
            cb.setEnabled(true);
        }

    }

    /**
     * Service variant of the big button: a change of locale or service redraws it from
     * /icon/service/big/, and the blocked flag sets the enabled state.
     */
    public static void initBigButton(LabeledClickButton cb, ServiceType st, Locale locale) {
        Object obj = cb.getClientProperty(keyItem);
        Locale l = (Locale) cb.getClientProperty(langItem);
        ServiceType st2 = obj instanceof ServiceType ? (ServiceType) obj : null;
        boolean needUpdate = obj == null || !(obj instanceof ServiceType) || !locale.equals(l) ? true :
                !st.equals(st2);
        if (needUpdate) {
            initBigButton(cb, st.getImage(), RefsHelper.get(st, locale).getName());
        }
        cb.putClientProperty(keyItem, st);
        cb.putClientProperty(langItem, locale);
        cb.setEnabled(!Boolean.TRUE.equals(st.getBlocked()));

    }

    /**
     * Looks only in the big service icon folder. The text fallback measures width the same way
     * initButton does.
     */
    public static void initBigButton(LabeledClickButton cb, String image, String text) {
        Icon icon;
        if ((icon = BsImageStore.getInstance().getIcon("/icon/service/big/" + image)) != null) {
            cb.getJLabel().setIcon(icon);
            cb.getJLabel().setText(null);
        } else {
            cb.getJLabel().setIcon(null);
            if (cb.getIcon() != null)
                BsMenuButtonHelper.setTextOnButton(cb, text, cb.getIcon().getIconWidth(), cb.getFont());
            else
                BsMenuButtonHelper.setTextOnButton(cb, text, cb.getSize().width, cb.getFont());
        }
    }


}
