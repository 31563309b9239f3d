/*
 * Builds the main menu screen: a row of five hot-key service buttons at the top, one main-group
 * button below it, and an ad banner in an embedded web browser further down. The constructor
 * builds the grid, the buttons and the browser. initLayer loads the banner under the "FACE" key,
 * records a banner-show event and fills the buttons through MenuHelper, but only when the menu
 * root and its types are non-null. Button clicks and banner redirects go to one listener set
 * filled by addListener. The four inner listeners either forward an event to every registered
 * listener or open a provider.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.AdvHelper;
import ru.torteza.skin.alltime24.utils.FlashService;

public class FaceLayer implements MenuLayer
{
    private JPanel main;
    private JPanel bannerPanel;
    private JPanel hotKeysPanel;
    private JPanel groupKeyPanel;
    private int bannerWidth, bannerHeight;
    private JWebBrowser browser;
    private Set<MenuLayerListener> listeners;
    private MenuRedirectListener redirectListener;
    private IconifiedClickButton[] hotButtons;
    private ClickButton[] groupButtons;

    public FaceLayer()
    {
        main = new JPanel();
        main.setOpaque(false);
        // Rows from the top: a 20 px margin, the 210 px hot-key row, a 175 px row holding the
        // group button, the 375 px banner row, then whatever space is left; the side columns have
        // zero width.
        main.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0), //margin
                        TableLayout.FILL,
                        Scaler.x(0)
                },
                new double[]{
                        Scaler.y(20), //margin
                        Scaler.y(210), //hotKeysPanel
                        Scaler.y(175), //margin
                        Scaler.y(375), //banner
                        TableLayout.FILL //margin
                }
        ));

        //banner size
        bannerWidth = 1124;
        // These are unscaled values; they pass through Scaler at panel creation, and 375 matches
        // the banner row height, so the panel fits that row exactly.
        bannerHeight = 375;
        
        
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(210));
        hotKeysPanel.setOpaque(false);
        // Columns: zero-width margins around six 0.2 relative columns, of which the buttons use 1
        // to 5; rows: 5 px margins around one row that fills.
        hotKeysPanel.setLayout( new TableLayout(
                        new double[]{
                                Scaler.x(0),
                                0.2, 0.2, 0.2, 0.2, 0.2,
                                0.2,
                                Scaler.x(0)},
                        new double[]{
                                Scaler.y(5),
                                TableLayout.FILL,
                                Scaler.y(5)}
                ));
        main.add(hotKeysPanel, "1,1,c,c");
        
        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque(false);
        groupKeyPanel.setLayout( new TableLayout(
                        new double[]{TableLayout.FILL},
                        new double[]{TableLayout.FILL}
                ));
        main.add(groupKeyPanel, "1,2,c,c");

        listeners = new HashSet<MenuLayerListener>();
        redirectListener = new MenuRedirectListener(listeners);

        CommonButtonListener cbl = new CommonButtonListener(listeners);
        hotButtons = new IconifiedClickButton[5];
        for (int i = 0; i < hotButtons.length; i++) {
            hotButtons[i] = ElementFactory.createServiceButton();
            hotButtons[i].addActionListener(cbl);
            // The cell is "(i%5+1),((i/5)*2+1)": for i=0 that gives "1,1" and for i=4 it gives
            // "5,1", so all five buttons share row 1.
            hotKeysPanel.add(hotButtons[i], i % 5 + 1 + "," + ((i / 5 << 1) + 1));
        }

        // The array is typed as ClickButton but holds LabeledClickButton; its single button is
        // centred in cell "0,0" of the one-cell group panel.
        groupButtons = new LabeledClickButton[1];
        for (int i = 0; i < groupButtons.length; i++) {
            groupButtons[i] = ElementFactory.createMainGroupButton();
            groupButtons[i].addActionListener(cbl);
            groupKeyPanel.add(groupButtons[i], i + "," + 0 + ",c,c");
        }

        // The scaled size is fixed at creation; initLayer later reads it back from the panel to
        // size the banner.
        bannerPanel = ComponentUtil.createJPanelBySize(new Dimension(Scaler.x(bannerWidth), Scaler.y(bannerHeight)));
        bannerPanel.setLayout(new BorderLayout());
        bannerPanel.setBackground(Color.WHITE);
        bannerPanel.setOpaque(false);

        main.add(bannerPanel, "1,3,c,c");

        //init browser
        
        if (SwingUtilities.isEventDispatchThread()) {
        	browser = new JWebBrowser(JWebBrowser.destroyOnFinalization(),
                    JWebBrowser.constrainVisibility());
            browser.setBarsVisible(false);
            browser.setVisible(false);
            browser.setBackground(Color.WHITE);
            browser.setOpaque(false);
        } else {
        	try {
        		
				SwingUtilities.invokeAndWait(new Runnable(){
					@Override
					public void run() {
						browser = new JWebBrowser(JWebBrowser.destroyOnFinalization(),
		                        JWebBrowser.constrainVisibility());
		                browser.setBarsVisible(false);
		                browser.setVisible(false);
		                browser.setBackground(Color.WHITE);
		                browser.setOpaque(false);
					}
        		});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        WebBrowserListener wbl = new WebBrowserListener();
        browser.addWebBrowserListener(wbl);
        bannerPanel.add(browser);

    }

    @Override
    public void initLayer(LayerData data)
    {
        Messages.setLocale(data.getLocale());

        // Both button panels are hidden while they are refilled and are always shown again at the
        // end, even when the guard below skips the refill.
        hotKeysPanel.setVisible(false);
        groupKeyPanel.setVisible(false);

        List<Integer> bi = new LinkedList<Integer>();
        FlashService.reset();
        AdvHelper.initWebBrowser(browser, null, "FACE", bannerPanel.getSize().width, bannerPanel.getSize().height, redirectListener, bi);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
        
        // Without a root or root types the buttons keep their previous contents, but the banner is
        // still reloaded.
        if (data.getRoot() != null && data.getRoot().getTypes() != null)
        {
            // Passes the array length (5) as the number of hot keys to fill.
            MenuHelper.initHotKeys(hotButtons, hotButtons.length, true, data.getLocale());
            MenuHelper.initMainGroupKeys(groupButtons, data);
        }

        hotKeysPanel.setVisible(true);
        groupKeyPanel.setVisible(true);
    }

    @Override
    public void addListener(MenuLayerListener listener)
    {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    

    @Override
    public JPanel getPanel()
    {
        return main;
    }

    /**
     * Calls onOffer on each registered listener.
     */
    private class LocalOfferListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Iterator<MenuLayerListener> itr = listeners.iterator();
            while (itr.hasNext()) {
                itr.next().onOffer();
            }
        }
    }

    /**
     * Calls onAssistance on each registered listener.
     */
    private class LocalAssistanceListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Iterator<MenuLayerListener> itr = listeners.iterator();
            while (itr.hasNext()) {
                itr.next().onAssistance();
            }
        }
    }

    /**
     * Opens the payment-status provider through the app environment.
     */
    private class LocalSearchListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            AppEnvironment.getInstance().open(ProviderType.PaymentStatusProvider);
        }
    }
    
    /**
     * Opens the service-search provider through the app environment.
     */
    private class ServiceSearchListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            AppEnvironment.getInstance().open(ProviderType.SearchService);
        }
    }
}
