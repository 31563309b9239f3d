/*
 * Shows one menu level as a header title, a 3-by-4 grid of twelve labeled buttons and a bottom
 * navigation bar, paging through the level twelve entries at a time. The constructor builds every
 * component once. initLayer must run before any paging, since it stores the LayerData and root
 * that paintLayer reads, picks the bottom bar, sets the title and draws screen 0. paintLayer
 * merges the root's child service types and menu items, filters and sorts them, and binds one page
 * to the fixed buttons. Clicks reach the registered MenuLayerListeners through
 * CommonButtonListener or through the local back, exit and paging listeners.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.reference.service.ServiceTypeLang;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen2x;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class LabeledGroupLayer2 implements MenuLayer {
	private JPanel main = new JPanel(new BorderLayout());
	private JPanel content = new ImagePanel(BsImageStore.getInstance().getBackGround(
			"content"), true);
	private BsHeaderScreen headerScreen;
	private BsNaviButtonScreen buttonScreen;
	/**
	 * Bottom bar attached to main. It starts as the one-button bar, whose panel is not yet added,
	 * and NaviListener and paintLayer act on whichever bar it holds.
	 */
	private BsNaviButtonScreen current;
	private BsNaviButtonScreen2x buttonScreen2x;
	/**
	 * Registered layer listeners. The same set is handed to CommonButtonListener and read by the
	 * local exit and back listeners; as a HashSet it keeps each listener once.
	 */
	private Set<MenuLayerListener> listeners;
	private LayerData data;
	private LabeledClickButton[] buttons;
	/**
	 * Zero-based page shown now; paintLayer keeps it in range.
	 */
	private int currentScreen;
	/**
	 * Level whose types and items are paged; set by initLayer.
	 */
	private ServiceType parent;

	public LabeledGroupLayer2() {

		// Columns are margins around three 365-wide button columns separated by fill gaps (-1 is
		// TableLayout FILL). Rows alternate fill gaps with four 135-high button rows. All fixed
		// sizes go through Scaler.
		content
				.setLayout(new TableLayout(new double[] { Scaler.x(50),
						Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365),
						Scaler.x(50) }, new double[] { -1, Scaler.y(135), -1,
						Scaler.y(135), -1, Scaler.y(135), -1,
						Scaler.y(135), -1 }));

		main.add(content);

		// ///////////////////////// HEADER///////////////////////

		ImagePanel imagePanel = BsButtonFactory.createImagePanel("header",
				true);
		imagePanel.setLayout(new TableLayout(new double[] { -1 },
				new double[] { -1 }));
		main.add(imagePanel, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

		// /////////////////////// BUTTON PANEL ///////////////////////
		buttonScreen = new BsNaviButtonScreen();
		// One instance of each listener is shared by both bottom bars, so paging behaves the same
		// whichever bar initLayer attaches.
		NaviListener nl = new NaviListener();
		LocalBackListener lbl = new LocalBackListener();
		LocalExitListener lel = new LocalExitListener();

		buttonScreen.getButtonPrev().addActionListener(nl);
		buttonScreen.getButtonNext().addActionListener(nl);
		buttonScreen.getButton().addActionListener(lel);
		current = buttonScreen;

		buttonScreen2x = new BsNaviButtonScreen2x();
		buttonScreen2x.getButton().addActionListener(lbl);
		buttonScreen2x.getButton2().addActionListener(lel);
		buttonScreen2x.getButtonPrev().addActionListener(nl);
		buttonScreen2x.getButtonNext().addActionListener(nl);

		// ////////////////// BUTTON ///////////////////

		listeners = new HashSet<MenuLayerListener>();
		CommonButtonListener cbl = new CommonButtonListener(listeners);
		buttons = new LabeledClickButton[12];

		// Button i lands in column 1 + 2*(i % 3) and row 1 + 2*(i / 3), the odd fixed-size cells.
		// For i = 7 that is column 3, row 5, the middle of the third button row.
		for (int i = 0; i < 12; i++) {
			buttons[i] = ElementFactory.createLabGroupButton();
			buttons[i].addActionListener(cbl);
			content.add(buttons[i], (1 + ((i % 3) << 1)) + ", "
					+ (1 + ((i / 3) << 1)));
		}
	}

	public void initLayer(LayerData data) {
		this.data = data;
		MessageBundle.setLocale(data.getLocale());
		// The layer is hidden while the bottom bar is swapped and the title rebuilt. The previous
		// bar is removed first so PAGE_END holds one component; on the first call its panel was
		// never added, so nothing is removed.
		main.setVisible(false);
		main.remove(current.getPanel());

		if (data.getDeep() > 1) { // Показываем 2 кнопки быть может "назад" и
			// "отмена"
			buttonScreen2x.getButton().setText(MessageBundle.getString("menu.back"));
			buttonScreen2x.getButton2().setText(MessageBundle.getString("menu.exit"));

			main.add(buttonScreen2x.getPanel(), BorderLayout.PAGE_END);

			current = buttonScreen2x;
		} else { // Показываем 1 кнопку "отмена"
			buttonScreen.getButton().setText(MessageBundle.getString("menu.exit"));

			main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

			current = buttonScreen;
		}

		// Title lookup falls back in order: the root's text for the full locale key, e.g. "ru_RU";
		// then for the language alone, e.g. "ru"; then the root's own invitation; then the
		// bundle's operator header. Translated and own invitations are upper-cased.
		if (data.getRoot().getLangs() != null
				&& data.getLocale() != null
				&& data.getRoot().getLangs().get(
						data.getLocale().getLanguage() + "_"
								+ data.getLocale().getCountry()) != null) {
			headerScreen.getTitle().setText(
					((ServiceTypeLang) data
							.getRoot()
							.getLangs()
							.get(
									data.getLocale().getLanguage() + "_"
											+ data.getLocale().getCountry()))
							.getInvitation().toUpperCase());
		} else if (data.getRoot().getLangs() != null
				&& data.getLocale() != null
				&& data.getRoot().getLangs().get(
						data.getLocale().getLanguage()) != null) {
			headerScreen.getTitle().setText(
					((ServiceTypeLang) data.getRoot().getLangs().get(
							data.getLocale().getLanguage())).getInvitation()
							.toUpperCase());
		} else if (data.getRoot().getInvitation() != null
				&& !data.getRoot().getInvitation().isEmpty()) {
			headerScreen.getTitle().setText(
					data.getRoot().getInvitation().toUpperCase());
		} else {
			headerScreen.getTitle()
					.setText(MessageBundle.getString("shell.header.operator"));
		}

		// A non-empty change value is merged through the shell.header.change pattern, with the
		// title chosen above as argument {0} and the change as {1}.
		if (data.getChange() != null && !data.getChange().isEmpty()) {
			headerScreen.getTitle().setText(
					MessageFormat.format(MessageBundle.getString("shell.header.change"),
							headerScreen.getTitle().getText(), data.getChange()));
		}

		// parent must be set before paintLayer, which reads its types and items.
		parent = data.getRoot();
		paintLayer(0);

		main.setVisible(true);
	}

	private void paintLayer(int screenNo) {
		currentScreen = screenNo;

		// Content stays hidden while the grid is rebuilt. Paging buttons start disabled, so an
		// empty level leaves them unusable.
		content.setVisible(false);
		current.getButtonPrev().setEnabled(false);
		current.getButtonNext().setEnabled(false);

		// Скрываем все кнопки
		for (LabeledClickButton button : buttons) {
			button.setVisible(false);
		}

		// общий список и параметров меню
		ServiceType[] types = parent.getTypes();
		MenuItem[] items = parent.getMenuItems();
		List<Object> list = new LinkedList<Object>();

		if (types != null) {
			list.addAll(Arrays.asList(types));
		}
		if (items != null) {
			list.addAll(Arrays.asList(items));
		}

		// Filtering happens before the page count, so totals count only entries that remain after
		// MenuUtils.
		MenuUtils.clearBlockedSchedule(list, false);
		MenuUtils.clearHidden(list, data.getMenuItemStates());

		Collections.sort(list, new ItemComparator());

		if (list.size() > 0) {

			// Ceiling division: 25 entries give 25/12 = 2, plus 1 for the remainder, so 3 screens.
			// The last screen shows only entry 24, on button 0.
			int totalScreens = list.size() / 12
					+ ((list.size() % 12 == 0) ? 0 : 1);

			// An out-of-range request, such as next past the last page or prev before the first,
			// falls back to screen 0.
			if ((screenNo >= totalScreens) || (screenNo < 0))
				screenNo = 0;
			currentScreen = screenNo;

			current.getButtonPrev().setVisible(totalScreens > 1);
			current.getButtonNext().setVisible(totalScreens > 1);
			current.getButtonPrev().setEnabled(screenNo != 0);
			current.getButtonNext().setEnabled(screenNo != totalScreens - 1);

			int startIndex = screenNo * 12;

			int index = 0;

			// Button j shows entry startIndex + j, since index advances with j. Buttons past the
			// end of the list, and entries of any other type, stay hidden.
			for (int j = 0; j < 12; j++) {
				if (startIndex + index < list.size()) {
					Object obj = list.get(startIndex + (index));

					if (obj instanceof ServiceType) {
						ServiceType st = (ServiceType) obj;

						ButtonHelper.initCustomButton(buttons[j], data
								.getRoot().getScreenType(), st, data
								.getLocale());
						buttons[j].setVisible(true);
					} else if (obj instanceof MenuItem) {
						MenuItem mi = (MenuItem) obj;

						// The item's state is looked up in the LayerData states and passed to
						// ButtonHelper along with the item.
						MenuItemState mis = StateUtil.getState(mi, data
								.getMenuItemStates());

						ButtonHelper.initCustomButton(buttons[j], data
								.getRoot().getScreenType(), mi, mis, data
								.getLocale());
						buttons[j].setVisible(true);
					}
				}

				index++;
			}
		}

		content.setVisible(true);
	}

	public JPanel getPanel() {
		return main;
	}

	public void addListener(MenuLayerListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	private class LocalExitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onExit();
			}
		}
	}

	private class LocalBackListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onBack();
			}
		}
	}

	public String toString() {
		return "LabeledGroupLayer";
	}

	private class NaviListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Both bars share this listener, so the source is compared with the prev button of the
			// bar attached now. Any other source counts as next.
			if (e.getSource() == current.getButtonPrev()) {
				// prev
				paintLayer(currentScreen - 1);
			} else {
				// next
				paintLayer(currentScreen + 1);
			}
		}
	}

}
