/*
 * Drives the payment menu by keeping a stack of service groups, with null marking the root, and
 * repainting on every move: paintMenuLayer picks a cached layer by screen type code, initialises
 * it with LayerData and swaps its panel into menuPanel. Layers report user actions through
 * LocalMenuLayerListener, which pushes or pops the stack, relays items, language changes and
 * status requests to the MenuListener, or swaps mainPanel to the offer or help screen. Those
 * screens' home buttons put menuPanel back. setMenu must run before any navigation, because
 * painting and getLangs read mp.
 */
package ru.torteza.skin.ntspay.content.screen.menu;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.content.menu.MenuListener;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.media.MediaPlayer;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.screen.BsOfferScreen;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.system.util.PathUtils;

public class BsMenuScreen implements MenuScreen {
	private MenuListener listener;
	private Logger log;
	private JPanel mainPanel;
	private JPanel menuPanel;
	private MenuParams mp;
	private BsOfferScreen offerScreen;
	private BsOfferScreen helpScreen;
	/**
	 * One instance is shared by both home buttons and toRootLayer, and each use restores menuPanel
	 * as mainPanel's content.
	 */
	private LocalBackListener backListener;
	/**
	 * Stays null if construction throws; getContent then returns null, so offer and help pages get
	 * null text.
	 */
	private VSTemplateProcessor processor;

	private VoidMenuLayer voidMenuLayer;
	/**
	 * Layer cache keyed by screen type code, or by "default" for the fallback layer.
	 */
	private Map<String, MenuLayer> layers;

	private boolean showStateButton;
	private boolean addHotToMax;

	private String faceType;

	/**
	 * Cancel callback received with the last selected menu item; restore() runs it.
	 */
	private Runnable cancelListener;

	/**
	 * Top is the group being shown and null means the root; toRootLayer reseeds it as a single
	 * null.
	 */
	private Stack<ServiceType> stack;

	public BsMenuScreen(boolean showStateButton, boolean addHotToMax, String faceType) {
		this.showStateButton = showStateButton;
		this.addHotToMax = addHotToMax;
		this.faceType = faceType;
		mainPanel = new JPanel(new BorderLayout());
		menuPanel = new JPanel(new BorderLayout());
		mainPanel.add(menuPanel);
		voidMenuLayer = new VoidMenuLayer();
		voidMenuLayer.addListener(new LocalMenuLayerListener());
		layers = new HashMap<String, MenuLayer>();
		log = Logger.getLogger("gui");
		// Keeps "gui" logger output out of the parent loggers' appenders.
		log.setAdditivity(false);

		backListener = new LocalBackListener();
		offerScreen = new BsOfferScreen();
		offerScreen.getNaviPanel().getHomeButton().addActionListener(backListener);

		helpScreen = new BsOfferScreen();
		helpScreen.getNaviPanel().getHomeButton().addActionListener(backListener);

		// A template processor failure is only logged, so the screen is still built without offer
		// and help content.
		try {
			processor = new VSTemplateProcessor(PathUtils.getAppHome());
		} catch (Throwable e) {
			log.error(e, e);
		}

		stack = new Stack<ServiceType>();
	}

	@Override
	public void setMenu(MenuParams mp) {
		this.mp = mp;
		localize();
	}

	private void localize() {
		Messages.setLocale(mp.getLocale());
		offerScreen.getNaviPanel().getHomeButton().setText(Messages.getString("shell.button.main.cancel"));
		offerScreen.setTitle(Messages.getString("shell.button.offer"));
		helpScreen.getNaviPanel().getHomeButton().setText(Messages.getString("shell.button.main.cancel"));
		helpScreen.setTitle(Messages.getString("shell.button.assistance"));
		StringBuilder sb = new StringBuilder();
		if (mp.getDealer() != null) {
			sb.append(Messages.getString("inn")).append(" ").append(mp.getDealer().getInn()).append(", ")
					.append(mp.getDealer().getName()).append(", ").append(mp.getDealer().getAddress());
		}

		if (mp.getDealer() != null) {
			DetailRender.setTopInfo(offerScreen.getTopPanel(), mp.getDealer(), mp.getPoint());
		}

		if (mp.getDealer() != null) {
			DetailRender.setTopInfo(helpScreen.getTopPanel(), mp.getDealer(), mp.getPoint());
		}

	}

	@Override
	public void toRootLayer() {
		// The event argument is not read, so null works; this queues the switch back from an offer
		// or help screen to the menu.
		backListener.actionPerformed(null);
		stack.clear();
		stack.push(null);
		paintMenuLayer();
	}

	@Override
	public void toServiceType(ServiceType st) {
		log.info("Переход к группе: " + st);
		stack.push(st);
		paintMenuLayer();
	}

	@Override
	public void setListener(MenuListener listener) {
		this.listener = listener;

	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}

	private void paintMenuLayer() {

		log.info("Stack: " + stack);
		// Needs a non-empty stack, which toRootLayer sets up.
		ServiceType parent = stack.peek();

		MenuLayer ml;
		if (parent == null) {
			// At the root a menu with exactly one top-level type shows that type directly;
			// otherwise a synthetic group wraps all top-level types with the menu's screen type,
			// e.g. three types become three children of one group.
			ServiceType st = new ServiceType();
			if (mp.getMenu() != null) {
				log.debug("root.size=" + (mp.getMenu().getTypes() != null ? mp.getMenu().getTypes().length : 0));
				if (mp.getMenu().getTypes() != null && mp.getMenu().getTypes().length == 1) {
					st = mp.getMenu().getTypes()[0];
				} else {
					st.setTypes(mp.getMenu().getTypes());
					st.setScreenType(mp.getMenu().getScreenType());
				}
			}
			// Depth is the stack size, so the root is 1 and a subgroup two levels down is 3, the
			// first depth where the last flag turns true.
			LayerData ld = new LayerData(st, new MenuParams(mp), getLangs(), stack.size(), (stack.size() > 2));
			ml = getMainMenuLayer(st.getScreenType());
			ml.initLayer(ld);
		} else {
			// A group with items or subgroups gets a layer for its own screen type; an empty group
			// is shown with the shared void layer.
			if ((parent.getMenuItems() != null && parent.getMenuItems().length > 0)
					|| ((parent.getTypes() != null && parent.getTypes().length > 0))) {
				MediaPlayer.getInstance().play("operator.mp3");
				ml = getMenuLayer(parent.getScreenType());
				ml.initLayer(new LayerData(parent, new MenuParams(mp), getLangs(), stack.size(), (stack.size() > 2)));
				log.info("Переходим на экран: " + ml);
			} else {
				log.info("Выводим пустую панель");
				LayerData ld = new LayerData(parent, new MenuParams(mp), getLangs(), stack.size(), (stack.size() > 2));
				voidMenuLayer.initLayer(ld);
				ml = voidMenuLayer;
			}
		}
		// Hiding during the swap and showing again makes Swing lay out and paint the new child.
		menuPanel.setVisible(false);
		menuPanel.removeAll();
		menuPanel.add(ml.getPanel());
		menuPanel.setVisible(true);
	}

	private MenuLayer getMenuLayer(ScreenType screenType) {
		log.debug("Требуется панель для: " + screenType);
		String type;
		// A missing screen type or code selects the "default" layer.
		if (screenType == null || screenType.getCode() == null) {
			type = "default";
		} else {
			type = screenType.getCode();
		}
		MenuLayer ml = layers.get(type);
		if (ml != null) {
			return ml;
		} else {
			// When the factory returns null for a code, the "default" layer is used and that code
			// is not cached, so the factory is asked again next time.
			ml = MenuLayerFactory.createLayer(type, showStateButton, addHotToMax);
			if (ml != null) {
				ml.addListener(new LocalMenuLayerListener());
				layers.put(type, ml);
				return ml;
			} else {
				ml = layers.get("default");
				if (ml == null) {
					ml = MenuLayerFactory.createLayer("default", showStateButton, addHotToMax);
					ml.addListener(new LocalMenuLayerListener());
					layers.put("default", ml);
				}
				return ml;
			}
		}
	}

	private MenuLayer getMainMenuLayer(ScreenType screenType) {
		// The root without its own screen type uses faceType as the code, or "main" when faceType
		// is null.
		if (screenType == null) {
			screenType = new ScreenType(faceType == null ? "main" : faceType, (short) 0, null, null);
		}
		log.info("Тип главного экрана: " + screenType);
		return getMenuLayer(screenType);
	}

	private class LocalMenuLayerListener implements MenuLayerListener {

		@Override
		public void onMenuItem(MenuItem mi, Runnable cancelListener) {
			// Saved so restore() can undo the selection later.
			BsMenuScreen.this.cancelListener = cancelListener;
			if (listener != null) {
				listener.onUserAction(mi, null);
			}
		}

		@Override
		public void onGroup(ServiceType st) {
			log.info("Выбрана группа: " + st);
			stack.push(st);
			paintMenuLayer();
		}

		@Override
		public void onExit() {
			log.info("Выход в главное меню");
			toRootLayer();
		}

		@Override
		public void onBack() {
			log.info("Выход на уровень вверх");
			// Dropping the current group makes the parent the top, and it is repainted.
			stack.pop();
			paintMenuLayer();
		}

		@Override
		public void onLanguage(String lang) {
			// Only the language changes; the country is kept, and localize refreshes the offer and
			// help texts.
			mp.setLocale(new Locale(lang, mp.getLocale().getCountry()));
			localize();
			if (listener != null) {
				listener.onLangSelection(lang);
			}

		}

		@Override
		public void onOffer() {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					mainPanel.setVisible(false);
					mainPanel.removeAll();
					// With locale "ru" this asks for "offer_ru.html" and falls back to
					// "offer.html" when that yields null.
					offerScreen
							.setText(getContent(
									"offer" + (mp.getLocale() != null ? "_" + mp.getLocale().getLanguage() : "")
											+ ".html", "offer.html"));
					mainPanel.add(offerScreen.getPanel());
					mainPanel.setVisible(true);
				}
			});
		}

		@Override
		public void onAssistance() {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					mainPanel.setVisible(false);
					mainPanel.removeAll();
					helpScreen.setText(getContent("assistance" + (mp.getLocale() != null
							? "_" + mp.getLocale().getLanguage() : "") + ".html", "assistance.html"));
					mainPanel.add(helpScreen.getPanel());
					mainPanel.setVisible(true);
				}
			});
		}

		@Override
		public void onStateRequest() {
			if (listener != null) {
				listener.onProvider(ProviderType.PaymentStatusProvider);
			}
		}

		@Override
		public void onGroup(int id) {
		}

		@Override
		public void onServiceSearch() {
		}

		@Override
		public void onRedirect(int serviceId) {
			// Walks the menu for the item of this service id; a lookup failure is logged and
			// nothing is opened.
			MenuItem mi = null;
			try {
				MenuByServiceIdVisitor mbsiv = new MenuByServiceIdVisitor(serviceId);
				MenuUtils.processMenu(mbsiv);
				mi = mbsiv.getMenuItem();
			} catch (Exception e) {
				log.error(e, e);
			}
			if (mi != null) {
				log.info("Found service: " + mi.getService().getName());
				AppEnvironment.getInstance().open(mi);
			}

		}

	}

	private class LocalBackListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					mainPanel.setVisible(false);
					mainPanel.removeAll();
					mainPanel.add(menuPanel);
					mainPanel.setVisible(true);
				}
			});
		}
	}

	/**
	 * Puts the point's default language first, e.g. language "ru" and languages "en,kk" give
	 * "ru;en,kk", split into ru, en, kk. Returns null when no languages are set.
	 */
	private String[] getLangs() {
		if (mp.getPointOptions() != null && mp.getPointOptions().getLanguages() != null
				&& !mp.getPointOptions().getLanguages().isEmpty()) {
			String languages = mp.getPointOptions().getLanguages();
			String defaultLanguage = mp.getPointOptions().getLanguage();
			languages = (defaultLanguage.endsWith(";") ? defaultLanguage : defaultLanguage + ";") + languages;
			return languages.split(";|,");
		}
		return null;
	}

	@Override
	public void afterShow() {
	}

	@Override
	public void afterHide() {
	}

	/**
	 * Returns the first template's rendering, or the second's when the first renders to null.
	 */
	private String getContent(String first, String second) {
		if (processor == null) {
			return null;
		}
		String res = processor.process(first);
		if (res != null) {
			return res;
		} else {
			return processor.process(second);
		}
	}

	@Override
	public void restore() {
		if (cancelListener != null) {
			cancelListener.run();
		}
	}

}
