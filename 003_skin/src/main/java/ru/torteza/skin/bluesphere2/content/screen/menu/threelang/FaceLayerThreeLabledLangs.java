/*
 * Shows an operator main menu: a header title, a row of seven service hot-key buttons, a
 * three-by-three grid of group buttons and a bottom strip with an offer button and language
 * choices. The constructor creates every component once. initLayer stores the LayerData and its
 * locale, then localize fills the texts and buttons from that data. Picking a language rebuilds
 * the locale, runs localize again and notifies listeners. The offer button sends onOffer, and all
 * hot and group buttons share one CommonButtonListener built on the listener set.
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

public class FaceLayerThreeLabledLangs implements MenuLayer {

	private BsHeaderScreen headerScreen;
	private ButtonMenu3xLangs buttonMenuScreen;

	private JPanel hotKeysPanel;
	private JPanel groupKeyPanel;
	private JPanel main;
	private Set<MenuLayerListener> listeners;
	private boolean addHotToMax;
	private LabeledClickButton hotButtons[];
	private LabeledClickButton groupButtons[];
	private LayerData data;
	/**
	 * Holds the locale from the last initLayer call; it supplies the country when a chosen
	 * language code has none.
	 */
	private Locale baseLocale;

	public FaceLayerThreeLabledLangs(boolean addHotToMax) {
		this.addHotToMax = addHotToMax;
		main = new JPanel(new BorderLayout());
		ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// There is one fill column; the rows take 25% and 75% of the height, for the hot-key row
		// and the group grid.
		imagePanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { 0.25, 0.75 }));

		main.add(imagePanel);

		ImagePanel north = BsButtonFactory.createImagePanel("header", true);
		// Scaled margins sit at both edges, with two fill columns around a preferred-size column
		// (-2), so the header added to column 2 stays centred.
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
		// Columns 1, 3 and 5 are 365 scaled pixels wide and rows 1, 3 and 5 are 135 high, for the
		// buttons. The fill columns and rows around them share the spare space equally.
		groupKeyPanel.setLayout(new TableLayout(new double[] { Scaler.x(50), Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365), Scaler.x(50) }, new double[] { -1, Scaler.y(135), -1, Scaler.y(135), -1, Scaler.y(135), -1}));
		imagePanel.add(groupKeyPanel, "0, 1");


		buttonMenuScreen = new ButtonMenu3xLangs(new LocalLangListener());
		buttonMenuScreen.getButton1().addActionListener(new LocalOfferListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);
		listeners = new HashSet<MenuLayerListener>();

		// This is created after the listener set because it is given that set; one instance serves
		// all 16 hot and group buttons.
		ActionListener cbl = new CommonButtonListener(listeners);

		hotButtons = new LabeledClickButton[7];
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
			// Each index goes to an odd cell: column (i % 3) * 2 + 1, row (i / 3) * 2 + 1, filled
			// row by row. For example, i = 4 gives "3, 3", the centre, and i = 8 gives "5, 5".
			groupKeyPanel.add(groupButtons[i], ((i % 3) << 1) + 1 + ", " + (((i / 3) << 1) + 1));
		}
	}

	@Override
	public void initLayer(LayerData data) {
		// data must be stored before localize runs and before any language is picked, since both
		// read it.
		this.data = data;
		this.baseLocale = data.getLocale();
		buttonMenuScreen.setLanguages(data.getLangs());
		localize();
	}

	private void localize() {
		// Both panels stay hidden while texts and buttons are refilled and are shown again at the
		// end, even when the key setup below is skipped.
		hotKeysPanel.setVisible(false);
		groupKeyPanel.setVisible(false);
		MessageBundle.setLocale(data.getLocale());
		headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
		// For a non-empty change value, the title becomes the "shell.header.change" pattern
		// applied to the plain operator title and that value.
		if (data.getChange() != null && !data.getChange().isEmpty()) {
			headerScreen.getTitle().setText(
					MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(),
							data.getChange()));
		}
		buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.offer"));
		DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

		// Keys are refilled only when the root and its types exist; otherwise the buttons keep
		// whatever they showed before.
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
			// A code like "en_US" becomes Locale("en", "US"). A bare "en" takes baseLocale's
			// country, so with a base of ru_RU it gives en_RU. Listeners get the original string
			// after the screen is relocalized.
			String split[] = lang.split("_");
			data.setLocale(new Locale(split[0], split.length > 1 ? split[1] : baseLocale.getCountry()));
			localize();
			for (MenuLayerListener l : listeners) {
				l.onLanguage(lang);
			}
		}

	}

}
