/*
 * Builds an information screen: a background panel holding a header, a row of five icon buttons
 * and a content area. Four of the buttons each own an HTML tab loaded from a fixed path through
 * the shared template processor. Clicking one of those four clears the selection on every button,
 * selects the clicked one, swaps the previous tab's panel out of the content area and initializes
 * the new tab with the current locale. The fifth button asks the application environment to open a
 * provider instead of showing a tab. One exit listener, handed to every tab, passes exit actions
 * on to all registered OfferListeners.
 */
package ru.torteza.skin.alltime24.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.content.offer.OfferListener;
import ru.torteza.gui.screen.content.offer.OfferScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.VSTemplateProcessor;
import ru.torteza.provider.ProviderType;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.head.ServiceHeaderPanel;
import ru.torteza.skin.alltime24.content.screen.offer.HtmlContentTab;
import ru.torteza.skin.alltime24.content.screen.offer.OfferScreenTab;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.HtmlContentLoader;

public class BsOfferScreen implements OfferScreen{
    // widgets
    private final JPanel content;
    /**
     * Root panel returned by getPanel; it is hidden and shown again around every tab swap and
     * every relabeling.
     */
    private final JPanel main;
    private final ServiceHeaderPanel headerPanel;
    private final JPanel topButtonsPanel;
    
    private final VSTemplateProcessor processor;
    /**
     * Locale passed to a tab's init; localize updates it, so tabs selected later start in the new
     * language.
     */
    private Locale currentLocale;    
    /**
     * A set, so adding the same listener twice registers it once; HashSet gives no defined order
     * for onExit calls.
     */
    private final Set<OfferListener> listeners;
    
    /**
     * Tab whose panel currently sits in the content area; null only until the constructor's first
     * click.
     */
    private OfferScreenTab currentTab = null;
    
    private final IconifiedClickButton offerButton;
    private final IconifiedClickButton banksButton;
    private final IconifiedClickButton advButton;
    private final IconifiedClickButton rentButton;
    private final IconifiedClickButton checkCopyButton;
    
    public BsOfferScreen(VSTemplateProcessor processor, Locale locale) {        
        this.processor = processor;
        this.currentLocale = locale;
        
        //<editor-fold defaultstate="collapsed" desc=" main ">
        main = new ImagePanel(ElementFactory.getBackgroud("services"), true);
        main.setOpaque(false);
        // Six columns and six rows; -1.0 is TableLayout's fill size taking leftover space, the
        // rest are scaled fixed sizes. The header spans row 0 across columns 0 to 5, the buttons
        // take columns 2 and 3 of row 2, and content spans rows 3 and 4.
        main.setLayout(new TableLayout(
                new double[]{Scaler.x(40), Scaler.x(13), Scaler.x(45), -1.0, Scaler.x(167), Scaler.x(25)}, 
                new double[]{Scaler.y(218), Scaler.y(12), Scaler.y(95), -1.0, Scaler.y(97), Scaler.y(27)}));
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc=" headerPanel ">
        headerPanel = new ServiceHeaderPanel();
        main.add(headerPanel.getPanel(), "0,0,5,0,f,f");
        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc=" topButtonsPanel ">
        topButtonsPanel = new JPanel();
        topButtonsPanel.setOpaque(false);
        
        // Each 0.2 column gets a fifth of the width left after the two zero-width edge columns, so
        // buttons placed in columns 1 to 5 are spaced evenly.
        topButtonsPanel.setLayout(new TableLayout(
                new double[]{Scaler.x(0), 0.2, 0.2, 0.2, 0.2, 0.2, Scaler.x(0)},
                new double[]{Scaler.y(0), -1, Scaler.y(0)}));
        main.add(topButtonsPanel, "2,2,3,2,f,f");
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc=" content ">
        content = new JPanel();
        content.setOpaque(false);
        content.setLayout(new TableLayout(
                new double[]{-1}, 
                new double[]{-1}));
        // Content fills rows 3 and 4 across every column, directly below the button row.
        main.add(content, "0,3,5,4,f,f");
        //</editor-fold>

        listeners = new HashSet<OfferListener>();
                        
        //<editor-fold defaultstate="collapsed" desc=" buttons ">
        offerButton = ElementFactory.createInfoTopButton();
        banksButton = ElementFactory.createInfoTopButton();
        advButton = ElementFactory.createInfoTopButton();
        rentButton = ElementFactory.createInfoTopButton();
        checkCopyButton = ElementFactory.createInfoTopButton();
        
        offerButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/offer.png"));
        offerButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/offer_press.png"));
        // The selected icon matches the pressed icon, so the active tab's button keeps its pressed
        // look after the click ends.
        offerButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/offer_press.png"));
        
        banksButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/banks.png"));
        banksButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/banks_press.png"));
        banksButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/banks_press.png"));
        
        advButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/adv.png"));
        advButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/adv_press.png"));
        advButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/adv_press.png"));
        
        rentButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/rent.png"));
        rentButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/rent_press.png"));
        rentButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/rent_press.png"));
        
        checkCopyButton.setIcon(BsImageStore.getInstance().getIcon("icon/info/check.png"));
        checkCopyButton.setPressedIcon(BsImageStore.getInstance().getIcon("icon/info/check_press.png"));
        checkCopyButton.setSelectedIcon(BsImageStore.getInstance().getIcon("icon/info/check_press.png"));
        
        topButtonsPanel.add(offerButton, "1,1,c,c");
        topButtonsPanel.add(banksButton, "2,1,c,c");
        topButtonsPanel.add(advButton, "3,1,c,c");
        topButtonsPanel.add(rentButton, "4,1,c,c");
        topButtonsPanel.add(checkCopyButton, "5,1,c,c");

        //</editor-fold>
        
        //<editor-fold defaultstate="collapsed" desc=" add listeners ">
        LocalExitListener exitListener = new LocalExitListener();
        offerButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/offer", processor), exitListener)));
        banksButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/banks", processor), exitListener)));
        advButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/adv", processor), exitListener)));
        rentButton.addActionListener(new LocalTabListener(new HtmlContentTab(new HtmlContentLoader("info/rent", processor), exitListener)));
        // This button gets no tab: its listener neither changes currentTab nor touches any
        // button's selection.
        checkCopyButton.addActionListener(new LocalCheckCopyListener());
        //</editor-fold>
        
        offerButton.doClick();
        
        headerPanel.initBanner();
    }
    
    @Override
    public void setText(String text) {
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void afterShow() { }
    
    @Override
    public void afterHide() { }
    
    @Override
    public void localize(Locale locale) {
        this.currentLocale = locale;
        // Messages must switch locale before the getString calls below, or the labels would keep
        // the old language.
        Messages.setLocale(locale);
        
        // Hidden while the texts change and shown again at the end of the method, so Swing lays
        // out and repaints once with all new labels in place.
        main.setVisible(false);
        
        headerPanel.getHeaderLabel().setText(Messages.getString("infoscreen.invitation"));
        offerButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.offer"));
        banksButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.banks"));
        advButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.adv"));
        rentButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.rent"));
        checkCopyButton.getTitleLabel().setText(Messages.getString("infoscreen.tab.check"));
        
        // Only the displayed tab is relocalized here; the others pick up currentLocale through
        // init when they are next selected.
        if (currentTab != null) {
            currentTab.localize(locale);
        }
        
        main.setVisible(true);
    }
    
    @Override
    public void reset() { }
    
    @Override
    public void setTitle(String text) { }
    
    @Override
    public void addListener(OfferListener listener) {
        // Null listeners are ignored, so onExit never runs on null.
        if(null != listener) {
            listeners.add(listener);
        }
    }
    
    /**
     * Calls onExit on every registered listener; with none registered an exit does nothing.
     */
    private class LocalExitListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            for (Iterator<OfferListener> iterator = listeners.iterator(); iterator.hasNext();) {
                OfferListener ol = iterator.next();
                ol.onExit();
            }
        }        
    }
    
    /**
     * Each instance holds one tab built once in the constructor, so switching back reuses the same
     * tab object and calls init on it again.
     */
    private class LocalTabListener implements ActionListener {
        private final OfferScreenTab tab;

        public LocalTabListener(OfferScreenTab tab) {
            this.tab = tab;
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Clearing all five first leaves exactly one button selected after the click.
            unselectAllTabBtns();
            
            // The event source is the pressed tab button; selecting it shows its selected icon.
            ClickButton cb = (ClickButton) e.getSource();
            cb.setSelected(true);
            
            main.setVisible(false);
            if (currentTab != null) {
                // Removing the previous panel keeps the single content cell holding one panel;
                // clicking the active tab again removes and re-adds the same panel.
                content.remove(currentTab.getPanel());
            }
            currentTab = tab;
            // init runs on every selection, using whatever locale localize last set.
            tab.init(currentLocale);
            content.add(tab.getPanel(), "0,0,f,f");
            main.setVisible(true);            
        }
    }
    
    private class LocalCheckCopyListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
           // The current tab and button selection stay as they were; only the provider is opened.
           AppEnvironment.getInstance().open(ProviderType.ChCopyProvider);
        }
    }
    
    /**
     * Includes the check copy button, although only tab clicks call this method.
     */
    private void unselectAllTabBtns() {
        offerButton.setSelected(false);
        banksButton.setSelected(false);
        advButton.setSelected(false);
        rentButton.setSelected(false);
        checkCopyButton.setSelected(false);
    }    
}
