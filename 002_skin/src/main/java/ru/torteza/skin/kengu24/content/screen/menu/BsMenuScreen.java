/*
 * Drives menu navigation with a stack of ServiceType entries that holds the path from the root, a
 * null entry, to the current group. paintMenuLayer renders the top entry by choosing a MenuLayer,
 * which is cached per screen-type code and made by MenuLayerFactory, or the empty VoidMenuLayer,
 * and puts its panel into menuPanel. Layer callbacks push, pop or reset the stack, or pass item,
 * language, status and redirect events to the MenuListener. They can also swap mainPanel to an
 * offer or help CpOfferScreen filled by VSTemplateProcessor, and a back listener swaps menuPanel
 * back in. setMenu must run before any navigation, because painting and localizing read the stored
 * MenuParams.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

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

import ru.torteza.cash.Sum;
import ru.torteza.gui.screen.content.menu.MenuListener;
import ru.torteza.gui.screen.content.menu.MenuParams;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.media.MediaPlayer;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.service.ScreenType;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.screen.CpOfferScreen;
import ru.torteza.system.util.PathUtils;

public class BsMenuScreen implements MenuScreen{
    /**
     * May stay null; every call through it is guarded.
     */
    private MenuListener listener;
    private Logger log;
    private JPanel mainPanel;
    private JPanel menuPanel;
    private MenuParams mp;
    private CpOfferScreen offerScreen;
    
    private CpOfferScreen helpScreen;
    private LocalBackListener backListener;
    private VSTemplateProcessor processor;
    /**
     * A single shared layer, shown for groups that have neither menu items nor subtypes.
     */
    private VoidMenuLayer voidMenuLayer;
    /**
     * Layers are cached by screen-type code or by the fallback keys "default-main" and "default",
     * so each one is created once and then reused.
     */
    private Map<String, MenuLayer> layers;
    /**
     * Holds the Runnable passed with the most recent menu item; restore runs it.
     */
    private Runnable cancelListener;
    /**
     * The bottom entry is null for the root; the size is passed to layers as the depth.
     */
    private Stack<ServiceType> stack;
    private Sum change;
    /**
     * Passed to MenuLayerFactory.createLayer for every layer this screen creates.
     */
    private boolean addHotToMax = true;
    public BsMenuScreen(boolean nAddHotToMax){
        addHotToMax = nAddHotToMax;
        mainPanel = new JPanel(new BorderLayout());
        menuPanel = new JPanel(new BorderLayout());
        mainPanel.add(menuPanel);
        voidMenuLayer = new VoidMenuLayer();
        // The void layer gets the same callbacks as the factory layers, so navigation works from
        // an empty group too.
        voidMenuLayer.addListener(new LocalMenuLayerListener());
        layers = new HashMap<String , MenuLayer>();
        log = Logger.getLogger("gui");
        // Stops "gui" log events from also reaching the appenders of parent loggers.
        log.setAdditivity(false);
        backListener = new LocalBackListener();
        offerScreen = new CpOfferScreen();
        // The main button on both text screens returns to the menu panel.
        offerScreen.getButtonMenuScreen().getMain().addActionListener(backListener);
        
        helpScreen = new CpOfferScreen();
        helpScreen.getButtonMenuScreen().getMain().addActionListener(backListener);
        // Any failure here is logged and leaves processor null.
        try {
            processor = new VSTemplateProcessor(PathUtils.getAppHome());
        } catch (Throwable e) {            
            log.error("VSTemplateProcessor init failed", e);
        }   
        stack = new Stack<ServiceType>();
    }
    public void setMenu(ru.torteza.gui.screen.content.menu.MenuParams mp) {
        this.mp = mp;
        localize();        
    }
    private void localize() {                                
        // The locale is set first because the label lookups below depend on it.
        Messages.setLocale(mp.getLocale());
        
        offerScreen.getButtonMenuScreen().getPrev().setText(Messages.getString("shell.button.main.back"));        
        offerScreen.setTitle(Messages.getString("shell.button.offer"));
        
        helpScreen.getButtonMenuScreen().getPrev().setText(Messages.getString("shell.button.main.back"));
        helpScreen.setTitle(Messages.getString("shell.button.assistance"));
        
    }
    public void toRootLayer() {
        // Queues the swap back from the offer or help screen to the menu panel; the event is
        // ignored, so null is accepted. The swap runs later on the event queue, after the painting
        // below.
        backListener.actionPerformed(null);
        stack.clear();
        stack.push(null); //Корень
        paintMenuLayer();
    }

    /**
     * Pushes without clearing, so the depth grows by one on each call.
     */
    public void toServiceType(ServiceType st) {
        log.info("Переход к группе: "+st);
        stack.push(st);
        paintMenuLayer();        
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public JPanel getPanel() {
        return mainPanel;
    }
    
    private void paintMenuLayer() {
        log.info("Stack: "+stack);
        MenuLayer ml;                       
        ServiceType parent = stack.peek();
        // The offer screen's info panel is refreshed from this data's dealer and point on every
        // repaint. Depth example: only the root gives size 1 and false; the root plus two groups
        // gives size 3 and true.
        offerScreen.initLayer(new LayerData(
                        parent,
                        mp.getStates(),
                        mp.getDealer(),
                        mp.getPoint(), 
                        getLangs(),
                        mp.getLocale(),
                        stack.size(),
                        stack.size()>2,
                        mp.getChange(),
                        mp.getChangeTimeout()
                ));
        if (parent==null) {
            ServiceType st = new ServiceType();
            
            if (mp.getMenu()!=null) {
                log.debug("root.size="+(mp.getMenu().getTypes()!=null?mp.getMenu().getTypes().length:0));
                // A menu with exactly one type opens that type at the root, skipping a one-entry
                // level. Otherwise a new ServiceType carries all root types and the menu's screen
                // type. With no menu the new ServiceType is used as it is.
                if (mp.getMenu().getTypes()!=null && mp.getMenu().getTypes().length==1) 
                    st = mp.getMenu().getTypes()[0];
                else {
                    st.setTypes(mp.getMenu().getTypes());
                    st.setScreenType(mp.getMenu().getScreenType());
                }
                    
            }
            LayerData ld = new LayerData(
                    st,
                    mp.getStates(),
                    mp.getDealer(),
                    mp.getPoint(), 
                    getLangs(),
                    mp.getLocale(),
                    stack.size(),
                    stack.size()>2,
                    mp.getChange(),
                    mp.getChangeTimeout(),
                    mp.getIntentType()
            );
            ml = getMenuLayer(st.getScreenType());
            ml.initLayer(ld);            
        } else if ((parent.getMenuItems()!=null && parent.getMenuItems().length>0) || (parent.getTypes()!=null && parent.getTypes().length>0)) {
            MediaPlayer.getInstance().play("operator.mp3");
            ml = getMenuLayer(parent.getScreenType());
            ml.initLayer(new LayerData(
                    parent,
                    mp.getStates(),
                    mp.getDealer(),
                    mp.getPoint(),
                    getLangs(),
                    mp.getLocale(),
                    stack.size(),stack.size()>2,
                    mp.getChange(),
                    mp.getChangeTimeout(),
                    mp.getIntentType()
            )                          
            );            
            log.info("Переходим на экран: "+ml);
        } else {
            log.info("Выводим пустую панель");
            LayerData ld = new LayerData(
                    parent, 
                    mp.getStates(), 
                    mp.getDealer(), 
                    mp.getPoint(), 
                    getLangs(), 
                    mp.getLocale(), 
                    stack.size(), 
                    stack.size()>2,
                    mp.getChange(),
                    mp.getChangeTimeout(),
                    mp.getIntentType()
                    );
            voidMenuLayer.initLayer(ld);
            ml = voidMenuLayer;            
        }  
        
        // Swaps the single child; hiding and showing again makes Swing re-lay out and repaint the
        // panel with its new content.
        menuPanel.setVisible(false);
        menuPanel.removeAll();
        menuPanel.add(ml.getPanel());
        menuPanel.setVisible(true);
        
        
    }

    private MenuLayer getMenuLayer(ScreenType screenType) {        
        log.debug("Требуется панель для: " + screenType);       
        String type;
        // A missing code picks "default-main" at the root (stack size 1) and "default" deeper, so
        // the same null screen type can map to different layers.
        if (screenType == null || screenType.getCode()==null) {            
            type = stack.size()==1 ?"default-main" : "default";
        } else {            
            type = screenType.getCode();            
        }
        MenuLayer ml = layers.get(type);     
        if (ml != null) {            
            return ml;
        } else {
            // Each new layer gets its own LocalMenuLayerListener before it is cached.
            ml = MenuLayerFactory.createLayer(type, addHotToMax);
            if (ml != null) {
                ml.addListener(new LocalMenuLayerListener());
                layers.put(type, ml);
                return ml;
            }
            // An unknown code falls back to the default layer, which is cached under the default
            // key and not under the unknown code, so the factory is asked again on each later
            // request. This path relies on the factory returning a layer for both default keys.
            String d = stack.size()==1 ?"default-main":"default";
            ml = layers.get(d);
            if (ml ==null) {
                ml =MenuLayerFactory.createLayer(d, addHotToMax); 
                ml.addListener(new LocalMenuLayerListener());
                layers.put(d,ml);
            } 
            
            return ml;
        }
    }

    private MenuLayer getMainMenuLayer(ScreenType screenType) {
        if (screenType ==null) 
            screenType = new ScreenType();        
        log.info("Тип главного экрана: "+screenType);
        return getMenuLayer(screenType);
    }

    public void afterShow() {
        
    }

    public void afterHide() {
        
    }

    public void restore() {
        // Nothing runs until a menu item has been chosen; the Runnable is kept, so repeated
        // restores run it again.
        if (cancelListener != null) cancelListener.run();
    }

    private class LocalMenuLayerListener implements MenuLayerListener{

        public void onMenuItem(final MenuItem mi, Runnable cancelListener) {
            BsMenuScreen.this.cancelListener = cancelListener;
            // The item is forwarded with a null second argument.
            if (listener != null)listener.onUserAction(mi, null);            
        }

        public void onGroup(ServiceType st) {
            log.info("Выбрана группа: "+st);   
            // Each navigation callback clears the intent type before repainting, so the new
            // LayerData carries a null intent.
            setDefaultIntent();
            stack.push(st);
            paintMenuLayer();     
        }

        public void onExit() {
            log.info("Выход в главное меню");  
            setDefaultIntent();
            toRootLayer();
        }

        public void onBack() {
            log.info("Выход на уровень вверх");   
            setDefaultIntent();
            // Expects a group above the root: popping the lone null entry would leave the stack
            // empty, and peek in paintMenuLayer would then throw EmptyStackException.
            stack.pop();
            paintMenuLayer();
        }

        public void onLanguage(String lang) {
            // Only the language changes and the country of the current locale is kept; the button
            // labels are relocalized, but the current layer is not repainted here.
            mp.setLocale(new Locale(lang,mp.getLocale().getCountry()));
            localize();
            if (listener!=null) listener.onLangSelection(lang);
        }

        public void onOffer() {
            
            EventQueue.invokeLater(new Runnable() {

                public void run() {                                        
                    mainPanel.setVisible(false);
                    mainPanel.removeAll();
                    // Without a processor the offer screen gets null text; its main button is
                    // relabelled as cancel each time.
                    offerScreen.setText(processor != null ? processor.process("offer.html") : null);
                    offerScreen.getButtonMenuScreen().getMain().setText(Messages.getString("shell.button.main.cancel"));
                    mainPanel.add(offerScreen.getPanel());
                    mainPanel.setVisible(true);
                }
            });
            
        }

        public void onServiceSearch() {
           
        }

        public void onAssistance() {
            
            EventQueue.invokeLater(new Runnable() {

                public void run() {                                        
                    mainPanel.setVisible(false);
                    mainPanel.removeAll();
                    // For locale "ru" this tries "offer_ru.html" and falls back to "offer.html"
                    // when that result is null; with no locale, "offer.html" is tried twice.
                    helpScreen.setText(
                            getContent("offer"+(mp.getLocale()!=null?"_"+mp.getLocale().getLanguage():"")+".html","offer.html")
                            );
                    mainPanel.add(helpScreen.getPanel());
                    mainPanel.setVisible(true);
                }
            });
            
        }

        public void onStateRequest() {
            if (listener != null)listener.onProvider(ProviderType.PaymentStatusProvider);
        }

        public void onRedirect(int serviceId) {
             if (listener != null)listener.onRedirect(serviceId);
        }

        public void onGroup(int id) {
            
        }
        
    }
    private void setDefaultIntent() {
        // Does nothing before setMenu has stored the params.
        if (mp!=null) 
            mp.setIntentType(null);
    }

    private String getContent(String first, String second) {
        // Returns null when no processor was built; otherwise the second template is tried only if
        // the first gives null.
        if (processor == null) return null;
        String res = processor.process(first);
        if (res!= null) return res;
        return processor.process(second);
    }
        

    private class LocalBackListener implements ActionListener{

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
    /** Получаем возможные языки точки*/
    private String[] getLangs(){
        // No language list is returned when the point options or their language string are missing
        // or empty.
        if (mp.getPointOptions()==null) return null;
        if (mp.getPointOptions().getLanguages()==null|| mp.getPointOptions().getLanguages().isEmpty()) return null;
        String languages=mp.getPointOptions().getLanguages();
        String defaultLanguage=mp.getPointOptions().getLanguage();
        // The default language is put first, followed by a ";". Example: default "ru" and
        // languages "en,de" give "ru;en,de", which splits into ru, en and de. A default already
        // listed appears twice, and a null default is not allowed here.
        languages=(defaultLanguage.endsWith(";")?defaultLanguage:defaultLanguage+";")+languages;
        return languages.split(";|,");        
    }
}
