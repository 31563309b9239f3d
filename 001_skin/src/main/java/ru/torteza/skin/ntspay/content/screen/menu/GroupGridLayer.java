/*
 * Base of the group menu layers. The constructor builds the frame once: top panel, invitation
 * label, a content area with an empty grid panel, and a navigation panel whose Back and Home
 * buttons notify every registered MenuLayerListener. Each initLayer call refills the labels and
 * credit and has the subclass fill its buttons through initGroupKeys. It then rebuilds the grid
 * from the visible buttons and starts the one-second timeout ticker. Presses on the grid buttons
 * go to a CommonButtonListener built over the same listener set.
 */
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
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

/**
 * Group menu layer showing the group's subgroups on its buttons in rows of three, the last row
 * centred. Types named with a leading "#" or hidden are skipped. Subclasses give the buttons and
 * fill them.
 */
abstract class GroupGridLayer<B extends ClickButton> implements MenuLayer {

	private JPanel main;

	private JPanel content;

	private JPanel servicePanel;

	private Set<MenuLayerListener> listeners;

	private LayerData data;

	/**
	 * Given by the subclass and placed in array order: button row*3+j goes to row row, column j,
	 * and only the first count of them are laid out.
	 */
	protected final B[] buttons;

	/**
	 * Height of the gap that createSpan puts after each row of buttons.
	 */
	private final double rowGap;

	private TopPanel topPanel;

	private MenuInfoNaviCoffeePanel naviPanel;

	private JLabel invitationLabel;

	private Timer timeoutTimer;

	private TimeoutTickerListener tickerListener;

	/** The buttons to fill, and the gap between their rows. */
	protected GroupGridLayer(B[] buttons, double rowGap) {
		this.buttons = buttons;
		this.rowGap = rowGap;
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		// Side columns are 75 wide, the top row is 205 high for the top panel, the content fills
		// the middle and the bottom row is 170 high for the navigation panel.
		main.setLayout(new TableLayout(new double[] { Scaler.x(75), -1, Scaler.x(75) }, new double[] { Scaler.y(205), -1,
				Scaler.y(170) }));

		topPanel = new TopPanel();
		main.add(topPanel.getPanel(), "1,0");

		content = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
		content.setOpaque(false);
		// Rows: margin, invitation, shadow, button grid (fills), bottom margin of 30.
		content.setLayout(new TableLayout(new double[] { -1 }, new double[] { Scaler.y(20), Scaler.y(74), Scaler.y(35), -1,
				Scaler.y(30) }));
		main.add(content, "1,1");

		invitationLabel = BsButtonFactory.createInvitationLabel();
		content.add(invitationLabel, "0,1");

		// The shadow spans rows 2 and 3, anchored centre-top, so it reaches into the grid area.
		content.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");

		servicePanel = new JPanel();
		servicePanel.setOpaque(false);
		content.add(servicePanel, "0,3,f,f");

		naviPanel = new MenuInfoNaviCoffeePanel();
		naviPanel.setDynamicNaviPanel(false);
		main.add(naviPanel.getPanel(), "1,2");
		naviPanel.getBackButton().addActionListener(new LocalBackListener());
		naviPanel.getHomeButton().addActionListener(new LocalExitListener());
		// Next stays hidden; this layer moves on only through its grid buttons, Back or Home.
		naviPanel.getNextButton().setVisible(false);

		listeners = new HashSet<MenuLayerListener>();
		CommonButtonListener cbl = new CommonButtonListener(listeners);
		for (B b : buttons) {
			b.addActionListener(cbl);
		}

		tickerListener = TimeoutTickerListener.getInstance();
		// Ticks every 1000 ms into the shared ticker; initLayer sets the ticker's label, text, sum
		// and timeout before starting it.
		timeoutTimer = new Timer(1000, tickerListener);
	}

	@Override
	public void initLayer(LayerData data) {
		this.data = data;
		Messages.setLocale(data.getLocale());

		// Hidden during the refill and relayout, and shown again at the end.
		main.setVisible(false);

		naviPanel.getBackButton().setVisible(data.isCanBack());

		DetailRender.setDealer(topPanel.getSupportLabel(), data);

		invitationLabel.setText(data.getRoot().getInvitation());

		naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
		// A null change amount shows as a zero sum.
		naviPanel.getRightInfoLabel().setText(data.getChange() == null ? new Sum(0).toString() : data.getChange().toString());

		localize();

		// A group without subgroups leaves every button hidden.
		if (data.getRoot().getTypes() != null) {
			initGroupKeys(data);
		} else {
			for (B b : buttons) {
				b.setVisible(false);
			}
		}

		// The filled buttons are the first ones of the array. They are laid out again on every
		// initLayer: rows of three, the last row centred.
		servicePanel.removeAll();
		int count = 0;
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isVisible()) {
				count++;
			}
		}
		// Rows round up: 7 visible buttons give (7+2)/3 = 3 rows, so createSpan(3, rowGap) yields
		// FILL, PREF, gap, PREF, gap, PREF, FILL, with the rows at indices 1, 3 and 5. With 0
		// visible buttons the grid is one empty fill row and no row panels are added.
		servicePanel.setLayout(new TableLayout(new double[] { -1 }, createSpan((count + 2) / 3, rowGap)));
		for (int row = 0; row * 3 < count; row++) {
			// The last row may be short: with 7 buttons, row 2 holds min(3, 1) = 1 button, centred
			// between the two fills of createSpan(1).
			int inRow = Math.min(3, count - row * 3);
			JPanel line = new JPanel(new TableLayout(createSpan(inRow, Scaler.x(30)), new double[] { -1 }));
			line.setOpaque(false);
			for (int j = 0; j < inRow; j++) {
				line.add(buttons[row * 3 + j], "" + (j * 2 + 1) + ",0,c,c");
			}
			servicePanel.add(line, "0," + (row * 2 + 1) + ",f,f");
		}

		tickerListener.setLbl(naviPanel.getLeftInfoLabel());
		tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
		tickerListener.setChangeSum(data.getChange());
		tickerListener.setTimeout(data.getChangeTimeout());
		timeoutTimer.start();

		naviPanel.redrawButtons();

		main.setVisible(true);
	}

	/**
	 * Sizes for n cells of preferred size between two fills, with gap between the cells: n = 2
	 * gives FILL, PREF, gap, PREF, FILL. Cell k is at index 2k+1.
	 */
	private static double[] createSpan(int n, double gap) {
		if (n == 0) {
			return new double[] { -1 };
		}
		double[] res = new double[n * 2 + 1];
		res[0] = -1;
		for (int k = 0; k < n; k++) {
			res[k * 2 + 1] = -2;
			res[k * 2 + 2] = gap;
		}
		// Overwrites the gap written after the last cell, so no gap trails the cells and the two
		// fills stay symmetric.
		res[n * 2] = -1;
		return res;
	}

	/** Fills the buttons with the group's subgroups. */
	protected abstract void initGroupKeys(LayerData data);

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		// Null is ignored, and since the set is a HashSet, a listener added twice is notified
		// once.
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
		// Reports the concrete subclass name, such as Group3x3Layer.
		return getClass().getSimpleName();
	}
}
