/*
 * Builds the main menu screen from several parts: a header with a title, a top row of seven
 * hot-service buttons, and a lower area split between an advertising banner on the left and a
 * column of three group buttons on the right. A bottom bar holds the assistance and offer buttons.
 * The constructor creates the fixed layout once. initLayer may be called repeatedly, and each call
 * relocalises the texts, swaps in a fresh banner and refills the buttons via MenuHelper. Button
 * clicks, the bottom buttons and banner redirects all become callbacks on the registered
 * MenuLayerListener set.
 */
package ru.torteza.skin.bluesphere2.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory.ElementFactory;

/**
 * Класс для реализации главного меню с рекламным блоком.
 */
public class MainMenuBannerLayer implements MenuLayer {
	/**
	 * Главная панель экрана.
	 */
	private JPanel main;
	/**
	 * Кнопки групп.
	 */
	private IconifiedClickButton[] groupButtons;
	/**
	 * Панель для размещения быстрых кнопок.
	 */
	private JPanel hotKeysPanel;
	/**
	 * Панель для групповых (меняемых) кнопок.
	 */
	private JPanel groupKeyPanel;
	/**
	 * Массив кнопок для вывода быстрых кнопок.
	 */
	private LabeledClickButton[] hotButtons;
	/**
	 * Список слушателей текущего интерфейса.
	 */
	private Set<MenuLayerListener> listeners;
	/**
	 * Passed on to MenuHelper.initHotKeys on each initLayer call, which hands it to the hot-item
	 * visitor.
	 */
	private boolean addHotToMax;
	private JPanel advPanel;
	/**
	 * Текущий рекламный баннер.
	 */
	private JPanel banner;
	/**
	 * Панель заголовка.
	 */
	private BsHeaderScreen headerScreen;
	/**
	 * Панель для размещения кнопок снизу.
	 */
	private ButtonMenu2x buttonMenuScreen;

	/**
	 * Конструктор класса. Для инициализации элементов используется фабрика.
	 */
	public MainMenuBannerLayer(boolean showStateButton, boolean addHotToMax) {
		this.addHotToMax = addHotToMax;
		main = new JPanel(new BorderLayout());
		ImagePanel content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// One filling column; the top quarter holds the hot keys panel and the remaining three
		// quarters hold the group keys panel.
		content.setLayout(new TableLayout(new double[] { -1 }, new double[] { .25, .75 }));
		main.add(content);

		ImagePanel header = (ImagePanel) BsButtonFactory.createImagePanel("header", true);
		header.setLayout(new TableLayout(new double[] { Scaler.x(50), TableLayout.FILL, -2, TableLayout.FILL, Scaler.x(50) }, new double[] { -1 }));
		main.add(header, BorderLayout.PAGE_START);

		buttonMenuScreen = new ButtonMenu2x();
		buttonMenuScreen.getButton1().addActionListener(new LocalAssistanceListener());
		buttonMenuScreen.getButton2().addActionListener(new LocalOfferListener());
		main.add(buttonMenuScreen.getPanel(), BorderLayout.PAGE_END);

		headerScreen = new BsHeaderScreen();
		header.add(headerScreen.getPanel(), "2, 0, CENTER, CENTER");

		// создание панели быстрых кнопок
		hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(200));
		hotKeysPanel.setOpaque(false);
		hotKeysPanel.setLayout(new BoxLayout(hotKeysPanel, BoxLayout.LINE_AXIS));
		content.add(hotKeysPanel, "0, 0");

		listeners = new HashSet<MenuLayerListener>();
		// One listener instance, built on the listeners set, is shared by both the hot buttons and
		// the group buttons.
		CommonButtonListener cbl = new CommonButtonListener(listeners);

		hotButtons = new LabeledClickButton[7];
		// создание быстрых кнопок
		hotKeysPanel.add(Box.createHorizontalGlue());
		for (int i = 0; i < 7; i++) {
			hotButtons[i] = ElementFactory.createServiceButton();
			hotButtons[i].addActionListener(cbl);
			hotKeysPanel.add(hotButtons[i]);
		}
		hotKeysPanel.add(Box.createHorizontalGlue());

		groupKeyPanel = new JPanel();
		groupKeyPanel.setOpaque(false);

		// Side margins of Scaler.x(50) with three equal columns between them; a zero-height top
		// row followed by three equal rows.
		groupKeyPanel.setLayout(new TableLayout(new double[] { Scaler.x(50), 1.0 / 3, 1.0 / 3, 1.0 / 3, Scaler.x(50) }, new double[] { 0, 1.0 / 3,
				1.0 / 3, 1.0 / 3 }));

		groupButtons = new IconifiedClickButton[3];

		for (int i = 0; i < 3; i++) {
			groupButtons[i] = ElementFactory.createGroupButton();
			groupButtons[i].addActionListener(cbl);
			// All three group buttons go into column 3, rows 1 to 3, which leaves columns 1 and 2
			// free for the banner.
			groupKeyPanel.add(groupButtons[i], "3, " + (i + 1));
		}
		content.add(groupKeyPanel, "0, 1");
	}

	/**
	 * Инициализация интерфейса.
	 */
	@Override
	public void initLayer(LayerData data) {
		MessageBundle.setLocale(data.getLocale());
		headerScreen.getTitle().setText(MessageBundle.getString("shell.header.operator"));
		if (data.getChange() != null && !data.getChange().isEmpty())
			headerScreen.getTitle().setText(MessageFormat.format(MessageBundle.getString("shell.header.change"), headerScreen.getTitle().getText(), data.getChange()));

		buttonMenuScreen.getButton1().setText(MessageBundle.getString("shell.button.assistance"));
		buttonMenuScreen.getButton2().setText(MessageBundle.getString("shell.button.offer"));
		// Both panels stay hidden while their contents are replaced and are made visible again at
		// the end of the method.
		hotKeysPanel.setVisible(false);
		groupKeyPanel.setVisible(false);

		// The previous banner is removed first, so repeated calls do not pile several banners into
		// the same cells.
		if (banner != null) {
			groupKeyPanel.remove(banner);
		}
		List<Integer> bannerIds = new LinkedList<Integer>();
		// Requests an image banner scaled to 760 x 500 for the MAIN-LEFT place. bannerIds is
		// handed to the helper and then reported as a BannerShow event.
		banner = AdvHelper.getImageBanner(null, null, "MAIN-LEFT", Scaler.x(760), Scaler.y(500), new LocalRedirectListener(), null, bannerIds, true);
		AppEnvironment.getInstance().addAdvEvent(bannerIds, AdvStatisticType.BannerShow);

		// A null banner leaves columns 1 and 2 empty. Otherwise the banner spans cells 1,1 to 2,3
		// and fills them in both directions.
		if (banner != null) {
			groupKeyPanel.add(banner, "1,1,2,3,f,f");
		}

		// Without a root or its types, the hot and group buttons keep their previous state. The
		// check also keeps initGroupKeys2 from reading the length of a null types array.
		if (data.getRoot() != null && data.getRoot().getTypes() != null) {
			MenuHelper.initHotKeys(hotButtons, addHotToMax, data.getLocale());

			MenuHelper.initGroupKeys2(groupButtons, data);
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

	/**
	 * Empties the set, so later clicks, banner redirects and bottom-button presses reach no
	 * listener.
	 */
	public void removeListeners() {
		listeners.clear();
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	/**
	 * Внутренний класс, реализующий действие по нажатию кнопки Предложения
	 * оператору.
	 */
	private class LocalOfferListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onOffer();
			}
		}
	}

	/**
	 * Внутренний класс, реализующий действие по нажатию кнопки Оказание помощи.
	 */
	private class LocalAssistanceListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onAssistance();
			}
		}
	}

	/**
	 * Handles banner actions; a redirect passes the service id straight to each listener.
	 */
	private class LocalRedirectListener implements RedirectListener {
		@Override
		public void onRedirect(int serviceId) {
			for (MenuLayerListener mll : listeners) {
				mll.onRedirect(serviceId);
			}
		}

		@Override
		public void toLabel(int label) {
			GroupByLabelVisitor visitor;
			// Walks the menu with a visitor looking for the group that carries this label; when no
			// service type is found, no listener is called.
			MenuUtils.processMenu(visitor = new GroupByLabelVisitor(label));
			if (visitor.getServiceType() != null) {
				for (MenuLayerListener mll : listeners) {
					mll.onGroup(visitor.getServiceType());
				}
			}
		}
	}

}
