/*
 * Builds the same header, hot-key strip and 3x3 group grid as the other menu layers, with no
 * search button and a two-button bottom menu that also lets the user pick a language. initLayer
 * keeps the LayerData and its starting locale, gives the language list to the bottom menu, and
 * then runs localize to fill in every text and button. Choosing a language replaces the locale
 * inside that same LayerData, runs localize again, and then tells the listeners. initLayer must
 * run before any language is chosen, because data and baseLocale are null until it does.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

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
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2xLangs;
import ru.torteza.skin.bluesphere2.content.panel.add.LangListener;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

public class FaceLayerLangs implements MenuLayer{
	private BsHeaderScreen headerScreen;
	private ButtonMenu2xLangs buttonMenuScreen;
	private JPanel hotKeysPanel;
	private JPanel groupKeyPanel;

	private JPanel main;
	private Set<MenuLayerListener> listeners;
    private boolean addHotToMax;
    private LabeledClickButton[] hotButtons;
    private IconifiedClickButton[] groupButtons;
    
    /**
     * The same object passed to initLayer; the language listener changes its locale in place, so
     * the caller sees the change too.
     */
    private LayerData data;
    /**
     * Locale from the last initLayer call; it supplies the country when a chosen language string
     * has none.
     */
    private Locale baseLocale;

	public FaceLayerLangs(boolean addHotToMax) {
		super();
		this.addHotToMax = addHotToMax;

		main = new JPanel(new BorderLayout());
		ImagePanel imagePanelContent = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		imagePanelContent.setLayout(new TableLayout(
			new double[]{TableLayout.FILL},
			new double[]{0.25, 0.75}));
		main.add(imagePanelContent);
		
		ImagePanel imagePanelHeader = BsButtonFactory.createImagePanel("header", true);
		imagePanelHeader.setLayout(new TableLayout(
			new double[]{Scaler.x(50), TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, Scaler.x(50)},
			new double[]{TableLayout.FILL}));
		main.add(imagePanelHeader, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		imagePanelHeader.add(headerScreen.getPanel(), "2,0,c,c");
		
		hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
		hotKeysPanel.setOpaque(false);
		hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
		imagePanelContent.add(hotKeysPanel, "0,0");
		
		groupKeyPanel = new JPanel();
		groupKeyPanel.setOpaque(false);
		groupKeyPanel.setLayout(new TableLayout(
				new double[]{Scaler.x(50), Scaler.x(365), TableLayout.FILL, Scaler.x(365), TableLayout.FILL, Scaler.x(365), Scaler.x(50)},
				new double[]{TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL, Scaler.y(135), TableLayout.FILL}));
		imagePanelContent.add(groupKeyPanel, "0,1");

		// The bottom menu calls this listener back with the chosen language string.
		buttonMenuScreen = new ButtonMenu2xLangs(new LocalLangListener());
		buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
		buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);
			
		listeners = new HashSet<MenuLayerListener>();
		CommonButtonListener cbl = new CommonButtonListener(listeners);

		//--- Hot Keys ---//
		hotButtons = new LabeledClickButton[7];
		hotKeysPanel.add(Box.createHorizontalGlue());
		for (int i = 0; i < 7; i++) {
			// Each hot button reports clicks through the shared CommonButtonListener, which reads
			// the listener set at the moment of the click.
			hotButtons[i] = ElementFactory.createServiceButton();
			hotButtons[i].addActionListener(cbl);
			
			hotKeysPanel.add(hotButtons[i]);
		}
		hotKeysPanel.add(Box.createHorizontalGlue());

		//--- Group Keys ---//
		groupButtons = new IconifiedClickButton[9];
		for (int i = 0; i < groupButtons.length; i++) {
			groupButtons[i] = ElementFactory.createGroupButton();
			groupButtons[i].addActionListener(cbl);
			//      (1,1)        (3,1)        (5, 1)
			//      (1,3)        (3,3)        (5,3)
			//      (1,5)        (3,5)        (5,5)
			if(i % 3== 0){
				groupKeyPanel.add(groupButtons[i],
						(((i % 3 << 1) + 1)) +", "+(((i / 3 << 1) + 1 )));
			}else if(i % 3 == 1){
				groupKeyPanel.add(groupButtons[i],
						(((i % 3 << 1) + 1)) +", "+(((i / 3 << 1) + 1 )));
			}else{
				groupKeyPanel.add(groupButtons[i],
						(((i % 3 << 1) + 1)) +", "+(((i / 3 << 1) + 1 )));
			}
		}
	}

	@Override
	public void initLayer(LayerData data) {
		// Kept so localize and the language listener can read and change it later.
		this.data = data;
		baseLocale = data.getLocale();
		buttonMenuScreen.setLanguages(data.getLangs());
		
		localize();
	}
	
	/**
	 * Rebuilds every locale-dependent text from data.getLocale(); it runs after initLayer and
	 * after each language switch, so it must not depend on anything set only once.
	 */
	private void localize(){
		hotKeysPanel.setVisible(false);
		groupKeyPanel.setVisible(false);

		MessageBundle.setLocale(data.getLocale());
		headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));

		// When a change value is present, the title is rebuilt from the change pattern with the
		// operator title and the change value as its two arguments.
		if (data.getChange() != null && !data.getChange().isEmpty()) {
			headerScreen.getTitle().setText(MessageFormat.format(
                MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(), data.getChange()
            ));
		}

		buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
		buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
		DetailRender.setDealer(buttonMenuScreen.getInfo(), data);

		// Without a root or its types, the buttons keep their previous contents, but both panels
		// are still made visible again.
		if (data.getRoot() != null && data.getRoot().getTypes() != null) {
			MenuHelper.initHotKeys(hotButtons, addHotToMax, data.getLocale());
			MenuHelper.initGroupKeys(groupButtons, data);
		}
		hotKeysPanel.setVisible(true);
		groupKeyPanel.setVisible(true);
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		// A null listener is ignored, so the loops over listeners never hit a null entry.
		if(listener != null)
			listeners.add(listener);
	}

	@Override
	public JPanel getPanel() {
		return main;
	}
	
	private class LocalOfferListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onOffer();
		}
	}

	private class LocalAssistanceListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners)
				mll.onAssistance();
		}
	}
	
	private class LocalLangListener implements LangListener{
		@Override
		public void onLang(String lang) {
			// Splits strings such as "en_US" into language and country, e.g. "en_US" gives
			// Locale("en","US"), while "ru" gives Locale("ru", baseLocale's country).
			String[] split = lang.split("_");
			data.setLocale(new Locale(split[0], split.length > 1  ? split[1] : baseLocale.getCountry()));
			// The screen is relocalized before listeners hear of the change, so it already shows
			// the new language when they react.
			localize();
			
			// Listeners receive the raw selected string, not the Locale built from it.
			for(MenuLayerListener l : listeners)
				l.onLanguage(lang);
		}
	}
}
