/*
 * Abstract base for a menu screen that has an ad banner in an embedded web browser and one panel
 * for group and hot-key buttons, which each subclass builds itself. The constructor uses the same
 * vertical layout as the single-row main screen, but one panel spans both upper rows. Each
 * initLayer call hides that panel, reloads the banner and records a banner-show event, asks the
 * subclass to rebuild the panel when the menu root and its types are non-null, and then shows the
 * panel again. The listener set filled by addListener is shared with the redirect listener and
 * handed to the subclass.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.utils.AdvHelper;
import ru.torteza.skin.alltime24.utils.FlashService;

public abstract class FaceLayer1 implements MenuLayer
{
    private JPanel main;
    private JPanel bannerPanel;
    private JPanel groupAndHotKeysPanel;
    private int bannerWidth, bannerHeight;
    private JWebBrowser browser;
    private Set<MenuLayerListener> listeners;
    private MenuRedirectListener redirectListener;

    public FaceLayer1()
    {
        main = new JPanel();
        main.setOpaque(false);
        main.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(0), //margin
                        TableLayout.FILL,
                        Scaler.x(0)
                },
                new double[]{
                        Scaler.y(20), //margin
                        Scaler.y(210), //groupAndHotKeysPanel
                        Scaler.y(175), //margin
                        Scaler.y(375), //banner
                        TableLayout.FILL //margin
                }
        ));

        //banner size
        bannerWidth = 1124;
        bannerHeight = 375;

        groupAndHotKeysPanel = new JPanel();
        groupAndHotKeysPanel.setOpaque(false);
        groupAndHotKeysPanel.setLayout( new TableLayout(
                        new double[]{TableLayout.FILL},
                        new double[]{TableLayout.FILL}
                ));
        // The constraint "1,1,1,2,f,f" spans column 1 over rows 1 and 2 (210 + 175 scaled pixels)
        // and fills that area in both directions.
        main.add(groupAndHotKeysPanel, "1,1,1,2,f,f");


        listeners = new HashSet<MenuLayerListener>();
        redirectListener = new MenuRedirectListener(listeners);

        bannerPanel = ComponentUtil.createJPanelBySize(new Dimension(Scaler.x(bannerWidth), Scaler.y(bannerHeight)));
        bannerPanel.setLayout(new BorderLayout());
        bannerPanel.setBackground(Color.WHITE);
        bannerPanel.setOpaque(false);

        main.add(bannerPanel, "1,3,c,c");

        //init browser
        
        if (SwingUtilities.isEventDispatchThread()) {
        	// The browser is built on the event thread; from any other thread, invokeAndWait
        	// blocks until the field is set.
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

        groupAndHotKeysPanel.setVisible(false);

        // The banner is reloaded on every call, before and independently of the menu guard below.
        browserInit();

        if (data.getRoot() != null && data.getRoot().getTypes() != null)
        {
            initGroupAndHotKeysPanel(data, groupAndHotKeysPanel, listeners);
        }

        groupAndHotKeysPanel.setVisible(true);
    }

    /**
     * Each call creates a new list that initWebBrowser fills and that is then recorded as a
     * BannerShow, so repeated calls record one event each.
     */
    public void browserInit() {
        List<Integer> bi = new LinkedList<Integer>();
        FlashService.reset();
        AdvHelper.initWebBrowser(browser, null, "FACE", bannerPanel.getSize().width, bannerPanel.getSize().height, redirectListener, bi);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
    }

    /**
     * Called from initLayer only when the root and its types are non-null; it gets the shared
     * panel and listener set and must rebuild the panel contents itself.
     */
    abstract void initGroupAndHotKeysPanel(LayerData data, JPanel groupAndHotKeysPanel, Set<MenuLayerListener> listeners);
    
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
}
