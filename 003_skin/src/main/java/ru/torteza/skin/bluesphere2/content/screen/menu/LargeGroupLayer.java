/*
 * Builds a menu screen with a header (title and search button), a 3-column by 4-row grid of twelve
 * group buttons, and a bottom bar with a back button. The constructor lays out the fixed
 * components once. initLayer then localises the texts and refills the grid from LayerData through
 * MenuHelper.initGroupKeys2. Group button clicks go through a CommonButtonListener built on the
 * listeners set, and the back button fires onExit on each registered listener. The search button
 * opens the search service directly.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.DataButtonListener;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class LargeGroupLayer implements MenuLayer {
	private BsHeaderScreen headerScreen;
	private BsButtonMenuScreen2 buttonMenuScreen;
	private JPanel main;
	private JPanel content;
	/**
	 * Registered callbacks, kept in a HashSet, so adding the same listener twice keeps one entry
	 * and each event reaches it once.
	 */
	private Set<MenuLayerListener> listeners;
	private LocalGroupListener groupListener;
	private LocalMenuListener menuListener;
	private IconifiedClickButton[] groupButtons;

	public LargeGroupLayer() {
		main = new JPanel(new BorderLayout());
		content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// Five columns: fixed side margins of Scaler.x(50) with three equal thirds between them.
		// Six rows: two zero-height borders around four quarter-height rows, matching the 3 x 4
		// button grid.
		content.setLayout(new TableLayout(new double[] { Scaler.x(50), 1.0 / 3, 1.0 / 3, 1.0 / 3, Scaler.x(50) }, new double[] { 0, .25,
				.25, .25, .25, 0 }));
		main.add(content);

		ImagePanel header = BsButtonFactory.createImagePanel("header", true);
		// -1 and -2 are TableLayout's FILL and PREFERRED sizes, so the title panel in column 2
		// takes its preferred width and the search button sits at the right of the filling column
		// 3.
		header.setLayout(new TableLayout(new double[] { Scaler.x(50), -1, -2, TableLayout.FILL, Scaler.x(50) }, new double[] { -1 }));
		main.add(header, BorderLayout.PAGE_START);
		headerScreen = new BsHeaderScreen();
		header.add(headerScreen.getPanel(), "2, 0, CENTER, CENTER");
		ClickButton searchButton = BsButtonFactory.createSearchButton();
		searchButton.addActionListener(new ServiceSearchListener());
		header.add(searchButton, "3, 0, RIGHT, CENTER");

		buttonMenuScreen = new BsButtonMenuScreen2();
		buttonMenuScreen.getButton().addActionListener(new LocalExitListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

		listeners = new HashSet<MenuLayerListener>();
		groupListener = new LocalGroupListener();
		menuListener = new LocalMenuListener();

		// One listener instance is shared by all twelve buttons and is given the listeners set,
		// through which group clicks reach the registered listeners.
		CommonButtonListener cbl = new CommonButtonListener(listeners);

		groupButtons = new IconifiedClickButton[12];

		// 12 кнопок групп в сетке 3 x 4
		for (int i = 0; i < 12; i++) {
			groupButtons[i] = ElementFactory.createGroupButton();
			groupButtons[i].addActionListener(cbl);
			// Index i maps to column 1 + i % 3 and row 1 + i / 3, which skips the margin column
			// and the border row; for example, i = 7 goes to cell (2, 3).
			content.add(groupButtons[i], (1 + (i % 3)) + ", " + (1 + (i / 3)));
		}
	}

	@Override
	public void initLayer(LayerData data) {
		// The locale is set first so that every getString call below reads the bundle for the
		// locale in data.
		MessageBundle.setLocale(data.getLocale());
		buttonMenuScreen.getButton().setText(MessageBundle.getString("shell.button.main.back"));
		if (data.getDealer() != null) {
			DetailRender.setDealer(buttonMenuScreen.getInfo1(), data);
		}
		// A non-empty invitation on the root becomes the upper-cased title; a null or empty
		// invitation falls back to the operator header text.
		if (data.getRoot().getInvitation() != null && !data.getRoot().getInvitation().isEmpty()) {
			headerScreen.getTitle().setText(data.getRoot().getInvitation().toUpperCase());
		} else
			headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));

		// Runs after the title is chosen, so the change pattern receives that title as argument
		// {0} and the change value as {1}.
		if (data.getChange() != null && !data.getChange().isEmpty())
			headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(), data.getChange()));

		// The grid stays hidden while MenuHelper hides all twelve buttons and shows one per usable
		// service type, and is shown again afterwards.
		content.setVisible(false);
		MenuHelper.initGroupKeys2(groupButtons, data);
		content.setVisible(true);
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * After this call no click reaches any listener until addListener is called again.
	 */
	public void removeListeners() {
		listeners.clear();
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	/**
	 * Forwards a service type chosen through a data button to each listener's onGroup;
	 * LocalMenuListener below does the same for menu items, through onMenuItem with a null second
	 * argument.
	 */
	private class LocalGroupListener implements DataButtonListener<ServiceType> {
		@Override
		public void update(ServiceType data) {
			for (MenuLayerListener mll : listeners) {
				mll.onGroup(data);
			}
		}
	}

	private class LocalMenuListener implements DataButtonListener<MenuItem> {
		@Override
		public void update(MenuItem data) {
			for (MenuLayerListener mll : listeners) {
				mll.onMenuItem(data, null);
			}
		}
	}

	private class LocalExitListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onExit();
			}
		}
	}

	@Override
	public String toString() {
		return "LargeGroupLayer";
	}
	private class ServiceSearchListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
				// Bypasses the listeners and asks the application environment to open the search
				// service provider.
				AppEnvironment.getInstance().open(ProviderType.SearchService);			
		}

	}
}
