/*
 * Builds the main-menu screen: a 240-high banner row on top, an info panel, and below them a strip
 * of up to seven small quick-launch buttons, a paged grid of service-group buttons and four fixed
 * action buttons. The constructor creates the panels and table layouts once. initLayer must run
 * before any paging, because it stores the locale and service types that updateRubricGroups reads
 * and creates the NaviListener that the next and back buttons use. Each initLayer call rebuilds
 * the button panels from the LayerData and replaces the banner. Clicks go to the registered
 * MenuLayerListener set, except the status, search and check-copy buttons, which open a provider
 * directly.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.DataButtonListener;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.ComplexMenuItem;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.HotKeyVisitor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.ButtonHelper;

public class MainMenuLayerTOP240 implements MenuLayer {
	private JPanel mainPanel;
	private JPanel hotKeysPanel; // верхняя панель с 7 кнопками быстрого запуска
	private JPanel groupKeyPanel; // нижняя панель с подгруппами и сервисами на уровне подгрупп
	private JPanel navigateButtonPanel; // нижняя панель с кнопками ПРОВЕРКА, ИНФО и тп
	private ResourceBundle bundle;
	/**
	 * Every local listener class iterates this set on each click; as a HashSet it keeps one entry
	 * per listener and has no defined notification order.
	 */
	private Set<MenuLayerListener> listeners;
	private LocalGroupListener groupListener;
	private LocalMenuListener menuListener;
	private NaviListener naviListener;
	private final JPanel panel;
	private LabeledClickButton statusButton;
	private LabeledClickButton searchProviderButton;
	private LabeledClickButton infoButton;
	private LabeledClickButton checkButton;
	
	private CpInfoPanel infoPanel;
	private JPanel topBanner;
	
	private Logger log;
	/**
	 * Stored by initLayer so that later paging through the next and back buttons can rebuild group
	 * screens without the LayerData.
	 */
	private Locale currentLocal;
	private ServiceType[] allServiceTypes;

	public MainMenuLayerTOP240() {
		listeners = new HashSet<MenuLayerListener>();
		mainPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
		
		// Rows: the banner at a scaled height of 240, the info panel taking the remaining height,
		// then the button area at its preferred height.
		mainPanel.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { Scaler.y(240),  TableLayout.FILL, TableLayout.PREFERRED }));

		infoPanel = new CpInfoPanel();
		mainPanel.add(infoPanel.getPanel(), "0,1");

		int smallButtonW = 162;
		
		panel = new JPanel();
		panel.setOpaque(false);
		
		// Rows 1, 3 and 5 hold the hot-key, group and navigation panels; rows 0, 2, 4 and 6 are
		// fixed gaps.
		panel.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { Scaler.y(0), TableLayout.PREFERRED, Scaler.y(18), TableLayout.PREFERRED, Scaler.y(18), TableLayout.PREFERRED, Scaler.y(24)}));
		mainPanel.add(panel, "0,2");
		
		statusButton = BsButtonFactory.createCheckStatusButton();
		statusButton.addActionListener(new LocalStatusListener());
		searchProviderButton = BsButtonFactory.createSearchProvider();
		searchProviderButton.addActionListener(new LocalSearchProviderListener());
		infoButton = BsButtonFactory.createInfoButton();
		infoButton.addActionListener(new LocalOfferListener());
		checkButton = BsButtonFactory.createPrintCheckButton();
		checkButton.addActionListener(new LocalCheckCopyListener());

		hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(smallButtonW));
		hotKeysPanel.setOpaque(false);
		// Fifteen columns: a scaled 30 margin at each end, seven button columns, and six FILL
		// spacers between the button columns.
		TableLayout tableLayout = new TableLayout(new double[] { Scaler.x(30), Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), TableLayout.FILL, Scaler.x(smallButtonW), Scaler.x(30) }, new double[] { Scaler.y(smallButtonW) });
		// 7 колонок для кнопок шириной smallButtonW, между ними отступы FILL
		hotKeysPanel.setLayout(tableLayout);
		panel.add(hotKeysPanel, "0,1");


		groupKeyPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(424));
		groupKeyPanel.setOpaque(false);
		// Row 1 is a 10-high gap, so buttons go in rows 0 and 2 and in columns 1, 3, 5 and 7.
		TableLayout groupTableLayout = new TableLayout(new double[] { Scaler.x(30), Scaler.x(296), TableLayout.FILL, Scaler.x(296), TableLayout.FILL, Scaler.x(296), TableLayout.FILL, Scaler.x(296), Scaler.x(30) }, new double[] { Scaler.y(207), Scaler.y(10), Scaler.y(207)});
		// 4 колонки и 2 ряда для кнопок групп, между колонками отступы FILL
		groupKeyPanel.setLayout(groupTableLayout);
		panel.add(groupKeyPanel, "0,3");

		navigateButtonPanel = new JPanel();
		navigateButtonPanel.setOpaque(false);
		// Uses the same columns as the group grid, so the four action buttons line up under the
		// group columns.
		TableLayout naviTableLayout = new TableLayout(new double[] { Scaler.x(30), Scaler.x(296), TableLayout.FILL, Scaler.x(296), TableLayout.FILL, Scaler.x(296), TableLayout.FILL, Scaler.x(296), Scaler.x(30) }, new double[] {TableLayout.PREFERRED});
		navigateButtonPanel.setLayout(naviTableLayout);
		panel.add(navigateButtonPanel, "0,5");

		log = Logger.getLogger("gui");
		// With additivity off, messages on the gui logger do not also reach the appenders of
		// parent loggers.
		log.setAdditivity(false);

		menuListener = new LocalMenuListener();
		groupListener = new LocalGroupListener();
	}
	
	/**
	 * Rebuilds the layer for one display: hot keys and root items in the top strip, group screen
	 * 0, the action buttons and the banner. The strip and the navigation panel stay hidden while
	 * their children change and are shown again at the end.
	 */
	@Override
	public void initLayer(LayerData data) {
		// The locale must be set before any Messages.getString call below.
		Messages.setLocale(data.getLocale());
		// Первым делом убираем все кнопки и очищаем верхний внешний контейнер
		hotKeysPanel.setVisible(false);
		hotKeysPanel.removeAll();
		// This panel is not cleared; re-adding the same four buttons moves them rather than
		// duplicating them, since a Swing component has only one parent.
		navigateButtonPanel.setVisible(false);

		statusButton.getJLabel().setText(Messages.getString("shell.button.paysearch"));
		searchProviderButton.getJLabel().setText(Messages.getString("shell.button.providersearch"));
		infoButton.getJLabel().setText(Messages.getString("shell.button.offer"));
		checkButton.getJLabel().setText(Messages.getString("shell.button.chcopy"));

		
		String title = "";
		
		// With no change amount the title stays empty, so on a deep display any earlier change
		// text is cleared.
		if(data.getChange() != null && !data.getChange().isEmpty()) {
			// подставляем сдачу, если она есть, в строку
			title = MessageFormat.format(Messages.getString("title.change"), data.getChange());
		}

		// At deep 0 the info text is left as it was.
		if(data.getDeep() > 0) {
			infoPanel.getInfo2().setText(title);
		}

		// One listener instance serves every hot-key button built in this call.
		CommonButtonListener hkcbl = new CommonButtonListener(listeners);

		
		// Формируем кнопки быстрого запуска
		if (data.getRoot() != null) {
			// ищем до 7 кнопок быстрого запуска
			// Hot keys leave free as many of the 7 cells as the root has items (at most 7).
			int rootCount = data.getRoot().getMenuItems() != null ? Math.min(7, data.getRoot().getMenuItems().length) : 0;
			// The visitor is asked for as many hot keys as the root leaves free. Example: a root
			// with 3 items asks for 4, which leaves cells 4 to 6 for the root items; a root with 9
			// items asks for 0.
			HotKeyVisitor hkv = new HotKeyVisitor(7 - rootCount, true);
			MenuUtils.processMenu(hkv);
			
			// отсортированные элементы быстрого запуска
			ComplexMenuItem[] items = hkv.getSortedItems();
			int idx = 0; // фактический индекс кнопки по порядку
			for (ComplexMenuItem cmi : items) {
				IconifiedClickButton button = BsButtonFactory.createSmallServiceButton();
				button.setSize(new Dimension(Scaler.x(163), Scaler.y(163)));
				button.setPreferredSize(new Dimension(Scaler.x(163), Scaler.y(163)));
				ButtonHelper.initSmallServiceButton(button, cmi.getMenuItem(), cmi.getState(), data.getLocale());
				button.addActionListener(hkcbl);// - общий для всей иерархии листенер, чтобы не создавать каждый раз
				// A Blocked or Hidden state still places the button but disables it; a null state
				// leaves it enabled.
				if (cmi != null 
						&& cmi.getState() != null 
						&& (cmi.getState().getButtonStatus() == ButtonStatus.Blocked || cmi.getState().getButtonStatus() == ButtonStatus.Hidden)) {
					button.setEnabled(false);
				} else {
					button.setEnabled(true);
				}
				hotKeysPanel.add(button, "" + (idx * 2 + 1) + ",0");
				// кнопки стоят в нечётных колонках 1,3,...,13
				idx++;
				// The strip has seven cells, so any surplus hot keys are dropped.
				if (idx == 7) {
					break;
				}
			}

			// If the visitor returned fewer hot keys than asked, root items move left to fill the
			// gap; root items that would land past cell 6 are not shown.
			int pos = idx;
			if (data.getRoot().getMenuItems() != null) {
				// Root items take the cells after the hot keys, in order.
				for (int i = 0; pos < 7 && i < data.getRoot().getMenuItems().length; i++) {
					MenuItem mi = data.getRoot().getMenuItems()[i];
					MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());

					IconifiedClickButton button = null;

					if (button == null) {
						button = BsButtonFactory.createSmallServiceButton();
						button.setSize(new Dimension(Scaler.x(163), Scaler.y(163)));
					}
					
					button.setPreferredSize(new Dimension(Scaler.x(163), Scaler.y(163)));
					ButtonHelper.initSmallServiceButton(button, mi, mis, data.getLocale());
					button.addActionListener((ActionListener) menuListener);
					if (mis != null && (mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden)) {
						button.setEnabled(false);
					} else {
						button.setEnabled(true);
					}
					hotKeysPanel.add(button, "" + (pos * 2 + 1) + ",0");
					pos++;
				}
			}

			// Отображаем кнопки первого экрана
			currentLocal = data.getLocale();
			allServiceTypes = data.getRoot().getTypes();
			naviListener = new NaviListener();
			
			// Shows group screen 0; later screens are reached only through the next and back
			// buttons.
			updateRubricGroups(0);
			
			navigateButtonPanel.add(statusButton, "1,0,c,c");
			navigateButtonPanel.add(searchProviderButton, "3,0,c,c");
			navigateButtonPanel.add(checkButton, "5,0,c,c");
			navigateButtonPanel.add(infoButton, "7,0,c,c");
		}
		
		JPanel bannerPanel;
		List <Integer> bi = new LinkedList<Integer>();
		bannerPanel = AdvHelper.getImageBanner(null, null, "TOP-240", Scaler.x(1280), Scaler.y(240), new LocalRedirectListener(), null, bi, true);
		// The old banner is removed even when no new one is returned, which can leave row 0 empty.
		if(topBanner != null) {
			mainPanel.remove(topBanner);
		}
		topBanner = bannerPanel;
		if(bannerPanel != null) {
			mainPanel.add(bannerPanel, "0,0");
		}
		
		hotKeysPanel.setVisible(true);
		navigateButtonPanel.setVisible(true);
	}

	
	/**
	 * Fills the group grid with one screen of visible service types, with screenNo counted from 0,
	 * plus next and back buttons when there is more than one screen. It reads allServiceTypes and
	 * currentLocal, so initLayer must have set them first.
	 */
	private void updateRubricGroups(int screenNo) {
		groupKeyPanel.setVisible(false);
		groupKeyPanel.removeAll();
		
		CommonButtonListener cbl = new CommonButtonListener(listeners);
		
		ArrayList <ServiceType> visibleSTs = new ArrayList<ServiceType>();
		
		for(ServiceType st : allServiceTypes) {
			// Types whose name starts with "#", or that are marked hidden, get no button.
			if(!st.getName().startsWith("#") && !st.getHidden()) {
				visibleSTs.add(st);
			}
		}
		
		if(visibleSTs.size() > 0) {
			// считаем число экранов: единственный экран вмещает 8 групп, нулевой - 7 и кнопку "далее",
			// последний - кнопку "назад" и 7 групп, промежуточные - по 6 групп и обе кнопки
			int serviceCellsCount = 8;
			int screenNum = 1;
			// Example with 20 visible types: count is 13, which is more than 7, so count becomes 6
			// and screenNum 2; then 6/6 adds one screen, giving 3 screens (7 + 6 + 7). With 14
			// types, two screens of 7 fit; with 10 types, screenNum is 1 + 1 = 2.
			if(visibleSTs.size() - 8 > 0) {
				int count = visibleSTs.size() - 7;
				
				if(count == 7) {
					screenNum++;
				} else {
					if(count - 7 > 0) {
						count = count - 7;
						screenNum++;
					}
					screenNum += (count / (serviceCellsCount-2)) + (count % (serviceCellsCount-2)==0?0:1); 
				}
			}

			
			if(visibleSTs.size() > 0) {
				int groupCellCount = 7;
				if(screenNum == 1) {
					groupCellCount = 8;
				}
				if(screenNo != 0 && screenNo != screenNum-1) {
					groupCellCount = 6;
				}
				
				// Index of the first type on this screen: 0 on screen 0, 7 on screen 1, then 6
				// more for each middle screen, so screen 3 starts at 7 + 2*6 = 19.
				int groupCount = 7;
				if(screenNo == 0) {
					groupCount = 0;
				} else 
					
				if(screenNo > 1) {
					groupCount += ((screenNo-1) * 6);
				}
				
				// cпозиционируем начало рисования сервисов в зависимости от номера экрана
				int xPos = 0;
				int yPos = 0;
				if(screenNo == 0 || screenNum == 1) {
					// на нулевом или единственном экране все кнопки в ряд начиная с нулевой позиции,
				} else {
					// а на всех последующих экранах начиная с второй
					xPos++;
				}
				
				// The loop stops early on the last screen when fewer types remain than cells.
				for(int i=0; i<groupCellCount && i + groupCount < visibleSTs.size();i++ ) {
					ServiceType st = visibleSTs.get(i + groupCount);
					IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(i+1);
					button.addActionListener(cbl);
					ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
					
					// After the fourth button of a row it wraps to row 2. When there are several
					// screens, the seven groups on screen 0 leave cell 7,2 free for the next
					// button, and on later screens cell 1,0 is left for the back button.
					groupKeyPanel.add(button, "" + (xPos * 2 + 1) + ", " + yPos + ",c,c");
					xPos++;
					if (xPos > 3) {
						yPos = yPos + 2;
						xPos = 0;
					} 
				}

				// The next button goes in cell 7,2 on every screen but the last, and the back
				// button goes in cell 1,0 on every screen but 0. Each one carries its target
				// screen number in the "screen" client property.
				if (screenNum > 1) {
					if (screenNo != screenNum-1) {
						// проставляем типу кнопки хоть какую-нибудь картинку, чтобы потом она подхватилась из ресурсов
						ServiceType st = new ServiceType();
						st.setImage("next.png");
						st.setName(Messages.getString("menu.next"));
						IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
						button.addActionListener(naviListener);
						button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
						ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
						button.putClientProperty("screen", new Integer(screenNo+1));
						groupKeyPanel.add(button, "7,2,f,f");
								
					}
					if(screenNo != 0) {
						// проставляем типу кнопки хоть какую-нибудь картинку, чтобы потом она подхватилась из ресурсов
						ServiceType st = new ServiceType();
						st.setImage("back.png");
						st.setName(Messages.getString("menu.prev"));
						IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton(1);
						button.addActionListener(naviListener);
						button.setPreferredSize(new Dimension(Scaler.x(296), Scaler.y(207)));
						ButtonHelper.initButton(button, st, currentLocal, BsImageStore.imagePrefixM);
						button.putClientProperty("screen", new Integer(screenNo-1));
						groupKeyPanel.add(button, "1,0,f,f");
					}
				}

			}
		}
		
		groupKeyPanel.setVisible(true);
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * After this call the local listener classes notify no one until listeners are added again.
	 */
	public void removeListeners() {
		listeners.clear();
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}
	
	/**
	 * Reads the target screen stored on the clicked next or back button and rebuilds the group
	 * grid for that screen; both of those buttons always carry the property.
	 */
	private class NaviListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			ClickButton navi = (ClickButton)e.getSource();
			Integer screen = (Integer)navi.getClientProperty("screen");
			updateRubricGroups(screen);
		}
	}

	
	private class LocalGroupListener implements DataButtonListener<ServiceType> {
		@Override
		public void update(ServiceType data) {
			for (MenuLayerListener mll : listeners) {
				mll.onGroup(data);
			}
		}
	}

	private class LocalMenuListener implements DataButtonListener<MenuItem> {
		@Override
		public void update(MenuItem data) {
			for (MenuLayerListener mll : listeners) {
				mll.onMenuItem(data, null);
			}
		}
	}

	/**
	 * The info button notifies listeners with onOffer instead of opening a provider.
	 */
	private class LocalOfferListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (MenuLayerListener mll : listeners) {
				mll.onOffer();
			}
		}
	}

	private class LocalStatusListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
		}
	}

	private class LocalSearchProviderListener implements ActionListener {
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

	/**
	 * Handles banner clicks. onRedirect walks the menu to turn the service id into a menu item and
	 * passes it on as an item choice; toLabel finds a group by its label and notifies listeners
	 * only when a group is found.
	 */
	private class LocalRedirectListener implements RedirectListener {
		@Override
		public void onRedirect(int serviceId) {
			MenuByServiceIdVisitor mbsiv = new MenuByServiceIdVisitor(serviceId);
			MenuUtils.processMenu(mbsiv);
			MenuItem mi = mbsiv.getMenuItem();
			for (MenuLayerListener mll : listeners) {
				mll.onMenuItem(mi, null);
			}
		}

		@Override
		public void toLabel(int label) {
			GroupByLabelVisitor visitor = new GroupByLabelVisitor(label);
			MenuUtils.processMenu(visitor);
			if(visitor.getServiceType() != null) {
				for (MenuLayerListener mll : listeners) {
					mll.onGroup(visitor.getServiceType());
				}
			}
		}
	}
	

}
