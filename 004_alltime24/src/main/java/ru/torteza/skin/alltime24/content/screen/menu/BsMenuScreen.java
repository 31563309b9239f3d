/*
 * Runs a menu screen that keeps a stack of service groups for the navigation depth and repaints
 * whenever that stack changes. On each change it picks a MenuLayer for the group on top of the
 * stack. A full-screen format puts that layer's panel straight into the outer panel; any other
 * format puts it inside the framed background panel under the header. Layers are built on demand
 * by MenuLayerFactory and cached by type code, and a pending change sum always forces the "change"
 * layer. Each layer reports to a LocalMenuLayerListener, which turns group, back, exit, language,
 * offer and redirect events into stack changes or calls to the external MenuListener. toRootLayer
 * seeds the stack with a null root marker that painting relies on.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.menu.MenuListener;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.content.offer.OfferListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.media.MediaPlayer;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.LangListener;
import ru.torteza.skin.alltime24.content.panel.add.head.HeaderPanel;
import ru.torteza.skin.alltime24.content.panel.add.head.MainHeaderPanel;
import ru.torteza.skin.alltime24.content.screen.BsOfferScreen;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.system.util.PathUtils;

public class BsMenuScreen implements MenuScreen {

  /**
   * External receiver of chosen items, language changes and provider requests; every call to it is
   * guarded by a null check, so it may stay unset.
   */
  private MenuListener listener;
	
	/**
	 * Логгер
	 */
	private Logger log;
	
	/**
	 * Основная панель меню
	 */
	private JPanel mainPanel;
	/**
	 * Outer panel returned by getPanel; its single child is swapped between mainPanel, a
	 * full-screen layer panel, the offer panel and the help panel.
	 */
	private JPanel fullMainPanel;
	/**
	 * Centre cell of mainPanel that holds the current layer when its format is not full-screen.
	 */
	private JPanel menuPanel;
	
	/**
	 * Меню для отображения
	 */
	private MenuParams mp;
	
	/**
	 * Текущая панель
	 */
	private MenuLayer currentML;
  
  /**
   * Панель оффера
   */
  private BsOfferScreen offerScreen;

  /**
   * Shown by onAssistance with the HTML text returned by getContent.
   */
  private BsOfferScreen helpScreen;
  
  /**
   * Puts the current layer's panel back into the outer panel; toRootLayer calls it directly with a
   * null event.
   */
  private LocalBackListener backListener;
  
  /**
   * Stays null if its constructor throws; getContent then returns null.
   */
  private VSTemplateProcessor processor;
  
  /**
   * Shared layer used for a group that has neither menu items nor subgroups.
   */
  private DefaultGroupLayer voidMenuLayer;
  
  /**
   * Остальные панели отображения уровней меню
   */
  private Map<String, MenuLayer> layers;
  
  /**
   * Passed to MenuLayerFactory.createLayer for every layer this screen creates.
   */
  private boolean showStateButton;
  
  /**
   * Also forwarded to every MenuLayerFactory.createLayer call.
   */
  private boolean addHotToMax;
  
  /**
   * Replaces a missing screen type code: "main" stands in for it at the root and "default"
   * elsewhere unless faceType is set.
   */
  private String faceType;
  
  /**
   * Cancel action from the last chosen menu item; restore() runs it.
   */
  private Runnable cancelListener;
  
  /**
   * Стек, в котором указаны уровни меню
   */
  private Stack<ServiceType> stack;
  
  private HeaderPanel headerPanel;
  
  /**
   * Builds the fixed frame, header, offer screen and layer cache; nothing is painted until
   * toRootLayer or toServiceType is called.
   */
  public BsMenuScreen(boolean showStateButton, boolean addHotToMax, String faceType) {
  	this.showStateButton = showStateButton;
  	this.addHotToMax = addHotToMax;
  	this.faceType = faceType;
  	
  	fullMainPanel = new JPanel(new BorderLayout());
    // In TableLayout, -1 is the fill size, so the centre cell takes all space left between the
    // scaled fixed margins and the 210-high header row.
    mainPanel = new ImagePanel(ElementFactory.getBackgroud(), true);
    mainPanel.setLayout(new TableLayout(
        new double[] { Scaler.x(40), -1, Scaler.x(25) },  // Горизонталь
        new double[] { Scaler.y(210), -1, Scaler.y(40) }));
    //Заголовок
    headerPanel = ElementFactory.getHeaderPanel();
    // Only a MainHeaderPanel gets navigation and language listeners, so its buttons can drive this
    // screen like any layer.
    if(headerPanel instanceof MainHeaderPanel) {
    	MainHeaderPanel mhp = (MainHeaderPanel)headerPanel;
    	Set<MenuLayerListener> ls = new HashSet<MenuLayerListener>();
  	  ls.add(new LocalMenuLayerListener());
  	  mhp.addListener(ls);
  	  mhp.setLangListener(new LocalLangListener());
    }
    // "0,0,2,0" stretches the header across all three columns of the top row.
    mainPanel.add(headerPanel.getPanel(), "0,0,2,0");
    //Основная панель добавления фишек
    menuPanel = new JPanel(new BorderLayout());
    menuPanel.setOpaque(false);
    mainPanel.add(menuPanel, "1,1");
    voidMenuLayer = new DefaultGroupLayer();
    voidMenuLayer.addListener(new LocalMenuLayerListener());
    
    //Слой отображения по-умолчанию
    layers = new HashMap<String, MenuLayer>();
    
    log = Logger.getLogger("gui");
    // Keeps "gui" log records from also going to parent loggers' appenders.
    log.setAdditivity(false);
        
    backListener = new LocalBackListener();
    try {
      processor = new VSTemplateProcessor(PathUtils.getAppHome());
    } catch(Throwable e) {
      log.error(e, e);
    }
    
    //Представление для оферт
    offerScreen = new BsOfferScreen(processor, null);
    // The offer screen is built even when the template processor failed and is still null.
    offerScreen.addListener(new LocalOfferBackListener());
    
    //Стек для главного меню (здесь указываем все разделы навигации)
    stack = new Stack<ServiceType>();
    
    //Создаем панель по-умолчанию
    mp = new MenuParams();
    
    //Инициализация форматов переключения
    for(String scr : MenuLayerFactory.getLayers()) {
    	//Что создавать в зависимости от типа сервиса
    	ScreenType type = new ScreenType();
    	type.setCode(scr);
    	//Добавить листенеры
    	getMenuLayer(type);
    }
  }
  
  /**
   * Replaces the params and relocalizes but does not repaint; the next navigation call picks up
   * the new menu.
   */
  public void setMenu(MenuParams mp) {
    this.mp = mp;
    localize();
  }
  
  /**
   * Messages.setLocale is shared state, so the locale chosen here also drives every layer's texts
   * afterwards.
   */
  private void localize() {
    Messages.setLocale(mp.getLocale());
    offerScreen.localize(mp.getLocale());
    //Заполнить информацию в заголовке
    StringBuilder sb = new StringBuilder();
    if(mp.getDealer() != null) {
      sb.append(Messages.getString("inn")).append(" ").append(mp.getDealer().getInn()).append(", ").
          append(mp.getDealer().getName()).append(", ").append(mp.getDealer().getAddress());
    }
    //Заполнить информацию в заголовке
    headerPanel.init(mp.getDealer(), mp.getPoint());
  }
  
  /**
   * Переходит к корневому меню
   */
  public void toRootLayer() {
    // The restore is queued on the event thread, so it runs after the repaint below and shows the
    // layer that repaint set as currentML.
    backListener.actionPerformed(null);
    stack.clear();
    //Добавляем корень
    stack.push((ServiceType)null);
  	if(mp.getStartGroup() != null) {
  	  toServiceType(mp.getStartGroup());
  	} else {
      paintMenuLayer();
  	}
  }
  
  /**
   * Заходит в указанное меню
   * @param st
   */
  public void toServiceType(ServiceType st) {
	  // Pushing instead of replacing lets onBack pop back to the group shown before.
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
		return fullMainPanel;
	}

	/**
	 * Builds and shows the layer for the top of the stack and records it in currentML, which the
	 * back and offer listeners restore.
	 */
	private void paintMenuLayer() {
	  log.info("Stack: " + stack);
		//Проверяем, что мы должны отображать и переходим на указанный уровень
	  MenuLayer ml;
	  // The stack must not be empty, because peek on an empty Stack throws; toRootLayer seeds it.
	  ServiceType parent = stack.peek();
	  String screenType = null;
		//Проверяем, что нам пришло, если null, то отображаем главное меню
		if(parent == null) {
			ServiceType st = new ServiceType();
			if(mp.getMenu() != null) {
			  log.debug("root.size=" + (mp.getMenu().getTypes() != null ? mp.getMenu().getTypes().length : 0));
	      //Для главного меню проверять особый случай, когда указана только 1 вложенная группа!
	      //Скорее всего это главное меню
	      if(mp.getMenu().getTypes() == null || mp.getMenu().getTypes().length != 1) {
	        //Вложенное меню, как обычно
	  		  st.setTypes(mp.getMenu().getTypes());
	        st.setScreenType(mp.getMenu().getScreenType());
	      } else {
	        //Это главное меню, переходим на него
	  			st = mp.getMenu().getTypes()[0];
	      }
			}
			// Depth is the stack size including the root marker, and the last flag is true from
			// three entries on, for example [null, A, B].
			LayerData ld = new LayerData(st, new MenuParams(mp), getLangs(), stack.size(), stack.size() > 2);
			//Создаем корневое меню
      ml = getMainMenuLayer(st.getScreenType());
      // This helper falls back to faceType or "default" for a null screen type, not "main", so the
      // full-screen check can use a different code from the layer chosen above.
      screenType = getTypeScreenType(st.getScreenType());
	    ml.initLayer(ld);
		} else {
			//Проверка
			if(parent.getMenuItems() != null && parent.getMenuItems().length > 0 || parent.getTypes() != null && parent.getTypes().length > 0) {
				// Plays this sound each time a non-empty group is painted, including when the user
				// comes back to it.
				MediaPlayer.getInstance().play("operator.mp3");
				//Создаем вложенное в корень меню (считаем, что другого такого не будет!)
				ml = getMenuLayer(parent.getScreenType());
	      screenType = getTypeScreenType(parent.getScreenType());
			  ml.initLayer(new LayerData(parent, new MenuParams(mp), getLangs(), stack.size(), stack.size() > 2));
        log.info("Переходим на экран: " + ml);
			} else {
	      log.info("Выводим пустую панель");
				//Пустое меню, например, вернулись на уровень вверх
				LayerData ld = new LayerData(parent, new MenuParams(mp), getLangs(), stack.size(), stack.size() > 2);
	      voidMenuLayer.initLayer(ld);
	      ml = voidMenuLayer;
			}
		}
    // Updated on every repaint, so the header follows the current change sum.
    headerPanel.initChange(mp.getChange());
    // A full-screen layer replaces the framed panel and hides the header; otherwise mainPanel goes
    // back in and the layer fills its centre cell. Turning visibility off around each swap and
    // back on makes Swing lay out and repaint the new child.
    if(MenuLayerFactory.isFullScreen(screenType)) {
      fullMainPanel.setVisible(false);
      fullMainPanel.removeAll();
      fullMainPanel.add(ml.getPanel());
      fullMainPanel.setVisible(true);
    } else {
      fullMainPanel.setVisible(false);
      fullMainPanel.removeAll();
      fullMainPanel.add(mainPanel);
      menuPanel.setVisible(false);
      menuPanel.removeAll();
      menuPanel.add(ml.getPanel());
      menuPanel.setVisible(true);
      fullMainPanel.setVisible(true);
    }
    currentML = ml;
	}
	
	
	/**
   * Слушатель событий слоёв меню
   */
  private class LocalMenuLayerListener implements MenuLayerListener {
    
    /**
     * Stores the cancel action for restore() and forwards the item with no extra parameters.
     */
    public void onMenuItem(MenuItem mi, Runnable cancelListener) {
      BsMenuScreen.this.cancelListener = cancelListener;
      if(BsMenuScreen.this.listener != null) {
  		BsMenuScreen.this.listener.onUserAction(mi, null);
  	}
    }

    @Override
    public void onGroup(ServiceType st) {
      log.info("Выбрана группа: " + st);
      stack.push(st);
      paintMenuLayer();
    }
    
    public void onGroup(int id) {
    }

    @Override
    public void onExit() {
      log.info("Выход в главное меню");
      // Clears the whole stack and rebuilds it from the root marker.
      toRootLayer();
    }

    @Override
    public void onBack() {
      log.info("Выход на уровень вверх");
      // Pops the current group and repaints the one below it.
      stack.pop();
      paintMenuLayer();
    }

    public void onServiceSearch() {
      
    }

    @Override
    public void onLanguage(String lang) {
      // Only the language changes and the country stays, so "en" with locale ru_RU gives en_RU. No
      // repaint happens here; LocalLangListener repaints afterwards.
      mp.setLocale(new Locale(lang, mp.getLocale().getCountry()));
      localize();
      //Отпаравляем для обработок во вне
      if(listener != null) {
        listener.onLangSelection(lang);
      }
    }

    @Override
    public void onOffer() {
      // Swaps the offer panel in on the event thread; LocalOfferBackListener later restores
      // currentML.
      EventQueue.invokeLater(new Runnable(){
        public void run() {
          fullMainPanel.setVisible(false);
          fullMainPanel.removeAll();
          offerScreen.localize(mp.getLocale());
          fullMainPanel.add(offerScreen.getPanel());
          fullMainPanel.setVisible(true);
        }        
      });
    }

    @Override
    public void onAssistance() {
      // The help file name is built from the language, for example "assistance_en.html", and
      // "assistance.html" is used if that file yields null. With no locale, the same generic name
      // is tried twice.
      EventQueue.invokeLater(new Runnable(){
        public void run() {
          fullMainPanel.setVisible(false);
          fullMainPanel.removeAll();
          //Сначала справка на языке локали, иначе общая
          helpScreen.setText(getContent("assistance" + (mp.getLocale() != null ? "_" + mp.getLocale().getLanguage() : "") + ".html","assistance" + ".html"));
          fullMainPanel.add(helpScreen.getPanel());
          fullMainPanel.setVisible(true);
        }        
      });
    }

    public void onStateRequest() {
    	if(listener != null) {
        // Asks the external listener to open the payment status provider.
        listener.onProvider(ProviderType.PaymentStatusProvider);
    	}
    }
    
		@Override
		public void onRedirect(int serviceId) {
			if(listener != null) {
				MenuByServiceIdVisitor visitor = new MenuByServiceIdVisitor(serviceId);
				MenuUtils.processMenu(visitor);
				if(visitor.getMenuItem() != null) {
					listener.onUserAction(visitor.getMenuItem(), null);
				}
			}
		}

		public void onLabel(int label, Integer bannerId) {
			// Finds a group by label across the whole menu and enters it as if it had been chosen
			// in a layer.
			GroupByLabelVisitor visitor = new GroupByLabelVisitor(label);
			MenuUtils.processMenu(visitor);
			if(visitor.getServiceType() != null) {
				onGroup(visitor.getServiceType());
			}
		}

		/**
		 * A non-null banner id is passed along under the key "#bannerId"; without one, the item is
		 * forwarded with no parameters.
		 */
		public void onRedirect(int serviceId, Integer bannerId) {
			if(listener != null) {
				MenuByServiceIdVisitor visitor = new MenuByServiceIdVisitor(serviceId);
				MenuUtils.processMenu(visitor);
				if(visitor.getMenuItem() != null) {
					if(bannerId != null) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("#bannerId", bannerId);
						listener.onUserAction(visitor.getMenuItem(), map);
					} else {
						listener.onUserAction(visitor.getMenuItem(), null);
					}
				}
			}
		}
  }
  
  /**
   * Language chosen in the header: applies it through a fresh layer listener, then repaints so the
   * current layer takes the new locale.
   */
  private class LocalLangListener implements LangListener {
		@Override
		public void onLang(String lang) {
			String[] t = lang.split("_");
			LocalMenuLayerListener l = new LocalMenuLayerListener();
			l.onLanguage(lang);
      paintMenuLayer();
		}  	
  }
  
  /**
   * Returns the first non-null template output of file1 and then file2, or null when no processor
   * exists.
   */
  private String getContent(String file1, String file2) {
    String content;
    if(processor == null) return null;
    if((content = processor.process(file1, null)) != null) return content;
    return processor.process(file2, null);
  }
  
  /**
   * Restores the last painted layer's panel on the event thread, for example after the help
   * screen.
   */
  private class LocalBackListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      EventQueue.invokeLater(new Runnable(){
        public void run() {
          fullMainPanel.setVisible(false);
          fullMainPanel.removeAll();
          fullMainPanel.add(currentML.getPanel());
          fullMainPanel.setVisible(true);
        }        
      });
    }
  }
  
  /**
   * Restores the last painted layer's panel when the offer screen is left.
   */
  private class LocalOfferBackListener implements OfferListener {

    @Override
    public void onExit() {
      EventQueue.invokeLater(new Runnable(){
        public void run() {
          fullMainPanel.setVisible(false);
          fullMainPanel.removeAll();
          fullMainPanel.add(currentML.getPanel());
          fullMainPanel.setVisible(true);
        }        
      });
    }
   
  }
  
  /**
   * Resolves the code of the layer getMenuLayer would use: "change" when a non-empty change is
   * pending, otherwise the given code or "default". An unknown code that is neither cached nor
   * creatable becomes "default".
   */
  private String getTypeScreenType(ScreenType screenType) {
  	if(screenType == null) {
  		screenType = new ScreenType(faceType == null ? "default" : faceType, (short)0, null, null);
  	}
		MenuLayer ml = null;
		String type;
		//Проверяем, если сдача, то отдаем сдачую!
		Sum sum;
		if((sum = mp.getChange()) != null && !sum.isEmpty()) {
			type = "change";
		} else {
			type = screenType.getCode() == null ? "default" : screenType.getCode();
		}
		//Возможно мы уже инициализировали его
		if((ml = layers.get(type)) != null) return type;
		//Не нашли стандартный формат
		if((ml = MenuLayerFactory.createLayer(type, showStateButton, addHotToMax)) != null) {
		  return type;
		} else {
			type = "default";
			return type;
		}
  }
	
  /**
   * Lookup order: a pending change forces "change", then the cache, then a new factory layer,
   * which gets a listener and is cached. As a last resort it uses the cached or newly created
   * "default" layer.
   */
  private MenuLayer getMenuLayer(ScreenType screenType) {
  	log.debug("Требуется панель для: " + screenType);
  	MenuLayer ml = null;
		String type;
		//Проверяем, если сдача, то отдаем сдачую!
		Sum sum;
		if((sum = mp.getChange()) != null && !sum.isEmpty()) {
			type = "change";
		} else {
			type = (screenType == null || screenType.getCode() == null) ? "default" : screenType.getCode();
		}
		//Возможно мы уже инициализировали его
		if((ml = layers.get(type)) != null) return ml;
		//Не нашли стандартный формат
		if((ml = MenuLayerFactory.createLayer(type, showStateButton, addHotToMax)) != null) {
	    ml.addListener(new LocalMenuLayerListener());
	    layers.put(type, ml);
			return ml;
		} else {
			//В последнюю очередь берем обычный формат
			if((ml = layers.get("default")) == null) {
				ml = MenuLayerFactory.createLayer("default", showStateButton, addHotToMax);
		    ml.addListener(new LocalMenuLayerListener());
		    layers.put("default", ml);
			}
			return ml;
		}
  }
  
  /**
   * A root group without a screen type uses faceType, or "main" if faceType is null.
   */
  private MenuLayer getMainMenuLayer(ScreenType screenType) {
  	if(screenType == null) {
  		//Для главного меню
  		screenType = new ScreenType(faceType == null ? "main" : faceType, (short)0, null, null);
  	}
  	log.info("Тип главного экрана: " + screenType);
  	return getMenuLayer(screenType);
  }
  
  //Методы заглушки
  public void afterShow() {
  	
  }
  
  public void afterHide() {
  	
  }

	@Override
	public void restore() {
	  if(cancelListener != null) {
	    cancelListener.run();
	  }
	}
	
	/**
	 * Puts the point's current language first, followed by the configured list. For example,
	 * language "ru" and languages "en,kk" give "ru;en,kk", which splits into [ru, en, kk]; a
	 * language already in the list appears twice. Returns null when no list is configured.
	 */
	private String[] getLangs() {
		if(mp.getPointOptions() != null && mp.getPointOptions().getLanguages() != null && !mp.getPointOptions().getLanguages().isEmpty()) {
			String langs = mp.getPointOptions().getLanguages();
			String lang = mp.getPointOptions().getLanguage();
			if(!lang.endsWith(";")) lang += ";";
			langs = lang + langs;
			return langs.split(";|,");
		} else {
			return null;
		}
	}
}
