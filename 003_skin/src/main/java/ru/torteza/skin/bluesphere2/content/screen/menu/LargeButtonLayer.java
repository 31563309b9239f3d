/*
 * Shows the root's menu items as a 3-by-4 grid of twelve labeled buttons under a header holding
 * the title and a search button, with a bottom navigation bar for paging. The constructor builds
 * all components once and wires the search button to open the search service through
 * AppEnvironment. initLayer stores the LayerData, attaches a one- or two-button bar by menu depth,
 * sets the title and draws screen 0. paintLayer then fills the buttons with one filtered page of
 * menu items, in their given order. Clicks reach registered MenuLayerListeners through
 * CommonButtonListener and the local back, exit and paging listeners.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.BsNaviButtonScreen2x;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;
import ru.torteza.skin.bluesphere2.utils.ButtonHelper;

public class LargeButtonLayer implements MenuLayer {

	private BsHeaderScreen headerScreen;
	private BsNaviButtonScreen buttonScreen;
	/**
	 * Bottom bar attached to main. It is the one-button bar at start, is replaced by initLayer,
	 * and is read by paintLayer and NaviListener.
	 */
	private BsNaviButtonScreen current;
	private BsNaviButtonScreen2x buttonScreen2x;
	private JPanel main = new JPanel(new BorderLayout());
	private JPanel content = new ImagePanel(BsImageStore.getInstance()
			.getBackGround("content"), true);
	/**
	 * Shared with CommonButtonListener and the local listeners; removeListeners empties it.
	 */
	private Set<MenuLayerListener> listeners;
	private LabeledClickButton[] buttons;

	private LayerData data;
	private int currentScreen;

	private class LocalExitListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onExit();
		}
	}

	private class ServiceSearchListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Opens the search service directly instead of notifying the layer listeners.
			AppEnvironment.getInstance().open(ProviderType.SearchService);
		}
	}

	private class LocalBackListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onBack();
		}
	}

	public LargeButtonLayer() {
		// Three 365-wide button columns sit between margins and fill gaps. The first row is a
		// fixed 30 rather than a fill gap, which keeps the four 135-high button rows close to the
		// header.
		content
				.setLayout(new TableLayout(new double[] { Scaler.x(50),
						Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365),
						Scaler.x(50) }, new double[] { Scaler.y(30), Scaler.y(135), -1,
						Scaler.y(135), -1, Scaler.y(135), -1,
						Scaler.y(135), -1 }));

		main.add(content);

		// / HEADER
		ImagePanel imagePanel = BsButtonFactory.createImagePanel("header",
				true);
		// Columns 1 and 3 fill equally around the preferred-width title column (-2 is TableLayout
		// PREFERRED). This keeps the title centered while the search button sits right-aligned in
		// column 3.
		imagePanel.setLayout(new TableLayout(new double[] { Scaler.x(50), -1,
						-2, -1, Scaler.x(50) }, new double[] { -1 }));
		main.add(imagePanel, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		imagePanel.add(headerScreen.getPanel(), "2,0,c,c");

		ClickButton button = BsButtonFactory.createSearchButton();
		button.addActionListener(new ServiceSearchListener());
		imagePanel.add(button, "3,0,r,c");

		// / NAVI
		LocalExitListener lel = new LocalExitListener();
		LocalBackListener lbl = new LocalBackListener();
		NaviListener nl = new NaviListener();

		// Both bars share one NaviListener. Only the two-button bar has a back button, and the
		// exit button on either bar notifies onExit.
		buttonScreen = new BsNaviButtonScreen();
		buttonScreen.getButton().addActionListener(lel);
		buttonScreen.getButtonPrev().addActionListener(nl);
		buttonScreen.getButtonNext().addActionListener(nl);
		current = buttonScreen;

		buttonScreen2x = new BsNaviButtonScreen2x();
		buttonScreen2x.getButton().addActionListener(lbl);
		buttonScreen2x.getButton2().addActionListener(lel);
		buttonScreen2x.getButtonPrev().addActionListener(nl);
		buttonScreen2x.getButtonNext().addActionListener(nl);

		// /////////////////// CONTENT

		listeners = new HashSet<MenuLayerListener>();
		buttons = new LabeledClickButton[12];

		// / Button

		CommonButtonListener cbl = new CommonButtonListener(listeners);

		// Button i goes to column 1 + 2*(i % 3) and row 1 + 2*(i / 3); i = 11 gives column 5, row
		// 7, the last cell.
		for (int i = 0; i < 12; i++) {
			buttons[i] = ElementFactory.createLabGroupButton();
			buttons[i].addActionListener(cbl);
			content.add(buttons[i], (1 + ((i % 3) << 1)) + ", "
					+ (1 + ((i / 3) << 1)));
		}

	}

	/**
	 * Первоначальная инициализация слоя
	 */
	public void initLayer(LayerData data) {
		this.data = data;
		MessageBundle.setLocale(data.getLocale());
		// The layer is hidden during the swap. The old bar is removed before the new one is added
		// to PAGE_END; on the first call the panel was never added, so remove does nothing.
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

		// The title is the root's invitation upper-cased, or the bundle's operator header when the
		// invitation is null or empty. No per-locale lookup is done here.
		if (data.getRoot().getInvitation() != null
				&& !data.getRoot().getInvitation().isEmpty())
			headerScreen.getTitle().setText(
					data.getRoot().getInvitation().toUpperCase());
		else
			headerScreen.getTitle()
					.setText(MessageBundle.getString("shell.header.operator"));

		// A non-empty change is merged with the current title through the shell.header.change
		// pattern, with the title as {0} and the change as {1}.
		if (data.getChange() != null && !data.getChange().isEmpty())
			headerScreen.getTitle().setText(
					MessageFormat.format(MessageBundle.getString("shell.header.change"),
							headerScreen.getTitle().getText(), data.getChange()));

		paintLayer(0);

		main.setVisible(true);
	}

	private void paintLayer(int screenNo) {
		currentScreen = screenNo;

		content.setVisible(false);

		for (LabeledClickButton button : buttons)
			button.setVisible(false);

		// Paging buttons are hidden up front. A missing root or item array leaves the bar without
		// them and the grid empty.
		current.getButtonPrev().setVisible(false);
		current.getButtonNext().setVisible(false);

		if (data.getRoot() != null && data.getRoot().getMenuItems() != null) {

			// Copied into a LinkedList so the MenuUtils filters work on a resizable list;
			// Arrays.asList alone is fixed-size.
			List<Object> items = new LinkedList<Object>(
					Arrays.asList(data.getRoot().getMenuItems()));

			MenuUtils.clearBlockedSchedule(items, false);
			MenuUtils.clearHidden(items, data.getMenuItemStates());

			// This is the ceiling of size/12: 12 items give 1 screen and 13 give 2. An empty
			// filtered list gives 0 screens, so screenNo falls back to 0, both paging buttons stay
			// hidden and no button is filled.
			int totalScreens = items.size() / 12
					+ ((items.size() % 12 == 0) ? 0 : 1);

			if ((screenNo >= totalScreens) || (screenNo < 0))
				screenNo = 0;
			currentScreen = screenNo;

			current.getButtonPrev().setVisible(totalScreens > 1);
			current.getButtonNext().setVisible(totalScreens > 1);
			// Prev is disabled on screen 0 and next on the last screen.
			current.getButtonPrev().setEnabled(screenNo != 0);
			current.getButtonNext().setEnabled(screenNo != totalScreens - 1);

			// Заполняем уровень
			for (int i = 0; i < 12; i++) {
				// Button i takes filtered item screenNo*12 + i, so screen 1 starts at item 12.
				// Cells past the end stay hidden.
				if ((screenNo * 12 + i) < items.size()) {
					MenuItem mi = (MenuItem) items.get(screenNo * 12 + i);

					MenuItemState mis = StateUtil.getState(mi, data
							.getMenuItemStates());

					ButtonHelper.initCustomButton(buttons[i], data.getRoot()
							.getScreenType(), mi, mis, data.getLocale());
					buttons[i].setVisible(true);
				}
			}
		}
		content.setVisible(true);
	}

	public void addListener(MenuLayerListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	/**
	 * Empties the set that was also handed to CommonButtonListener.
	 */
	public void removeListeners() {
		listeners.clear();
	}

	public JPanel getPanel() {
		return main;
	}

	private class NaviListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The source is matched against the prev button of the bar attached now. Anything else
			// pages forward, and a page past the end falls back to 0 in paintLayer.
			if (e.getSource() == current.getButtonPrev())
				// prev
				paintLayer(currentScreen - 1);
			else
				// next
				paintLayer(currentScreen + 1);
		}
	}

	public String toString() {
		return "LargeGroupLayer";
	}
}
