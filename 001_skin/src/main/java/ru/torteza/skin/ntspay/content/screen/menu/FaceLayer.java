package ru.torteza.skin.ntspay.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopPanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.factory.ElementFactory;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

/**
 * Main menu layer: three service buttons and a special cell in a 2x2 grid, with two group buttons
 * below. The sorted root entries fill the service buttons first. The next entry goes to the special
 * cell, as one big button or, for a group of four items, four small ones. The groups after it go to
 * the group buttons.
 */
public class FaceLayer implements MenuLayer {

	private JPanel main;

	private JPanel content;

	private JPanel servicePanel;

	private JPanel specialPanel;

	private JPanel groupPanel;

	private Set<MenuLayerListener> listeners;

	private LayerData data;

	private ClickButton[] serviceButtons;

	private LabeledClickButton[] specialButtons;

	private ClickButton[] groupButtons;

	private TopPanel topPanel;

	private MenuInfoNaviCoffeePanel naviPanel;

	private JLabel invitationLabel;

	private Timer timeoutTimer;

	private TimeoutTickerListener tickerListener;

	public FaceLayer() {
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler.y(205), -1,
				Scaler.y(170) }));

		topPanel = new TopPanel();
		main.add(topPanel.getPanel(), "1,0");

		content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
		content.setOpaque(false);
		// Rows: margin, invitation, shadow, service grid, group buttons, margin.
		content.setLayout(new TableLayout(new double[] { -1 }, new double[] { Scaler.y(20), Scaler.y(74), Scaler.y(35), -1, -2,
				Scaler.y(20) }));
		main.add(content, "1,1");

		invitationLabel = BsButtonFactory.createInvitationLabel();
		content.add(invitationLabel, "0,1");

		content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");

		listeners = new HashSet<MenuLayerListener>();
		CommonButtonListener cbl = new CommonButtonListener(listeners);

		// Cells 1,1 / 3,1 / 1,3 hold the service buttons and 3,3 the special panel, which takes the
		// size of a service button.
		servicePanel = new JPanel(new TableLayout(new double[] { -1, -2, Scaler.x(30), -2, -1 }, new double[] { -1, -2,
				Scaler.y(20), -2, -1 }));
		servicePanel.setOpaque(false);
		content.add(servicePanel, "0,3,f,f");

		serviceButtons = new ClickButton[3];
		for (int i = 0; i < serviceButtons.length; i++) {
			serviceButtons[i] = ElementFactory.createServiceButton();
			serviceButtons[i].addActionListener(cbl);
			servicePanel.add(serviceButtons[i], (i % 2 * 2 + 1) + "," + (i / 2 * 2 + 1) + ",c,c");
		}

		specialPanel = new JPanel();
		specialPanel.setOpaque(false);
		servicePanel.add(specialPanel, "3,3,f,f");

		// MenuHelper.initSpecialKeys lays these out in the special panel itself.
		specialButtons = new LabeledClickButton[4];
		for (int i = 0; i < specialButtons.length; i++) {
			specialButtons[i] = ElementFactory.createMainSmallButton();
			specialButtons[i].addActionListener(cbl);
		}

		// The left and right halves meet in the middle.
		groupPanel = new JPanel(new TableLayout(new double[] { -1, -2, -2, -1 }, new double[] { -2 }));
		groupPanel.setOpaque(false);
		content.add(groupPanel, "0,4,f,f");

		groupButtons = new ClickButton[2];
		for (int i = 0; i < groupButtons.length; i++) {
			groupButtons[i] = ElementFactory.createGroupMainButton(i % 2 == 0);
			groupButtons[i].addActionListener(cbl);
			groupPanel.add(groupButtons[i], "" + (i + 1) + ",0," + ((i % 2 == 0) ? "r" : "l") + ",c");
		}

		naviPanel = new MenuInfoNaviCoffeePanel();
		naviPanel.setDynamicNaviPanel(false);
		main.add(naviPanel.getPanel(), "1,2");
		naviPanel.getBackButton().addActionListener(new LocalBackListener());
		naviPanel.getHomeButton().addActionListener(new LocalExitListener());
		naviPanel.getNextButton().setVisible(false);

		tickerListener = TimeoutTickerListener.getInstance();
		timeoutTimer = new Timer(1000, tickerListener);
	}

	@Override
	public void initLayer(LayerData data) {
		this.data = data;
		Messages.setLocale(data.getLocale());

		// Hidden while the buttons are refilled and shown once at the end.
		main.setVisible(false);

		naviPanel.getBackButton().setVisible(data.isCanBack());

		DetailRender.setDealer(topPanel.getSupportLabel(), data);

		invitationLabel.setText(data.getRoot().getInvitation());

		naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
		// A missing change amount is shown as a zero sum.
		naviPanel.getRightInfoLabel().setText(data.getChange() == null ? new Sum(0).toString() : data.getChange().toString());

		localize();

		// MenuHelper.initMainKeys hides only the service buttons and shows the special panel and
		// the group buttons it fills, so the rest is hidden and emptied here.
		for (ClickButton cb : groupButtons) {
			cb.setVisible(false);
		}
		for (LabeledClickButton lcb : specialButtons) {
			lcb.setVisible(false);
		}
		specialPanel.setVisible(false);
		specialPanel.removeAll();

		MenuHelper.initMainKeys(serviceButtons, groupButtons, specialButtons, specialPanel, data);

		tickerListener.setLbl(naviPanel.getLeftInfoLabel());
		tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
		tickerListener.setChangeSum(data.getChange());
		tickerListener.setTimeout(data.getChangeTimeout());
		timeoutTimer.start();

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
		naviPanel.getBackButton().getJLabel().setText(Messages.getString("shell.button.main.back"));
		naviPanel.getHomeButton().getJLabel().setText(Messages.getString("shell.button.main.cancel"));
	}

	private class LocalExitListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onExit();
		}
	}

	private class LocalBackListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onBack();
		}
	}

	@Override
	public String toString() {
		return "FaceLayer";
	}
}
