/*
 * Static helpers that fill caller-owned button arrays from the menu data. Hot keys come from a
 * HotVisitorNg walk over the menu; group keys come from the root's service types and, in one
 * variant, its menu items as well. Each method first hides every button it manages, then
 * configures and shows buttons one by one through ButtonHelper, so any buttons left over stay
 * hidden. The callers must size their arrays for the counts each method uses.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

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
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class MenuHelper {

	/**
	 * Uses exactly seven slots, so hotButtons needs at least seven elements. The visitor is asked
	 * for seven items, and result i is drawn on button i, so the result list may not be longer
	 * than the array.
	 */
	public static void initHotKeys(LabeledClickButton[] hotButtons, boolean addHotToMax, Locale locale) {
		for (int i = 0; i < 7; i++) { // hot
			hotButtons[i].setVisible(false);
		}

		// ... Попытка проинициализировать hot кнопки
		HotVisitorNg hv;
		MenuUtils.processMenu(hv = new HotVisitorNg(7, addHotToMax));

		List<HotComparable> res = hv.getSortedItems();

		for (int i = 0; i < res.size(); i++) {

			if (res.get(i) instanceof MenuItemComparable) {
				MenuItemComparable mic = ((MenuItemComparable) res.get(i));
				ComplexMenuItem cmi = mic.getItem();
				ButtonHelper.initSmallButton(hotButtons[i], cmi.getMenuItem(), cmi.getState(), locale);
			} else if (res.get(i) instanceof GroupComparable) {
				GroupComparable gcp = ((GroupComparable) res.get(i));

				ServiceType srt = gcp.getServiceType();
				ButtonHelper.initSmallButton(hotButtons[i], srt, locale);
			}
			hotButtons[i].setVisible(true);
		}
	}

	/**
	 * Merges the root's service types and menu items, drops the entries cleared by schedule and
	 * hidden state, sorts the rest with ItemComparator and fills buttons in sorted order; with
	 * five remaining entries and three buttons, only the first three are shown.
	 */
	public static void initGroupKeys(IconifiedClickButton[] groupButtons, LayerData data) {
		for (IconifiedClickButton icb : groupButtons) {
			icb.setVisible(false);
		}

		ServiceType[] types = data.getRoot().getTypes();
		MenuItem[] items = data.getRoot().getMenuItems();
		List<Object> acc = new LinkedList<Object>();

		if (types != null) {
			acc.addAll(Arrays.asList(types));
		}

		if (items != null) {
			acc.addAll(Arrays.asList(items));
		}

		MenuUtils.clearBlockedSchedule(acc, false);
		MenuUtils.clearHidden(acc, data.getMenuItemStates());

		Collections.sort(acc, new ItemComparator());

		int index = 0;

		// index counts the filled buttons and grows only for ServiceType or MenuItem entries, so
		// the loop stops when either the list or the buttons run out.
		for (int i = 0; i < acc.size() && index < groupButtons.length; i++) {
			Object obj = acc.get(i);
			if (obj instanceof ServiceType) {
				ServiceType srt = (ServiceType) obj;
				ButtonHelper.initButton(groupButtons[index], srt, data.getLocale());
				groupButtons[index].setVisible(true);
				index++;
			} else if (obj instanceof MenuItem) {
				MenuItem mi = (MenuItem) obj;
				MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
				ButtonHelper.initButton(groupButtons[index], mi, mis, data.getLocale());
				groupButtons[index].setVisible(true);
				index++;
			}
		}
	}

	/**
	 * Takes the root's service types in their given order, skipping any that are hidden or whose
	 * name starts with '#'. For types A, #B, C and twelve buttons, A goes on button 0, C on button
	 * 1, and ten buttons stay hidden. The root and its types must be non-null.
	 */
	public static void initGroupKeys2(IconifiedClickButton[] groupButtons, LayerData data) {
		for (IconifiedClickButton icb : groupButtons) {

			icb.setVisible(false);
		}

		int numVis = 0;
		for (int i = 0; numVis < groupButtons.length && i < data.getRoot().getTypes().length; i++) {

			ServiceType srt = data.getRoot().getTypes()[i];

			if (srt.getName().startsWith("#") || srt.getHidden())
				continue;

			ButtonHelper.initButton(groupButtons[numVis], srt, data.getLocale());
			groupButtons[numVis].setVisible(true);
			numVis++;
		}
	}

	public static void initGroupKeys(LabeledClickButton[] groupButtons, LayerData data) {
		for (LabeledClickButton icb : groupButtons) {

			icb.setVisible(false);
		}

		int numVis = 0;
		// The cap is a fixed nine rather than the array length, so the array needs at least as
		// many elements as there are visible types, up to nine.
		for (int i = 0; numVis < 9 && i < data.getRoot().getTypes().length; i++) {

			ServiceType srt = data.getRoot().getTypes()[i];

			if (srt.getName().startsWith("#") || srt.getHidden())
				continue;

			ButtonHelper.initCustomButton(groupButtons[numVis], data.getRoot().getScreenType(), srt, data.getLocale());
			groupButtons[numVis].setVisible(true);
			numVis++;
		}
	}

	/**
	 * Asks the visitor for one item more than there are hot buttons: item 0 goes on the big centre
	 * button and item i on hotButtons[i - 1]. With four hot buttons, five items are requested and
	 * item 3 lands on hotButtons[2].
	 */
	static void initHotKeys(LabeledClickButton centerService, LabeledClickButton[] hotButtons, boolean addHotToMax, Locale locale) {
		centerService.setVisible(false);
		for (int i = 0; i < hotButtons.length; i++) { // hot
			hotButtons[i].setVisible(false);
		}

		// ... Попытка проинициализировать hot кнопки
		HotVisitorNg hv;
		MenuUtils.processMenu(hv = new HotVisitorNg(hotButtons.length + 1, addHotToMax, true));

		List<HotComparable> res = hv.getSortedItems();

		// первый элемент выводится на центральную кнопку, остальные - на быстрые кнопки
		for (int i = 0; i < res.size(); i++) {

			if (res.get(i) instanceof MenuItemComparable) {
				MenuItemComparable mic = ((MenuItemComparable) res.get(i));
				ComplexMenuItem cmi = mic.getItem();
				if (i == 0) {
					ButtonHelper.initBigButton(centerService, cmi.getMenuItem(), cmi.getState(), locale);
					centerService.setVisible(true);
				} else {
					ButtonHelper.initSmallButton(hotButtons[i - 1], cmi.getMenuItem(), cmi.getState(), locale);
					hotButtons[i - 1].setVisible(true);
				}

			} else if (res.get(i) instanceof GroupComparable) {
				GroupComparable gcp = ((GroupComparable) res.get(i));

				ServiceType srt = gcp.getServiceType();
				if (i == 0) {
					ButtonHelper.initBigButton(centerService, srt, locale);
					centerService.setVisible(true);
				} else {
					ButtonHelper.initSmallButton(hotButtons[i - 1], srt, locale);
					hotButtons[i - 1].setVisible(true);
				}
			}
		}
	}

}
