/*
 * Fills arrays of menu buttons from three sources: the current "hot" entries, the root layer's
 * service groups, or a combined sorted list of root groups and menu items. Each method first hides
 * every button in the array, then configures buttons from index 0 upward through ButtonHelper and
 * shows only those it fills, so unused trailing buttons stay hidden. Hot entries come from a
 * HotVisitorNg run over the menu by MenuUtils.processMenu and read back with getSortedItems.
 * Group-based methods read LayerData.getRoot().getTypes() and skip groups whose names start with
 * '#'.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.utils.menu.ComplexMenuItem;
import ru.torteza.gui.utils.menu.HotVisitorNg;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.compare.GroupComparable;
import ru.torteza.gui.utils.menu.compare.HotComparable;
import ru.torteza.gui.utils.menu.compare.MenuItemComparable;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

public class MenuHelper {

    /**
     * Same as the five-argument overload with a null dialogType, which is passed through unchanged
     * to ButtonHelper.initSmallButton.
     */
    public static void initHotKeys(IconifiedClickButton buttons[], int count, boolean releaseSelected, Locale locale) {
        initHotKeys(buttons, count, releaseSelected, locale, null);
    }

    public static void initHotKeys(IconifiedClickButton buttons[], int count, boolean releaseSelected, Locale locale, String dialogType) {
        for (IconifiedClickButton button : buttons) {
            button.setVisible(false);
        }

        // The visitor must run through MenuUtils.processMenu before getSortedItems is read; its
        // sorted list is what is mapped onto the buttons, one entry per index.
        HotVisitorNg hkv = new HotVisitorNg(count, releaseSelected, false, true);
        MenuUtils.processMenu(hkv);

        List<HotComparable> res = hkv.getSortedItems();
        // Stops at whichever runs out first, so extra hot entries are dropped and buttons past the
        // entry count stay hidden. For example, 5 entries and 8 buttons fill buttons 0..4.
        for (int i = 0; i < res.size() && i < buttons.length; i++) {
            // A hot entry is either a single menu item, shown with its item and state, or a whole
            // group, shown by its service type.
            if (res.get(i) instanceof MenuItemComparable) {
                MenuItemComparable mic = (MenuItemComparable) res.get(i);

                ComplexMenuItem mi = mic.getItem();
                ButtonHelper.initSmallButton(buttons[i], mi.getMenuItem(), mi.getState(), locale, dialogType);

            } else if (res.get(i) instanceof GroupComparable) {
                GroupComparable gc = (GroupComparable) res.get(i);

                ServiceType st = gc.getServiceType();
                ButtonHelper.initSmallButton(buttons[i], st, dialogType);
            }

            buttons[i].setVisible(true);
        }
    }

    /**
     * Works like the iconified overload, but calls the ButtonHelper variants that take no dialog
     * type, and item buttons also get the locale.
     */
    public static void initHotKeys(LabeledClickButton buttons[], int count, boolean releaseSelected, Locale locale) {
        for (LabeledClickButton button : buttons) {
            button.setVisible(false);
        }

        HotVisitorNg hkv = new HotVisitorNg(count, releaseSelected, false, true);
        MenuUtils.processMenu(hkv);

        List<HotComparable> res = hkv.getSortedItems();
        for (int i = 0; i < res.size() && i < buttons.length; i++) {
            if (res.get(i) instanceof MenuItemComparable) {
                MenuItemComparable mic = (MenuItemComparable) res.get(i);

                ComplexMenuItem mi = mic.getItem();
                ButtonHelper.initSmallButton(buttons[i], mi.getMenuItem(), mi.getState(), locale);

            } else if (res.get(i) instanceof GroupComparable) {
                GroupComparable gc = (GroupComparable) res.get(i);

                ServiceType st = gc.getServiceType();
                ButtonHelper.initSmallButton(buttons[i], st);
            }

            buttons[i].setVisible(true);
        }
    }


    /**
     * Places visible root groups first, then fills any buttons left over with hot entries that
     * start right after the last group.
     */
    public static void initGroupAndHotKeys(LabeledClickButton buttons[], boolean releaseSelected, LayerData data, Locale locale) {
        for (LabeledClickButton button : buttons) {
            button.setVisible(false);
        }

        int pos = 0;
        // pos counts only the buttons actually filled, so hidden groups leave no gaps. For
        // example, with types A, #B and C, A lands on button 0 and C on button 1.
        for (int i = 0; pos < buttons.length && i < data.getRoot().getTypes().length; i++) {
            ServiceType st = data.getRoot().getTypes()[i];
            // groups whose name starts with '#' are hidden
            if (!st.getName().startsWith("#")) {
                ButtonHelper.initCustomButton(buttons[pos], st, locale);
                buttons[pos].setVisible(true);
                pos++;
            }
        }

        // Once the groups have taken every button, the hot-entry pass is skipped entirely.
        if (pos >= buttons.length) {
            return;
        }

        // Here the visitor gets a fixed 4 as its first argument rather than a count passed in by
        // the caller.
        HotVisitorNg hkv = new HotVisitorNg(4, releaseSelected, false, true);
        MenuUtils.processMenu(hkv);

        List<HotComparable> res = hkv.getSortedItems();
        // The button index is the hot list index offset by pos. With 3 visible groups and
        // 6 buttons, buttons 3..5 show hot entries 0..2.
        for (int i = pos; i - pos < res.size() && i < buttons.length; i++) {
            if (res.get(i - pos) instanceof MenuItemComparable) {
                MenuItemComparable mic = (MenuItemComparable) res.get(i - pos);

                ComplexMenuItem mi = mic.getItem();
                ButtonHelper.initSmallButton(buttons[i], mi.getMenuItem(), mi.getState(), locale);

            } else if (res.get(i - pos) instanceof GroupComparable) {
                GroupComparable gc = (GroupComparable) res.get(i - pos);

                ServiceType st = gc.getServiceType();
                ButtonHelper.initSmallButton(buttons[i], st);
            }

            buttons[i].setVisible(true);
        }
    }

    /**
     * Shows hot entries only, starting at button 0. The visitor is built with the fixed 4, as in
     * the labeled version.
     */
    public static void initGroupAndHotKeys(IconifiedClickButton buttons[], boolean releaseSelected, LayerData data, Locale locale) {
        for (IconifiedClickButton button : buttons) {
            button.setVisible(false);
        }

        HotVisitorNg hkv = new HotVisitorNg(4, releaseSelected, false, true);
        MenuUtils.processMenu(hkv);

        List<HotComparable> res = hkv.getSortedItems();
        for (int i = 0; i < res.size() && i < buttons.length; i++) {
            if (res.get(i) instanceof MenuItemComparable) {
                MenuItemComparable mic = (MenuItemComparable) res.get(i);

                ComplexMenuItem mi = mic.getItem();
                ButtonHelper.initSmallButton(buttons[i], mi.getMenuItem(), mi.getState(), locale);

            } else if (res.get(i) instanceof GroupComparable) {
                GroupComparable gc = (GroupComparable) res.get(i);

                ServiceType st = gc.getServiceType();
                ButtonHelper.initSmallButton(buttons[i], st);
            }

            buttons[i].setVisible(true);
        }
    }

    /**
     * Fills up to eight visible root groups with ButtonHelper.initButton, using the layer's own
     * locale.
     */
    public static void initGroupKeys(IconifiedClickButton buttons[], LayerData data) {
        for (IconifiedClickButton button : buttons) {
            button.setVisible(false);
        }

        int pos = 0;
        // The '#' filter applies here as in initGroupAndHotKeys. pos advances only for shown
        // groups, so the loop ends after eight have been placed or the types run out.
        for (int i = 0; pos < 8 && i < data.getRoot().getTypes().length; i++) {
            ServiceType st = data.getRoot().getTypes()[i];
            if (!st.getName().startsWith("#")) {
                ButtonHelper.initButton(buttons[pos], st, data.getLocale());
                buttons[pos].setVisible(true);
                pos++;
            }
        }

    }

    /**
     * Same as the group fill above, but capped by the array length instead of eight, and it
     * accepts any ClickButton.
     */
    public static void initMainGroupKeys(ClickButton buttons[], LayerData data) {
        for (ClickButton button : buttons) {
            button.setVisible(false);
        }

        int pos = 0;
        for (int i = 0; pos < buttons.length && i < data.getRoot().getTypes().length; i++) {
            ServiceType st = data.getRoot().getTypes()[i];
            if (!st.getName().startsWith("#")) {
                ButtonHelper.initButton(buttons[pos], st, data.getLocale());
                buttons[pos].setVisible(true);
                pos++;
            }
        }

    }

    /**
     * Labeled version of the eight-group fill. It uses initCustomButton, so these buttons get the
     * layer's locale.
     */
    public static void initGroupKeys(LabeledClickButton buttons[], LayerData data) {
        for (LabeledClickButton button : buttons) {
            button.setVisible(false);
        }

        int pos = 0;
        for (int i = 0; pos < 8 && i < data.getRoot().getTypes().length; i++) {
            ServiceType st = data.getRoot().getTypes()[i];
            if (!st.getName().startsWith("#")) {
                ButtonHelper.initCustomButton(buttons[pos], st, data.getLocale());
                buttons[pos].setVisible(true);
                pos++;
            }
        }

    }


    /**
     * Shows root groups and root menu items together in a single sorted sequence, one per button.
     */
    public static void initGroupAndItems(LabeledClickButton buttons[], boolean releaseSelected, LayerData data, Locale locale) {
        for (LabeledClickButton button : buttons) {
            button.setVisible(false);
        }

        ServiceType stList[] = data.getRoot().getTypes();
        MenuItem miList[] = data.getRoot().getMenuItems();

        // The raw list holds both ServiceType and MenuItem objects, so later steps tell them apart
        // with instanceof.
        List list = new LinkedList();
        // A null array from the root adds nothing, so either kind may be absent.
        if (stList != null) {
            list.addAll(Arrays.asList(stList));
        }

        if (miList != null) {
            list.addAll(Arrays.asList(miList));
        }

        // Runs on the combined list before sorting, so any changes it makes to the list are
        // already in place when ItemComparator orders it.
        MenuUtils.clearBlockedSchedule(list, true);

        Collections.sort(list, new ItemComparator());

        int index = 0;

        if (list.size() > 0) {
            for (int i = 0; i < buttons.length; i++) {
                // index advances together with i, so button i shows list element i. Buttons past
                // the list's end stay hidden.
                if (index < list.size()) {
                    Object obj = list.get(index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        ButtonHelper.initSmallButton(buttons[i], st);
                        buttons[i].setVisible(true);
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        // A menu item's state is looked up in the layer's menu item states rather
                        // than carried by the item itself.
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initSmallButton(buttons[i], mi, mis, data.getLocale());

                        buttons[i].setVisible(true);
                    }


                }
                index++;
            }
        }

    }


    /**
     * Iconified counterpart of the labeled method above, with the same collect, clear, sort and
     * fill steps.
     */
    public static void initGroupAndItems(IconifiedClickButton buttons[], boolean releaseSelected, LayerData data, Locale locale) {
        for (IconifiedClickButton button : buttons) {
            button.setVisible(false);
        }

        ServiceType stList[] = data.getRoot().getTypes();
        MenuItem miList[] = data.getRoot().getMenuItems();

        List list = new LinkedList();
        if (stList != null) {
            list.addAll(Arrays.asList(stList));
        }

        if (miList != null) {
            list.addAll(Arrays.asList(miList));
        }

        MenuUtils.clearBlockedSchedule(list, true);

        Collections.sort(list, new ItemComparator());

        int index = 0;

        if (list.size() > 0) {
            for (int i = 0; i < buttons.length; i++) {
                if (index < list.size()) {
                    Object obj = list.get(index);
                    if (obj instanceof ServiceType) {
                        ServiceType st = (ServiceType) obj;
                        ButtonHelper.initSmallButton(buttons[i], st);
                        buttons[i].setVisible(true);
                    } else if (obj instanceof MenuItem) {
                        MenuItem mi = (MenuItem) obj;
                        MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                        ButtonHelper.initSmallButton(buttons[i], mi, mis, data.getLocale());

                        buttons[i].setVisible(true);
                    }
                }
                index++;
            }
        }

    }
}
