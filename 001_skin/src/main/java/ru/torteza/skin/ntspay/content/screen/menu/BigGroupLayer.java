/*
 * Menu layer that shows up to four big group buttons for one menu level, with a top panel, title,
 * dealer logo and a navigation panel that shows credit and a countdown. initLayer fills everything
 * from LayerData: it sets the locale, fills labels, lets MenuHelper set up the buttons, lays the
 * visible ones out in a grid chosen by their count, and starts a one-second timer driving the
 * TimeoutTickerListener. Button clicks pass through one CommonButtonListener built over the
 * listener set. Back and home notify each registered listener.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BigGroupLayer implements MenuLayer {

	private JPanel main;

	private JPanel content;

	private JPanel servicePanel;

	private Set<MenuLayerListener> listeners;

	private LayerData data;

	private LabeledClickButton[] buttons;

	private TopPanel topPanel;

	private MenuInfoNaviCoffeePanel naviPanel;

	private Timer timeoutTimer;

	private TimeoutTickerListener tickerListener;

	private JLabel invitationLabel;

	public BigGroupLayer() {
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);

		main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler
				.y(205), -1, Scaler.y(170) }));
		topPanel = new TopPanel();
		main.add(topPanel.getPanel(), "1,0");

		content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
		content.setOpaque(false);
		// One filling column; rows match the other screens: padding, title, shadow, the filling
		// service area and bottom padding.
		content.setLayout(new TableLayout(new double[] { -1 }, new double[] { Scaler.y(20),
				Scaler.y(74), Scaler.y(35), -1, Scaler.y(30) }));
		main.add(content, "1,1");

		invitationLabel = BsButtonFactory.createInvitationLabel();
		content.add(invitationLabel, "0,1");

		content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true),
				"0,2,0,3,c,t");

		servicePanel = new JPanel();
		servicePanel.setOpaque(false);
		// "f,f" stretches the service panel over the whole cell, so its own TableLayout fill
		// columns can centre the buttons.
		content.add(servicePanel, "0,3,f,f");

		naviPanel = new MenuInfoNaviCoffeePanel();
		main.add(naviPanel.getPanel(), "1,2");
		naviPanel.getBackButton().addActionListener(new LocalBackListener());
		naviPanel.getHomeButton().addActionListener(new LocalExitListener());
		naviPanel.getNextButton().setVisible(false);

		logo = new JLabel();
		logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
		// The logo spans rows 0–3 at the top right; the empty border moves it 15 scaled pixels
		// down and 30 in from the right edge.
		content.add(logo, "0,0,0,3,r,t");

		listeners = new HashSet<MenuLayerListener>();
		CommonButtonListener cbl = new CommonButtonListener(listeners);
		// The four buttons are created once and reused by every initLayer call, which only re-adds
		// them to the service panel.
		buttons = new LabeledClickButton[4];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = ElementFactory.createBigGroupButton();
			buttons[i].addActionListener(cbl);
		}

		tickerListener = TimeoutTickerListener.getInstance();
		// Fires every 1000 ms into the listener from TimeoutTickerListener.getInstance(), which
		// initLayer reconfigures each time.
		timeoutTimer = new Timer(1000, tickerListener);
	}

	/**
	 * Final field declared after the constructor and assigned in it before first use.
	 */
	private final JLabel logo;

	@Override
	public void initLayer(LayerData data) {
		this.data = data;

		// настраиваем
		Messages.setLocale(data.getLocale());

		// Hidden while children are removed and re-added, then shown again at the end of the
		// method.
		main.setVisible(false);

		DetailRender.setDealer(topPanel.getSupportLabel(), data);

		invitationLabel.setText(data.getRoot().getInvitation());

		naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
		// A null change shows as new Sum(0) rather than an empty label.
		naviPanel.getRightInfoLabel().setText(
				data.getChange() == null ? new Sum(0).toString() : data.getChange().toString());

		logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + data.getRoot().getImage()));

		localize();

		// MenuHelper sets the buttons up from data, including their visibility, which the loop
		// below counts.
		MenuHelper.initServiceKeys(buttons, 1, data);

		servicePanel.removeAll();
		// добавлять только видимые серивсы !
		int count = 0;
		// Only the first count buttons are placed afterwards, so this relies on the visible
		// buttons holding the lowest indices.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isVisible()) {
				count++;
			}
		}

		// Four buttons form a 2×2 grid with a 60-pixel column gap and a 35-pixel row gap; fewer
		// use one row of preferred-size cells in columns 1, 3 and 5 separated by fill columns.
		if (count == 4) {
			servicePanel.setLayout(new TableLayout(new double[] { -1, -2, Scaler.x(60), -2, -1 },
					new double[] { -1, -2, Scaler.y(35), -2, -1 }));
		} else {
			servicePanel.setLayout(new TableLayout(new double[] { -1, -2, -1, -2, -1, -2, -1 }, new double[] {
					-1, -2, -1 }));
		}

		for (int i = 0; i < count; i++) {
			// Traces: count 4 gives "1,1", "3,1", "1,3", "3,3"; count 3 gives columns 1, 3, 5;
			// count 2 gives columns 1 and 5 (i*4+1); count 1 takes the centre column 3; count 0
			// adds nothing.
			if (count == 4)
				servicePanel.add(buttons[i], (i % 2 * 2 + 1) + "," + (i / 2 * 2 + 1));
			else
				if (count == 3)
					servicePanel.add(buttons[i], (i % 3 * 2 + 1) + "," + (1));
				else
					if (count == 2)
						servicePanel.add(buttons[i], (i % 2 * 4 + 1) + "," + (1));
					else
						servicePanel.add(buttons[i], 3 + "," + (1));
		}

		// The ticker writes into the left info label, which was just set to the credit text, using
		// the "navipanel.expira.in" prefix, the change sum and the change timeout.
		tickerListener.setLbl(naviPanel.getLeftInfoLabel());
		tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
		tickerListener.setChangeSum(data.getChange());
		tickerListener.setTimeout(data.getChangeTimeout());

		timeoutTimer.start();

		// Redraws the navigation buttons after their texts and the info labels changed.
		naviPanel.redrawButtons();

		main.setVisible(true);
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		if (listener != null)
			listeners.add(listener);
	}

	private void localize() {
		// Reads Messages, so it must run after initLayer has set the locale.
		naviPanel.getBackButton().getJLabel().setText(Messages.getString("shell.button.main.back"));
		naviPanel.getHomeButton().getJLabel().setText(Messages.getString("shell.button.main.cancel"));
	}

	private class LocalExitListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Every registered listener receives onExit, in HashSet order.
			for (MenuLayerListener mll : listeners)
				mll.onExit();
		}
	}

	private class LocalBackListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Every registered listener receives onBack, in HashSet order.
			for (MenuLayerListener mll : listeners)
				mll.onBack();
		}
	}

	private class LocalSearchListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				AppEnvironment.getInstance().open(ProviderType.SearchService);
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns a fixed name, the same for every instance.
		return "BigGroupLayer";
	}
}
