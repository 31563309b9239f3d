/*
 * Shows an operator main menu whose bottom-strip button is labelled from "shell.button.assistance"
 * and sends onAssistance to every listener. Above that button sit a header title, a centred row of
 * seven service hot-key buttons and a three-by-three grid of group buttons. All components are
 * built once in the constructor. initLayer saves the LayerData and its locale and calls localize,
 * which refills texts and keys. A language choice from the strip changes the locale, localizes
 * again and then passes the choice on to listeners.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu.threelang;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu3xLangs;
import ru.torteza.skin.bluesphere2.content.panel.add.LangListener;
import ru.torteza.skin.bluesphere2.content.screen.menu.MenuHelper;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class FaceLayerThreeLabledLangsAssistance implements MenuLayer {

	private BsHeaderScreen headerScreen;
	private ButtonMenu3xLangs buttonMenuScreen;

	private JPanel hotKeysPanel;
	private JPanel groupKeyPanel;
	private JPanel main;
	private Set<MenuLayerListener> listeners;
	/**
	 * This flag is handed to MenuHelper.initHotKeys each time the hot buttons are refilled.
	 */
	private boolean addHotToMax;
	private LabeledClickButton hotButtons[];
	private LabeledClickButton groupButtons[];
	private LayerData data;
	/**
	 * Records the locale given to initLayer; a language pick without a country part borrows this
	 * locale's country.
	 */
	private Locale baseLocale;

	public FaceLayerThreeLabledLangsAssistance(boolean addHotToMax) {
		this.addHotToMax = addHotToMax;
		main = new JPanel(new BorderLayout());
		ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// The single column fills the width, and the fractional rows split the height into a top
		// quarter for hot keys and three quarters for the group grid.
		imagePanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { 0.25, 0.75 }));

		main.add(imagePanel);

		ImagePanel north = BsButtonFactory.createImagePanel("header", true);
		// The preferred-size column (-2) sits between two fill columns, so the header placed in
		// column 2 is centred between scaled side margins.
		north.setLayout(new TableLayout(new double[] { Scaler.x(50), -1, -2, -1, Scaler.x(50) },
				new double[] { -1 }));
		main.add(north, BorderLayout.PAGE_START);
		headerScreen = new BsHeaderScreen();
		north.add(headerScreen.getPanel(), "2, 0, c, c");

		hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
		hotKeysPanel.setOpaque(false);
		hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
		imagePanel.add(hotKeysPanel, "0, 0");

		groupKeyPanel = new JPanel();
		groupKeyPanel.setOpaque(false);
		// Buttons go in the 365 by 135 scaled cells at odd columns and rows, while the fill tracks
		// between and around them share the leftover space equally.
		groupKeyPanel.setLayout(new TableLayout(new double[] { Scaler.x(50), Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365), Scaler.x(50) }, new double[] { -1, Scaler.y(135), -1, Scaler.y(135), -1, Scaler.y(135), -1 }));
		imagePanel.add(groupKeyPanel, "0, 1");

		buttonMenuScreen = new ButtonMenu3xLangs(new LocalLangListener());
		buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);
		listeners = new HashSet<MenuLayerListener>();

		// The set must exist before this line, since the listener is built from it; one instance
		// handles all seven hot and nine group buttons.
		ActionListener cbl = new CommonButtonListener(listeners);
		
		hotButtons = new LabeledClickButton[7];
		// Horizontal glue before and after the buttons keeps the row of seven centred in the
		// scaled 1280-pixel panel.
		hotKeysPanel.add(Box.createHorizontalGlue());
		for (int i = 0; i < 7; i++) {
			hotButtons[i] = ElementFactory.createServiceButton();
			hotButtons[i].addActionListener(cbl);
			hotKeysPanel.add(hotButtons[i]);
		}
		hotKeysPanel.add(Box.createHorizontalGlue());

		groupButtons = new LabeledClickButton[9];
		for (int i = 0; i < 9; i++) {
			groupButtons[i] = ElementFactory.createLabGroupButton();
			groupButtons[i].addActionListener(cbl);
			// Index i goes to column (i % 3) * 2 + 1 and row (i / 3) * 2 + 1. For example, i = 0
			// lands in "1, 1", i = 5 in "5, 3" and i = 6 in "1, 5".
			groupKeyPanel.add(groupButtons[i], ((i % 3) << 1) + 1 + ", " + (((i / 3) << 1) + 1));
		}
	}

	@Override
	public void initLayer(LayerData data) {
		this.data = data;
		// The stored data is read by localize and by later language picks, so initLayer has to run
		// before the strip is used.
		this.baseLocale = data.getLocale();
		buttonMenuScreen.setLanguages(data.getLangs());
		localize();
	}

	private void localize() {
		// The panels are hidden during the refill and made visible again unconditionally after it.
		hotKeysPanel.setVisible(false);
		groupKeyPanel.setVisible(false);
		MessageBundle.setLocale(data.getLocale());
		headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
		// A null or empty change value leaves the plain operator title. Otherwise the title
		// becomes "shell.header.change" formatted with that title and the change value.
		if (data.getChange() != null && !data.getChange().isEmpty()) {
			headerScreen.getTitle().setText(
					MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(),
							data.getChange()));
		}
		buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
		DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

		// If the root or its types are missing, hot and group buttons are left as they were.
		if (data.getRoot() != null && data.getRoot().getTypes() != null) {

			MenuHelper.initHotKeys(hotButtons, addHotToMax, data.getLocale());
			MenuHelper.initGroupKeys(groupButtons, data);
		}

		hotKeysPanel.setVisible(true);
		groupKeyPanel.setVisible(true);
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	private class LocalOfferListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onOffer();
			}

		}

	}

	/**
	 * Sends onAssistance to every listener in HashSet iteration order when the strip's button is
	 * pressed.
	 */
	private class LocalAssistanceListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onAssistance();
			}

		}

	}

	private class LocalLangListener implements LangListener {

		@Override
		public void onLang(String lang) {
			// The code is split on "_": "de_AT" yields Locale("de", "AT"), while "de" alone falls
			// back to baseLocale's country. Texts are relocalized before listeners get the
			// unchanged code.
			String split[] = lang.split("_");
			data.setLocale(new Locale(split[0], split.length > 1 ? split[1] : baseLocale.getCountry()));
			localize();
			for (MenuLayerListener l : listeners) {
				l.onLanguage(lang);
			}
		}

	}

}
