/*
 * Builds a Swing menu screen: a header with the title and a search button, a content area split
 * into a quarter-height strip of seven hot buttons and a three-quarter-height 3x3 grid of group
 * buttons, and a four-button menu at the bottom. The constructor builds every component once, and
 * initLayer fills in the texts and button contents from LayerData each time the layer is shown.
 * The hot and group buttons share one CommonButtonListener built over the same listener set that
 * addListener fills, so listeners added after construction still receive their events. The
 * assistance and offer buttons notify the listeners; check copy, payment search and search open
 * providers through AppEnvironment instead.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu4x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class FaceLayerCheckCopy implements MenuLayer {
	private BsHeaderScreen headerScreen;
	private ButtonMenu4x buttonMenuScreen;
	private JPanel hotKeysPanel;
	private JPanel main;
	/**
	 * Read only in initLayer, where it is passed unchanged to MenuHelper.initHotKeys.
	 */
	private boolean addHotToMax;
	private LabeledClickButton[] hotButtons;
	/**
	 * A HashSet, so a listener added twice is notified once; the same instance is handed to
	 * CommonButtonListener by reference.
	 */
	protected Set<MenuLayerListener> listeners;
	protected JPanel groupKeyPanel;
	private IconifiedClickButton[] groupButtons;

	public FaceLayerCheckCopy(boolean showStateButton, boolean addHotToMax) {
		super();
		this.addHotToMax = addHotToMax;

		main = new JPanel(new BorderLayout());
		ImagePanel imagePanelContent = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// The two rows are fractions of the panel height: row 0 (25%) holds the hot-key strip and
		// row 1 (75%) the group grid.
		imagePanelContent.setLayout(new TableLayout(
			new double[]{TableLayout.FILL},
			new double[]{0.25, 0.75}));
		main.add(imagePanelContent);

		ImagePanel imagePanelHeader = BsButtonFactory.createImagePanel("header", true);
		// Columns are margin, filler, title, filler, margin; the title sits centred in the
		// preferred-width column 2 and the search button is right-aligned in filler column 3, next
		// to the title.
		imagePanelHeader.setLayout(new TableLayout(
			new double[]{Scaler.x(50), TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, Scaler.x(50)},
			new double[]{TableLayout.FILL}));
		main.add(imagePanelHeader, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		imagePanelHeader.add(headerScreen.getPanel(), "2,0,c,c");

		ClickButton searchButton = BsButtonFactory.createSearchButton();
		searchButton.addActionListener(new ServiceSearchListener());
		imagePanelHeader.add(searchButton, "3,0,r,c");

		hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
		hotKeysPanel.setOpaque(false);
		hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
		imagePanelContent.add(hotKeysPanel, "0,0");

		groupKeyPanel = new JPanel();
		groupKeyPanel.setOpaque(false);
		// The three fixed 365-wide columns (1, 3, 5) and 135-high rows (1, 3, 5) form the button
		// cells, and the FILL tracks between them share the leftover space, so the grid spreads
		// evenly at any size.
		groupKeyPanel.setLayout(new TableLayout(
				new double[]{Scaler.x(50), Scaler.x(365), TableLayout.FILL, Scaler.x(365), TableLayout.FILL, Scaler.x(365), Scaler.x(50)} ,
				new double[]{TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL }
			));
		imagePanelContent.add(groupKeyPanel, "0,1");

		buttonMenuScreen = new ButtonMenu4x();
		buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
		buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
		buttonMenuScreen.getButton3().addActionListener(new LocalCheckCopyListener());
		buttonMenuScreen.getButton4().addActionListener(new LocalSearchListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

		listeners = new HashSet<MenuLayerListener>();
		// Created after the set exists and keeps a reference to it, so it always dispatches to the
		// current set of listeners.
		CommonButtonListener cbl = new CommonButtonListener(listeners);

		groupButtons = new IconifiedClickButton[9];
		for (int i = 0; i < groupButtons.length; i++) {
			// Buttons fill the grid row by row; index i goes to column 2*(i%3)+1 and row
			// 2*(i/3)+1, since << binds looser than %, e.g. i=5 gives cell (5,3) and i=7 gives
			// (3,5).
			groupButtons[i] = ElementFactory.createGroupButton();
			groupButtons[i].addActionListener(cbl);
			//      (1,1)        (3,1)        (5, 1)
			//      (1,3)        (3,3)        (5,3)
			//      (1,5)        (3,5)        (5,5)
			groupKeyPanel.add(groupButtons[i],
					(((i % 3 << 1) + 1)) +", "+(((i / 3 << 1) + 1 )));
		}

		hotButtons = new LabeledClickButton[7];
		// Glue on both ends of the line axis centres the seven buttons horizontally.
		hotKeysPanel.add(Box.createHorizontalGlue());
		for (int i = 0; i < 7; i++) {
			hotButtons[i] = ElementFactory.createServiceButton();
			hotButtons[i].addActionListener(cbl);

			hotKeysPanel.add(hotButtons[i]);
		}
		hotKeysPanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Sets the bundle locale first, so every getString call after it returns text in the layer's
	 * locale.
	 */
	@Override
	public void initLayer(LayerData data) {
		MessageBundle.setLocale(data.getLocale());
		headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));

		// With a non-empty change, the title is rebuilt from the change pattern with the operator
		// title as its first argument and the change value as its second.
		if (data.getChange() != null && !data.getChange().isEmpty()) {
			headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"),
			headerScreen.getTitle().getText(), data.getChange()));
		}

		buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
		buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
		buttonMenuScreen.getButton3().setText(MessageBundle.getString("shell.button.checkcopy"));
		buttonMenuScreen.getButton4().setText(MessageBundle.getString("shell.button.paysearch"));
		DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

		// The panels are hidden while the buttons are refilled and shown again afterwards; if the
		// root or its types are null, the buttons keep whatever they showed before.
		hotKeysPanel.setVisible(false);
		groupKeyPanel.setVisible(false);

		if (data.getRoot() != null && data.getRoot().getTypes() != null) {
			MenuHelper.initHotKeys(hotButtons, addHotToMax, data.getLocale());
			MenuHelper.initGroupKeys(groupButtons, data);
		}

		hotKeysPanel.setVisible(true);
		groupKeyPanel.setVisible(true);
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		// A null listener is ignored, so the iterating listeners never hit a null entry.
		if (listener != null)
			listeners.add(listener);
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	private class LocalOfferListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onOffer();
		}
	}

	private class LocalAssistanceListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onAssistance();
		}
	}

	private class LocalSearchListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Opens the provider directly without notifying the menu listeners, as do the search
			// and check copy listeners below.
			AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
		}
	}

	private class ServiceSearchListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			AppEnvironment.getInstance().open(ProviderType.SearchService);
		}
	}

	private class LocalCheckCopyListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			AppEnvironment.getInstance().open(ProviderType.ChCopyProvider);
		}
	}
}
