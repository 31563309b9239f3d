/*
 * Builds a menu screen with a background image, an ad banner shown in an embedded web browser, and
 * one pay button under the banner. The constructor lays out the panels and creates the browser on
 * the Swing event thread. initLayer then aims the pay button at the top-ranked "hot" menu entry,
 * loads the banner under the "FACE-FITNESS" key and records a banner-show event. One listener set,
 * filled through addListener, is handed both to the button handler and to the redirect listener.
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
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.MenuRedirectListener;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.HotVisitorNg;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.compare.GroupComparable;
import ru.torteza.gui.utils.menu.compare.HotComparable;
import ru.torteza.gui.utils.menu.compare.MenuItemComparable;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.AdvHelper;
import ru.torteza.skin.alltime24.utils.FlashService;

public class FaceFitness implements MenuLayer
{
    private JPanel main;
    private ClickButton payButton;
    private JPanel bannerPanel;
    private Set<MenuLayerListener> listeners;
    private final MenuRedirectListener redirectListener;
    private JWebBrowser browser;


    public FaceFitness()
    {
        main = new ImagePanel(BsImageStore.getInstance().getImage("bg_motiv.png"), true);
        // One column and two rows: the banner takes all space left over in row 0, and row 1 is a
        // fixed 205 scaled pixels for the pay button ("0,1").
        main.setLayout( new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{TableLayout.FILL, Scaler.y(205)}));
        listeners = new HashSet<MenuLayerListener>();
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        payButton = ElementFactory.createFitnessButton();
        payButton.addActionListener(cbl);
        main.add(payButton, "0,1");

        bannerPanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/fitness/face/banner.png"), true);

        // All four size hints are set to the same scaled 1280x819, so the layout cannot stretch or
        // shrink the banner; initLayer reads this size back to size the browser content.
        Dimension dim = new Dimension(Scaler.x(1280), Scaler.y(819));
        bannerPanel.setSize(dim);
        bannerPanel.setMinimumSize(dim);
        bannerPanel.setMaximumSize(dim);
        bannerPanel.setPreferredSize(dim);
        bannerPanel.setLayout(new BorderLayout());
        bannerPanel.setBackground(new Color(0xe6e6e6));
        bannerPanel.setOpaque(false);

        main.add(bannerPanel, "0,0");

        // The JWebBrowser is built on the event dispatch thread; off that thread, invokeAndWait
        // blocks until the field is assigned, so the listener and panel code below sees the
        // created browser.
        if (SwingUtilities.isEventDispatchThread())
        {
            browser = new JWebBrowser(JWebBrowser.destroyOnFinalization(),
                    JWebBrowser.constrainVisibility());
            browser.setBarsVisible(false);
            browser.setVisible(false);
            browser.setBackground(Color.WHITE);
            browser.setOpaque(false);
        } else
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run()
                    {
                        browser = new JWebBrowser(JWebBrowser.destroyOnFinalization(),
                                JWebBrowser.constrainVisibility());
                        browser.setBarsVisible(false);
                        browser.setVisible(false);
                        browser.setBackground(Color.WHITE);
                        browser.setOpaque(false);
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        WebBrowserListener wbl = new WebBrowserListener();
        browser.addWebBrowserListener(wbl);
        bannerPanel.add(browser);

        redirectListener = new MenuRedirectListener(listeners);
    }

    @Override
    public void initLayer(LayerData data)
    {
        Messages.setLocale(data.getLocale());

        // The whole panel stays hidden while the button and banner are rebuilt and is shown again
        // as the last step.
        main.setVisible(false);

        // The button stays hidden unless the first sorted hot item is a group or a menu item; an
        // empty list or any other type leaves it hidden.
        payButton.setVisible(false);
        HotVisitorNg hkv;
        MenuUtils.processMenu(hkv = new HotVisitorNg(20, false, false, true));
        List<HotComparable> list = hkv.getSortedItems();
        if (!list.isEmpty())
        {
            Object obj = list.get(0);
            if (obj instanceof GroupComparable)
            {
                GroupComparable st = (GroupComparable) obj;
                // The target stored under client property "item" is a service type for a group
                // entry, or the underlying menu item for a single entry.
                payButton.putClientProperty("item", st.getServiceType());
                payButton.setVisible(true);
            }else if (obj instanceof MenuItemComparable)
            {
                MenuItemComparable mi = (MenuItemComparable) obj;
                payButton.putClientProperty("item", mi.getItem().getMenuItem());
                payButton.setVisible(true);
            }
        }

        // The list is passed to initWebBrowser and then to addAdvEvent, which records it as a
        // BannerShow.
        List<Integer> bi = new LinkedList<Integer>();
        FlashService.reset();
        AdvHelper.initWebBrowser(browser, null, "FACE-FITNESS", bannerPanel.getSize().width, bannerPanel.getSize().height, redirectListener, bi);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
        main.setVisible(true);
    }

    @Override
    public JPanel getPanel()
    {
        return main;
    }

    @Override
    public void addListener(MenuLayerListener listener)
    {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public String toString()
    {
        // Fixed label for this layer, unrelated to its contents.
        return "FaceFitnessLayer";
    }
}
