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
import ru.torteza.gui.components.button.IconifiedClickButton;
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

/**
 * Main menu layer with seven hot keys, a 3x3 grid of iconified group buttons, and a bottom bar
 * with a choice of up to three languages and an offer button.
 */
public class FaceLayerThreeLangs implements MenuLayer {

	private BsHeaderScreen headerScreen;
	private ButtonMenu3xLangs buttonMenuScreen;

	private JPanel hotKeysPanel;
	private JPanel groupKeyPanel;
	private JPanel main;
	private Set<MenuLayerListener> listeners;
	private boolean addHotToMax;
	private LabeledClickButton[] hotButtons;
	private IconifiedClickButton[] groupButtons;
	private LayerData data;
	/**
	 * Locale from the last initLayer. It supplies the country when a chosen language code carries
	 * none.
	 */
	private Locale baseLocale;

	public FaceLayerThreeLangs(boolean addHotToMax) {
		this.addHotToMax = addHotToMax;
		main = new JPanel(new BorderLayout());
		ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// The top quarter of the height holds the hot keys and the rest the group grid.
		imagePanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { 0.25, 0.75 }));
		main.add(imagePanel);

		ImagePanel north = BsButtonFactory.createImagePanel("header", true);
		// The preferred-size title column sits between two equal fill columns, so it stays
		// centred inside the Scaler.x(50) margins.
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
		// Buttons sit in the fixed cells at columns 1, 3, 5 and rows 1, 3, 5; the fill tracks
		// between them share the spare space.
		groupKeyPanel.setLayout(new TableLayout(new double[] { Scaler.x(50), Scaler.x(365), -1, Scaler.x(365), -1, Scaler.x(365), Scaler.x(50) }, new double[] { -1, Scaler.y(135), -1, Scaler.y(135), -1, Scaler.y(135), -1 }));
		imagePanel.add(groupKeyPanel, "0, 1");

		buttonMenuScreen = new ButtonMenu3xLangs(new LocalLangListener());
		buttonMenuScreen.getButton1().addActionListener(new LocalOfferListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

		// The same set is handed to the shared button listener, so listeners added later through
		// addListener still reach the hot and group buttons.
		listeners = new HashSet<MenuLayerListener>();
		ActionListener cbl = new CommonButtonListener(listeners);

		hotButtons = new LabeledClickButton[7];
		// Glue on both ends centres the seven buttons in the row.
		hotKeysPanel.add(Box.createHorizontalGlue());
		for (int i = 0; i < 7; i++) {
			hotButtons[i] = ElementFactory.createServiceButton();
			hotButtons[i].addActionListener(cbl);
			hotKeysPanel.add(hotButtons[i]);
		}
		hotKeysPanel.add(Box.createHorizontalGlue());

		groupButtons = new IconifiedClickButton[9];
		for (int i = 0; i < 9; i++) {
			groupButtons[i] = ElementFactory.createGroupButton();
			groupButtons[i].addActionListener(cbl);
			// Column (i % 3) * 2 + 1, row (i / 3) * 2 + 1: i = 5 gives "5, 3".
			groupKeyPanel.add(groupButtons[i], ((i % 3) << 1) + 1 + ", " + (((i / 3) << 1) + 1));
		}
	}

	@Override
	public void initLayer(LayerData data) {
		this.data = data;
		this.baseLocale = data.getLocale();
		buttonMenuScreen.setLanguages(data.getLangs());
		localize();
	}

	/**
	 * Rebuilds every locale-dependent text and button from data's current locale. It runs from
	 * initLayer and again after each language pick.
	 */
	private void localize() {
		hotKeysPanel.setVisible(false);
		groupKeyPanel.setVisible(false);
		MessageBundle.setLocale(data.getLocale());
		headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
		if (data.getChange() != null && !data.getChange().isEmpty()) {
			headerScreen.getTitle().setText(
					MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(),
							data.getChange()));
		}
		buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.offer"));
		DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

		// Without a root or its types, the buttons keep what they showed before.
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

	private class LocalLangListener implements LangListener {

		@Override
		public void onLang(String lang) {
			// "xx_YY" gives language xx and country YY; a bare "xx" keeps baseLocale's country.
			// Listeners are told only after the layer is relocalised.
			String split[] = lang.split("_");
			data.setLocale(new Locale(split[0], split.length > 1 ? split[1] : baseLocale.getCountry()));
			localize();
			for (MenuLayerListener l : listeners) {
				l.onLanguage(lang);
			}
		}
	}
}
